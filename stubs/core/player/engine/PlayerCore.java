// Stand-in for the vendor's player of one device channel (live view and recordings): plain frames, states on the main thread, no network.
package core.player.engine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.Date_Time;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TVideoFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.device.client.DeviceClient;
import common.player.search.FileSearcher;

/**
 * play() reports STATE_CONNECTING and then STATE_PLAYING (or STATE_FAILED when the device does not
 * answer) to the state listener on the main thread. While playing, the picture is one solid-colour
 * frame per device; snapshots save it and recordings write a small file to the path asked.
 * playRecord plays a recording the device holds: while playing, its time runs on a second a second
 * (STATE_FAILED when the device goes off line).
 */
public class PlayerCore {
    public static final int STATE_STOPPED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_FAILED = -1;
    /** A recording played to its end. */
    public static final int STATE_FINISHED = 3;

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
    private TVideoFile record;
    private int position;
    private boolean paused;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (offline()) {
                report(STATE_FAILED);
                return;
            }
            position++;
            report(position >= seconds(record.eday - record.sday, record.ehour, record.eminute, record.esecond)
                    ? STATE_FINISHED : STATE_PLAYING);
        }
    };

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
        connect();
    }

    /**
     * Plays a recording of the device from a time (seconds of the recording's start day), then
     * reports STATE_PLAYING each second and STATE_FINISHED at its end; STATE_FAILED when the device
     * is off line or does not hold the recording at that time.
     */
    public void playRecord(String connParams, TVideoFile file, int fromSeconds) {
        stop();
        this.connParams = connParams;
        record = file;
        position = fromSeconds;
        paused = false;
        connect();
    }

    private void connect() {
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
                    report(!offline() && (record == null || holdsRecord()) ? STATE_PLAYING : STATE_FAILED);
                }
            }
        }, connectDelay);
    }

    /** Whether a search of the recording's time range finds it on the device, playing time inside it. */
    private boolean holdsRecord() {
        FileSearcher searcher = new FileSearcher(null);
        int end = seconds(record.eday - record.sday, record.ehour, record.eminute, record.esecond);
        boolean found = false;
        if (position >= seconds(0, record.shour, record.sminute, record.ssecond) && position < end
                && searcher.startSearch(connParams, time(record.syear, record.smonth, record.sday, record.shour, record.sminute, record.ssecond),
                time(record.eyear, record.emonth, record.eday, record.ehour, record.eminute, record.esecond), 255) > 0) {
            for (TVideoFile f = searcher.nextFile(); f != null; f = searcher.nextFile()) {
                found |= f.sFileName.equals(record.sFileName);
            }
        }
        return found;
    }

    private static int seconds(int days, int hour, int minute, int second) {
        return days * 86400 + hour * 3600 + minute * 60 + second;
    }

    private static Date_Time time(int year, int month, int day, int hour, int minute, int second) {
        Date_Time t = new Date_Time();
        t.year = (short) year;
        t.month = (short) month;
        t.day = (byte) day;
        t.hour = (byte) hour;
        t.minute = (byte) minute;
        t.second = (byte) second;
        return t;
    }

    /** Holds (true) or goes on with (false) a recording's time; live view does not pause. Holding tells the device, so a device gone off line fails it. */
    public void pause(boolean on) {
        paused = on;
        if (on && state == STATE_PLAYING && record != null && offline()) {
            report(STATE_FAILED);
            return;
        }
        schedule();
    }

    private boolean offline() {
        return new DeviceClient().queryDevVersion(connParams, new com.Player.Source.DevInfo()) != 0;
    }

    private void schedule() {
        main.removeCallbacks(tick);
        if (state == STATE_PLAYING && record != null && !paused) {
            main.postDelayed(tick, 1000);
        }
    }

    /** The playing recording's time, in seconds of its start day. */
    public int getPosition() {
        return position;
    }

    public void stop() {
        stopRecord();
        audio = false;
        talking = false;
        record = null;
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
        schedule();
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
