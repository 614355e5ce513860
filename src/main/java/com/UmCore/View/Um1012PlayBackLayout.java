package com.UmCore.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Player.Source.TDateTime;
import com.Player.Source.TVideoFile;
import com.meyetech.umeye.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import common.base.api.callback.ResultCallback;
import common.base.support.PlayStateListener;
import core.common.util.DeviceNodes;
import core.player.engine.PlayerCore;
import lib.ui.widget.MultiPlayResult;
import lib.ui.widget.PlayResult;

/**
 * Plays the recordings a device search found: one window per node, each playing its files through
 * its own player (PlayerCore), the next file at a file's end. Pause, seek, sound, snapshot and
 * recording into the album's folders go to the players; the first window drives the time bar and
 * the state listener.
 */
public class Um1012PlayBackLayout extends LinearLayout {

    /** One node's window and player. */
    class Window implements PlayerCore.OnStateListener {
        final int index;
        final Um1012PlayNode node;
        final List<TVideoFile> files = new ArrayList<>();
        final PlayerCore core = new PlayerCore();
        final ImageView frame = new ImageView(getContext());
        final TextView label = new TextView(getContext());

        Window(int index, Um1012PlayNode node) {
            this.index = index;
            this.node = node;
            core.setOnStateListener(this);
        }

        @Override
        public void onStateChanged(PlayerCore player, int state) {
            frame.setImageBitmap(player.getFrame());
            if (state == PlayerCore.STATE_FINISHED) {
                if (!playAt(this, player.getPosition()) && index == 0) {
                    setPaused(true);
                }
                return;
            }
            label.setText(state == PlayerCore.STATE_PLAYING ? node.getName() + "\n" + clock(player.getPosition())
                    : node.getName() + " " + getContext().getString(state == PlayerCore.STATE_CONNECTING
                    ? R.string.live_s_connecting : state == PlayerCore.STATE_STOPPED ? R.string.live_s_stopped : R.string.live_s_failed));
            if (state < 0) {
                failed(state);
            }
            if (index != 0) {
                return;
            }
            if (state == PlayerCore.STATE_PLAYING) {
                player.setAudio(audio);
                if (seekTimeBar != null) {
                    seekTimeBar.setValue(player.getPosition());
                }
                if (listener != null) {
                    listener.onProgressChanged(0, player.getPosition());
                }
            } else if (state == PlayerCore.STATE_STOPPED && listener != null) {
                listener.onRecordStateChanged(0, false);
            }
        }
    }

    private final List<Window> windows = new ArrayList<>();
    private List<Um1012PlayNode> nodes;
    private PlayStateListener listener;
    private TextView titleView;
    private Um1012SeekTimeBar seekTimeBar;
    private boolean paused = true;
    private boolean hidden;
    private boolean audio;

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

    /** The windows share the layout's height, one under another, whatever the count a page. */
    public void setOnePageNum(int onePageNum) {
    }

    /** The windows fill the layout in either orientation. */
    public void setLand(boolean land) {
    }

    /** The nodes list is kept: a caller may fill it later. */
    public void initPlayers(Context context, List<Um1012PlayNode> nodes, boolean autoPlay) {
        this.nodes = nodes;
        paused = !autoPlay;
    }

    /** Stops every window and tells the listener it holds, then sends the handler an empty message. */
    public void stopAll(Handler done) {
        reset();
        setPaused(true);
        done.sendEmptyMessage(0);
    }

    private void reset() {
        for (Window w : windows) {
            w.core.stop();
        }
        windows.clear();
        removeAllViews();
        paused = true;
    }

    /** Sets up one node with the recordings found; the callback then starts it (startPlay). */
    public void playVideoList(Um1012PlayNode node, TDateTime startTime, TDateTime endTime, Um1012SeekTimeBar bar,
                              Um1012VideoListResult result, ResultCallback<PlayResult> callback) {
        reset();
        addWindow(node, result);
        attach(bar);
        callback.onResult(new PlayResult(node));
    }

    /** Sets up several nodes, result i holding node i's recordings; the callback then starts them (playAll). */
    public void startMultiPlay(List<Um1012PlayNode> nodes, TDateTime startTime, TDateTime endTime, Um1012SeekTimeBar bar,
                               int streamType, List<Um1012VideoListResult> results, ResultCallback<MultiPlayResult> callback) {
        reset();
        for (int i = 0; i < nodes.size(); i++) {
            addWindow(nodes.get(i), results != null && i < results.size() ? results.get(i) : null);
        }
        if (!windows.isEmpty()) {
            attach(bar);
        }
        callback.onResult(new MultiPlayResult(windows.size()));
    }

    public void startPlay() {
        setPaused(false);
    }

    public void playAll() {
        setPaused(false);
    }

    public void togglePlay() {
        if (!windows.isEmpty()) {
            setPaused(!paused);
        }
    }

    /** The screen left (true) or came back (false): the windows hold meanwhile. */
    public void setLifecycleState(boolean pause, int index) {
        hidden = pause;
        resumePlay();
    }

    /** Goes on playing where it stopped when the screen left. */
    public void resumePlay() {
        for (Window w : windows) {
            hold(w);
        }
    }

    public boolean getAudio() {
        return audio;
    }

    public void setIsAudio(boolean audio) {
        this.audio = audio;
        if (!windows.isEmpty()) {
            windows.get(0).core.setAudio(audio);
        }
        if (listener != null) {
            listener.onVoiceStateChanged(0, audio);
        }
    }

    /** Starts or stops recording the first window into the album; returns whether it records. */
    public boolean toggleRecord() {
        if (windows.isEmpty()) {
            return false;
        }
        Window w = windows.get(0);
        if (w.core.isRecording()) {
            w.core.stopRecord();
        } else if (!w.core.startRecord(DeviceNodes.mediaFile(DeviceNodes.getVideoPath(), w.node.getName(), ".mp4").getPath())) {
            Toast.makeText(getContext(), R.string.record_s_failed, Toast.LENGTH_SHORT).show();
        }
        if (listener != null) {
            listener.onRecordStateChanged(0, w.core.isRecording());
        }
        return w.core.isRecording();
    }

    /** Saves the first window's picture in the album and tells where. */
    public void snapshot() {
        File file = windows.isEmpty() ? null : DeviceNodes.mediaFile(DeviceNodes.getPhotoPath(), windows.get(0).node.getName(), ".jpg");
        boolean ok = file != null && windows.get(0).core.snapshot(file.getPath());
        Toast.makeText(getContext(), ok ? getContext().getString(R.string.image_s_save_in) + file.getPath()
                : getContext().getString(R.string.screen_s_shot_failed), Toast.LENGTH_SHORT).show();
        if (listener != null) {
            listener.onSnapStateChanged(0, ok);
        }
    }

    /** Plays the first window from a time of the day: inside a recording, or from the next one. */
    public void seekTo(int seconds) {
        if (!windows.isEmpty() && playAt(windows.get(0), seconds)) {
            setPaused(false);
        } else if (!windows.isEmpty()) {
            Toast.makeText(getContext(), R.string.no_video_s_file, Toast.LENGTH_SHORT).show();
        }
    }

    /** Plays a window's recording that holds the time, or the next one; false when none is left. */
    private boolean playAt(Window w, int seconds) {
        for (TVideoFile file : w.files) {
            if (Um1012SeekTimeBar.endOf(file) > seconds) {
                w.core.playRecord(w.node.getConnParams(), file, Math.max(seconds, Um1012SeekTimeBar.startOf(file)));
                w.core.pause(paused || hidden);
                return true;
            }
        }
        return false;
    }

    /** Holds or runs a window's player; a stopped or failed one starts again where it was, a finished one from the day's start. */
    private void hold(Window w) {
        int state = w.core.getState();
        if (!paused && !hidden && (state == PlayerCore.STATE_STOPPED || state == PlayerCore.STATE_FINISHED || state < 0)) {
            playAt(w, state == PlayerCore.STATE_FINISHED ? 0 : w.core.getPosition());
        } else {
            w.core.pause(paused || hidden);
        }
    }

    /** A window failed: the others go on, and all hold once none plays; the status tells while the first window is failed. */
    private void failed(int state) {
        boolean playing = false;
        for (Window w : windows) {
            playing |= w.core.getState() == PlayerCore.STATE_PLAYING || w.core.getState() == PlayerCore.STATE_CONNECTING;
        }
        if (!playing) {
            setPaused(true);
        }
        if (listener != null && windows.get(0).core.getState() < 0) {
            listener.onPlaybackInfo(0, state, getContext().getString(R.string.playback_s_failed), "", 0);
        }
    }

    private void setPaused(boolean pause) {
        paused = pause;
        resumePlay();
        if (listener != null) {
            listener.onPlayStateChanged(0, pause);
        }
    }

    private void addWindow(Um1012PlayNode node, Um1012VideoListResult result) {
        Window w = new Window(windows.size(), node);
        if (result != null && result.multiData != null) {
            w.files.addAll(result.multiData);
        }
        FrameLayout view = new FrameLayout(getContext());
        w.frame.setScaleType(ImageView.ScaleType.FIT_XY);
        view.addView(w.frame, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        w.label.setTextColor(Color.WHITE);
        w.label.setGravity(Gravity.CENTER);
        view.addView(w.label, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        windows.add(w);
        if (nodes != null && !nodes.contains(node)) {
            nodes.add(node);
        }
        w.label.setText(node.getName());
        if (!w.files.isEmpty()) {
            playAt(w, Um1012SeekTimeBar.startOf(w.files.get(0)));
        }
    }

    private void attach(Um1012SeekTimeBar bar) {
        Window w = windows.get(0);
        seekTimeBar = bar;
        if (bar != null) {
            bar.setTimeArea(w.files);
            bar.setValue(w.core.getPosition());
            bar.setOnTimeSelectListener(this::seekTo);
        }
        if (titleView != null) {
            titleView.setText(w.node.getName());
        }
    }

    private static String clock(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
