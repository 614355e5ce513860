/*
 * Wraps a VideoView and keeps its own status, which play, pause, resume, release and clip
 * completion move between. Sound starts muted and is applied to the MediaPlayer once it is
 * prepared. Recording captures no frames: the start call remembers the current URL, and the stop
 * call copies that whole source into the file on a background thread. A snapshot draws this layout
 * into a bitmap and saves it as a JPEG.
 */
package com.bellavo.lite.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.UmCore.View.Um1012PlayNode;
import com.app.widget.SnapCallback;
import com.core.player.PlayerCallback;
import com.meyetech.umeye.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import core.common.util.DeviceNodes;

/**
 * Plays one clip from a URL (cloud playback, alarm clips) and takes snapshots and recordings of
 * it into the album's folders of the node.
 */
public class VideoLayout extends FrameLayout {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_PAUSED = 6;

    private final VideoView videoView;
    private MediaPlayer mediaPlayer;
    private Um1012PlayNode playNode;
    private String url;
    private int status = STATUS_IDLE;
    private boolean audioOn;
    private String recordUrl;
    private String recordFile;

    public VideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The prepared player is kept so that applyVolume can reach it. audioOn starts false, so
        // each new clip plays muted until toggled.
        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            applyVolume();
        });
        // Completion returns to idle, so pause and resume then do nothing and snapshots and new
        // recordings are refused.
        videoView.setOnCompletionListener(mp -> status = STATUS_IDLE);
    }

    public void setPlayNode(Um1012PlayNode playNode) {
        this.playNode = playNode;
    }

    public void play(String url) {
        this.url = url;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        // Status becomes playing at once, before VideoView has finished preparing the clip.
        status = STATUS_PLAYING;
    }

    public int getStatus() {
        return status;
    }

    public void pause() {
        // Pause acts only while playing, and resume only while paused, so repeated calls change
        // nothing.
        if (status == STATUS_PLAYING) {
            videoView.pause();
            status = STATUS_PAUSED;
        }
    }

    public void resume() {
        if (status == STATUS_PAUSED) {
            videoView.start();
            status = STATUS_PLAYING;
        }
    }

    public void release() {
        videoView.stopPlayback();
        // stopPlayback releases the player. Until the next prepare, toggleAudio only flips the
        // flag.
        mediaPlayer = null;
        status = STATUS_IDLE;
    }

    /** Turns the sound on or off; returns whether it is on. */
    public boolean toggleAudio() {
        audioOn = !audioOn;
        applyVolume();
        return audioOn;
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = audioOn ? 1f : 0f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Starts a recording of the playing clip (returns true) or stops the one running (returns
     * false): the clip is then saved in the node's video folder and the callback gets the file.
     */
    public boolean toggleRecord(final PlayerCallback callback) {
        // A non-null recordFile means a recording is in progress.
        if (recordFile == null) {
            // With nothing playing it returns false, the same value as a stop.
            if (status == STATUS_IDLE || url == null) {
                return false;
            }
            recordUrl = url;
            // The file is placed in the video folder, named for the node, or "cloud" when no node
            // is set, with an .mp4 suffix.
            recordFile = DeviceNodes.mediaFile(DeviceNodes.getVideoPath(), deviceName(), ".mp4").getPath();
            return true;
        }
        // The pair is copied to locals and recordFile is cleared before the thread starts, so a
        // new recording can begin while this copy runs.
        final String source = recordUrl;
        final String file = recordFile;
        recordFile = null;
        new Thread(() -> {
            // The whole source is copied from its start, not just the part played between start
            // and stop.
            boolean saved = copy(source, file);
            // The callback runs back on the UI thread and gets null as the file when the copy
            // failed.
            post(() -> {
                if (callback != null) {
                    callback.onRecord(true, saved ? file : null);
                }
            });
        }).start();
        return false;
    }

    /** Takes a snapshot of the clip now showing into the node's photo folder. */
    public void setSnap(SnapCallback callback) {
        if (status == STATUS_IDLE || getWidth() <= 0 || getHeight() <= 0) {
            callback.onFailure(R.string.screen_s_shot_failed);
            return;
        }
        // The bitmap matches the layout's current size, which was checked above to be positive.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        File file = DeviceNodes.mediaFile(DeviceNodes.getPhotoPath(), deviceName(), ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            callback.onSuccess(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(R.string.screen_s_shot_failed);
        }
    }

    private String deviceName() {
        // "cloud" is used when no node has been set.
        return playNode == null ? "cloud" : playNode.getName();
    }

    private static boolean copy(String source, String file) {
        // A source starting with "/" is read as a local file, and anything else is opened as a
        // URL.
        try (InputStream in = source.startsWith("/") ? new java.io.FileInputStream(source) : new URL(source).openStream();
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // The loop ends when read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy removes the partial file, so no half-written clip is left behind.
            new File(file).delete();
            return false;
        }
    }
}
