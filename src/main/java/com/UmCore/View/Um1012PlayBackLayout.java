package com.UmCore.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Player.Source.TDateTime;
import com.Player.Source.TVideoFile;
import com.meyetech.umeye.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import common.base.api.callback.ResultCallback;
import common.base.support.PlayStateListener;
import core.common.util.DeviceNodes;
import lib.ui.widget.MultiPlayResult;
import lib.ui.widget.PlayResult;

/**
 * Plays the recordings a device search found: one window per node, each moving through its files
 * second by second (the stand-in device sends a plain frame), with pause, sound, snapshot and
 * recording into the album's folders.
 */
public class Um1012PlayBackLayout extends LinearLayout {

    /** One playing node. */
    static class Player {
        Um1012PlayNode node;
        List<TVideoFile> files = new ArrayList<>();
        int position;
        TextView frame;
        File recordFile;
        int recordFrom;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player> players = new ArrayList<>();
    private List<Um1012PlayNode> nodes;
    private PlayStateListener listener;
    private TextView titleView;
    private Um1012SeekTimeBar seekTimeBar;
    private int onePageNum = 1;
    private boolean paused = true;
    private boolean hidden;
    private boolean audio;
    private boolean land;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (isRunning()) {
                for (int i = 0; i < players.size(); i++) {
                    step(i);
                }
                if (isRunning()) {
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    public Um1012PlayBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.BLACK);
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setStateChangeListener(PlayStateListener listener) {
        this.listener = listener;
    }

    public void setOnePageNum(int onePageNum) {
        this.onePageNum = onePageNum;
    }

    public void setLand(boolean land) {
        this.land = land;
    }

    /** The nodes list is kept: a caller may fill it later. */
    public void initPlayers(Context context, List<Um1012PlayNode> nodes, boolean autoPlay) {
        this.nodes = nodes;
        paused = !autoPlay;
    }

    /** Stops every window, then sends the handler an empty message. */
    public void stopAll(Handler done) {
        reset();
        done.sendEmptyMessage(0);
    }

    private void reset() {
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).recordFile != null) {
                toggleRecord(i);
            }
        }
        handler.removeCallbacks(tick);
        players.clear();
        removeAllViews();
        paused = true;
    }

    /** Sets up one node with the recordings found; the callback then starts it (startPlay). */
    public void playVideoList(Um1012PlayNode node, TDateTime startTime, TDateTime endTime, Um1012SeekTimeBar bar,
                              Um1012VideoListResult result, ResultCallback<PlayResult> callback) {
        reset();
        addPlayer(node, result);
        attach(bar, players.get(0));
        callback.onResult(new PlayResult(node));
    }

    /** Sets up several nodes, result i holding node i's recordings; the callback then starts them (playAll). */
    public void startMultiPlay(List<Um1012PlayNode> nodes, TDateTime startTime, TDateTime endTime, Um1012SeekTimeBar bar,
                               int streamType, List<Um1012VideoListResult> results, ResultCallback<MultiPlayResult> callback) {
        reset();
        for (int i = 0; i < nodes.size(); i++) {
            addPlayer(nodes.get(i), results != null && i < results.size() ? results.get(i) : null);
        }
        if (!players.isEmpty()) {
            attach(bar, players.get(0));
        }
        callback.onResult(new MultiPlayResult(players.size()));
    }

    public void startPlay() {
        setPaused(false);
    }

    public void playAll() {
        setPaused(false);
    }

    public void togglePlay() {
        if (!players.isEmpty()) {
            setPaused(!paused);
        }
    }

    /** The screen left (true) or came back (false): the windows stop meanwhile. */
    public void setLifecycleState(boolean pause, int index) {
        hidden = pause;
        if (pause) {
            handler.removeCallbacks(tick);
        }
    }

    /** Goes on playing where it stopped when the screen left. */
    public void resumePlay() {
        handler.removeCallbacks(tick);
        if (isRunning()) {
            handler.postDelayed(tick, 1000);
        }
    }

    public boolean getAudio() {
        return audio;
    }

    public void setIsAudio(boolean audio) {
        this.audio = audio;
        if (listener != null) {
            listener.onVoiceStateChanged(0, audio);
        }
    }

    /** Starts or stops recording the first window into the album; returns whether it records. */
    public boolean toggleRecord() {
        return !players.isEmpty() && toggleRecord(0);
    }

    private boolean toggleRecord(int index) {
        Player player = players.get(index);
        boolean recording;
        if (player.recordFile == null) {
            player.recordFile = DeviceNodes.mediaFile(DeviceNodes.getVideoPath(), player.node.getName(), ".mp4");
            player.recordFrom = player.position;
            recording = true;
        } else {
            try (FileWriter writer = new FileWriter(player.recordFile)) {
                writer.write(player.node.getName() + " " + clock(player.recordFrom) + "-" + clock(player.position) + "\n");
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), R.string.record_s_failed, Toast.LENGTH_SHORT).show();
            }
            player.recordFile = null;
            recording = false;
        }
        if (listener != null) {
            listener.onRecordStateChanged(index, recording);
        }
        return recording;
    }

    /** Saves a picture of the first window in the album and tells where. */
    public void snapshot() {
        boolean ok = false;
        if (!players.isEmpty() && getWidth() > 0 && getHeight() > 0) {
            Player player = players.get(0);
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            File file = DeviceNodes.mediaFile(DeviceNodes.getPhotoPath(), player.node.getName(), ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                ok = true;
                Toast.makeText(getContext(), getContext().getString(R.string.image_s_save_in) + file.getPath(),
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!ok) {
            Toast.makeText(getContext(), R.string.screen_s_shot_failed, Toast.LENGTH_SHORT).show();
        }
        if (listener != null) {
            listener.onSnapStateChanged(0, ok);
        }
    }

    /** Plays the first window from a time of the day: inside a recording, or from the next one. */
    public void seekTo(int seconds) {
        if (players.isEmpty()) {
            return;
        }
        Player player = players.get(0);
        for (TVideoFile file : player.files) {
            if (Um1012SeekTimeBar.endOf(file) > seconds) {
                player.position = Math.max(seconds, Um1012SeekTimeBar.startOf(file));
                show(0);
                setPaused(false);
                return;
            }
        }
        Toast.makeText(getContext(), R.string.no_video_s_file, Toast.LENGTH_SHORT).show();
    }

    private boolean isRunning() {
        return !paused && !hidden && !players.isEmpty();
    }

    private void setPaused(boolean pause) {
        paused = pause;
        handler.removeCallbacks(tick);
        if (isRunning()) {
            handler.postDelayed(tick, 1000);
        }
        if (listener != null) {
            listener.onPlayStateChanged(0, pause);
        }
    }

    private void addPlayer(Um1012PlayNode node, Um1012VideoListResult result) {
        Player player = new Player();
        player.node = node;
        if (result != null && result.multiData != null) {
            player.files.addAll(result.multiData);
        }
        if (!player.files.isEmpty()) {
            player.position = Um1012SeekTimeBar.startOf(player.files.get(0));
        }
        player.frame = new TextView(getContext());
        player.frame.setTextColor(Color.WHITE);
        player.frame.setGravity(Gravity.CENTER);
        addView(player.frame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        players.add(player);
        if (nodes != null && !nodes.contains(node)) {
            nodes.add(node);
        }
        show(players.size() - 1);
    }

    private void attach(Um1012SeekTimeBar bar, Player player) {
        seekTimeBar = bar;
        if (bar != null) {
            bar.setTimeArea(player.files);
            bar.setValue(player.position);
            bar.setOnTimeSelectListener(this::seekTo);
        }
        if (titleView != null) {
            titleView.setText(player.node.getName());
        }
    }

    /** One second on: past a file's end the next file starts; after the last one playing stops. */
    private void step(int index) {
        Player player = players.get(index);
        int next = player.position + 1;
        Integer found = null;
        for (TVideoFile file : player.files) {
            if (Um1012SeekTimeBar.endOf(file) > next) {
                found = Math.max(next, Um1012SeekTimeBar.startOf(file));
                break;
            }
        }
        if (found == null) {
            if (index == 0) {
                setPaused(true);
            }
            return;
        }
        player.position = found;
        show(index);
    }

    private void show(int index) {
        Player player = players.get(index);
        player.frame.setText(player.node.getName() + "\n" + clock(player.position));
        if (index == 0) {
            if (seekTimeBar != null) {
                seekTimeBar.setValue(player.position);
            }
            if (listener != null) {
                listener.onProgressChanged(0, player.position);
            }
        }
    }

    private static String clock(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
