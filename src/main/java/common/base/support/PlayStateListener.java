package common.base.support;

/**
 * State reports of a player view: live view (Um1012PlayLayout) and playback (Um1012PlayBackLayout)
 * each report their own set; a listener overrides the ones it shows.
 */
public interface PlayStateListener {

    // ---- live view ----
    default void onRecordChanged(int index, boolean isRecording) {
    }

    default void onStateChanged(int index, int status, String serverId, String serverIp, int port) {
    }

    default void onSnapChanged(int index, boolean success) {
    }

    default void onPptChanged(int index, boolean isOn) {
    }

    default void onAudioChanged(int index, boolean isOn) {
    }

    default void onProgress(int index, int progress) {
    }

    default void onTalkChanged(int index, boolean isOn) {
    }

    default void onAlarmChanged(int index, boolean isOn) {
    }

    default void onLightChanged(int index, boolean hasLight) {
    }

    default void onRelease() {
    }

    // ---- playback ----
    /** Position of the playing file, in seconds of its day. */
    default void onProgressChanged(int index, int seconds) {
    }

    default void onSnapStateChanged(int index, boolean success) {
    }

    /** True while paused. */
    default void onPlayStateChanged(int index, boolean isPaused) {
    }

    default void onRecordStateChanged(int index, boolean isRecording) {
    }

    default void onPlaybackInfo(int index, int status, String message, String speed, int quality) {
    }

    /** Sound of the playback on or off. */
    default void onVoiceStateChanged(int index, boolean isOn) {
    }

    default void onAudioStateChanged(int index, boolean isOn) {
    }
}
