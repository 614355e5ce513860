// Stand-in for the vendor's live-view player of one device channel: plain frames, states on the main thread, no network.
package core.player.engine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.TAlarmMotionDetect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.device.client.DeviceClient;

/**
 * play() reports STATE_CONNECTING and then STATE_PLAYING (or STATE_FAILED when the device does not
 * answer) to the state listener on the main thread. While playing, the picture is one solid-colour
 * frame per device; snapshots save it and recordings write a small file to the path asked.
 */
public class PlayerCore {
    public static final int STATE_STOPPED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_FAILED = -1;

    /** How long connecting takes, in milliseconds. */
    public static long connectDelay = 300;

    /** Status a device reports instead of playing, by device id (e.g. -6151 data traffic used up, -10001 cloud service not active). */
    public static final Map<String, Integer> refusedStatus = new HashMap<>();

    public interface OnStateListener {
        void onStateChanged(PlayerCore player, int state);
    }

    private static final Map<Long, PlayerCore> players = new HashMap<>();
    private static long nextHandle = 1;

    /** The playing connection's handle (0 when stopped). */
    public long handle;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnStateListener listener;
    private String connParams;
    private int streamType;
    private int state = STATE_STOPPED;
    private boolean audio;
    private boolean talking;
    private String recordPath;

    /** The player holding the handle, or null. */
    public static synchronized PlayerCore fromHandle(long handle) {
        return players.get(handle);
    }

    public void setOnStateListener(OnStateListener listener) {
        this.listener = listener;
    }

    /** Starts live view of the node the connection parameters name (stream 0 = main, 1 = sub). */
    public void play(String connParams, int streamType) {
        stop();
        this.connParams = connParams;
        this.streamType = streamType;
        synchronized (PlayerCore.class) {
            handle = nextHandle++;
            players.put(handle, this);
        }
        final long h = handle;
        report(STATE_CONNECTING);
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                String conn = PlayerCore.this.connParams;
                Integer refused = conn != null && conn.startsWith("{") ? refusedStatus.get(com.alibaba.fastjson.JSON.parseObject(conn).getString("umid")) : null;
                if (handle == h && refused != null) {
                    report(refused);
                } else if (handle == h) {
                    report(new DeviceClient().queryDevVersion(PlayerCore.this.connParams, new com.Player.Source.DevInfo()) == 0
                            ? STATE_PLAYING : STATE_FAILED);
                }
            }
        }, connectDelay);
    }

    public void stop() {
        stopRecord();
        audio = false;
        talking = false;
        synchronized (PlayerCore.class) {
            players.remove(handle);
        }
        handle = 0;
        if (state != STATE_STOPPED) {
            report(STATE_STOPPED);
        }
    }

    private void report(int newState) {
        state = newState;
        if (listener != null) {
            listener.onStateChanged(this, newState);
        }
    }

    public int getState() {
        return state;
    }

    public boolean isOnline() {
        return state == STATE_PLAYING;
    }

    public int getStreamType() {
        return streamType;
    }

    /** Switches the stream; a playing player reports STATE_PLAYING again. */
    public void setStreamType(int streamType) {
        this.streamType = streamType;
        if (state == STATE_PLAYING) {
            report(STATE_PLAYING);
        }
    }

    /** The current picture: a solid frame whose colour is taken from the device, or null when not playing. */
    public Bitmap getFrame() {
        if (state != STATE_PLAYING) {
            return null;
        }
        Bitmap frame = Bitmap.createBitmap(streamType == 0 ? 640 : 320, streamType == 0 ? 360 : 180, Bitmap.Config.ARGB_8888);
        int hash = connParams == null ? 0 : connParams.hashCode();
        frame.eraseColor(Color.rgb(40 + (hash & 0x7f), 40 + (hash >> 8 & 0x7f), 40 + (hash >> 16 & 0x7f)));
        return frame;
    }

    /** Saves the current picture as a JPEG file; false when not playing or not written. */
    public boolean snapshot(String path) {
        Bitmap frame = getFrame();
        if (frame == null) {
            return false;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Starts recording to the path asked (an MP4 file holding only its type box); false when not playing. */
    public boolean startRecord(String path) {
        if (state != STATE_PLAYING || recordPath != null) {
            return false;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ftyp);
        } catch (IOException e) {
            return false;
        }
        recordPath = path;
        return true;
    }

    /** Stops recording; returns the recorded file's path, or null when none was recording. */
    public String stopRecord() {
        String path = recordPath;
        recordPath = null;
        return path;
    }

    public boolean isRecording() {
        return recordPath != null;
    }

    public void setAudio(boolean on) {
        audio = on && state == STATE_PLAYING;
    }

    public boolean isAudioOn() {
        return audio;
    }

    /** Talk to the device; only while playing. */
    public boolean setTalk(boolean on) {
        talking = on && state == STATE_PLAYING;
        return talking == on;
    }

    public boolean isTalking() {
        return talking;
    }

    /** A PTZ command to the device (presets: 15 set, 16 clear, 39 go to); 0 = done. */
    public int ptzControl(int cmd, int param) {
        return DeviceClient.ptz(connParams, cmd, param);
    }

    /** The device's custom command (JSON request) over this connection. */
    public DevResponse sendCustomCommand(byte[] json) {
        return new DeviceClient().callCustomFunc(connParams, DeviceClient.CUSTOM_FUNC, json);
    }

    /** Reads the motion detection of channel ch of the connection (0 = its own); 0 = done. */
    public long getMotionDetect(int ch, long handle, TAlarmMotionDetect out) {
        PlayerCore p = fromHandle(handle);
        return p == null ? -1 : DeviceClient.getMotionDetect(p.connParams, DeviceClient.channelOf(p.connParams) + ch, out);
    }

    /** Writes the motion detection of the connection's channel; 0 = done. */
    public long setMotionDetect(long handle, TAlarmMotionDetect in) {
        PlayerCore p = fromHandle(handle);
        return p == null ? -1 : DeviceClient.setMotionDetect(p.connParams, DeviceClient.channelOf(p.connParams), in);
    }
}
