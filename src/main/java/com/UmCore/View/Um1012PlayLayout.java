/*
 * Shows a paged grid of live video windows, one Player per device node, and sends the screen's
 * controls to the selected window. initPlayer builds the players and starts a cloud alarm query
 * for each. showPage then rebuilds the grid for the current page and page size, binding each
 * visible player to its frame and label. Each PlayerCore reports state changes to its Player,
 * which refreshes its window, forwards the change to the PlayStateListener and, on first playing,
 * asks the device about its light. Selection, page and page size are shared fields that select,
 * the swipe handlers and setOnePageNum change before calling showPage again. Only resumeAll sets
 * active and stopAll clears it, and showPage restarts playback only while active is set.
 */
package com.UmCore.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.web.response.DevAlarmInfo;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.alibaba.fastjson.JSON;
import com.app.widget.SnapCallback;
import com.bellavo.lite.Json.base.Um1012BaseReqCommand;
import com.igexin.sdk.PushManager;
import com.meyetech.umeye.android.R;

import java.io.File;
import java.util.List;

import common.base.support.PlayStateListener;
import common.sdk.cache.CachePaths;
import common.sdk.cloud.api.CloudApiClient;
import core.base.callback.LightCallbacks;
import core.base.device.DevRequestHelper;
import core.base.view.SelectChangeListener;
import core.common.api.ResultCallbacks;
import core.common.util.DeviceNodes;
import core.player.engine.PlayerCore;

/**
 * Live view of one or more device channels: a grid of windows (1, 4, 9 or 16 a page, swipe for the
 * next page), one player each. Most commands go to the selected window's player.
 */
public class Um1012PlayLayout extends FrameLayout {

    /** The player of one window: the device stand-in's PlayerCore on one node. */
    public class Player implements PlayerCore.OnStateListener {
        /**
         * Position in players, which matches the position in the node list; grid slot i of page p
         * shows player p*currentPageNum+i.
         */
        public final int index;
        public Um1012PlayNode node;
        public final PlayerCore core = new PlayerCore();
        /**
         * Copied from the core on every state change; askLight, getDevLight and setLight all
         * address the device through it, so until the first state report it holds the long default
         * 0.
         */
        public long deviceHandle;
        /**
         * Taken once here; play() reads the node's params again, so a node swapped in by
         * setCurrentNode changes the next connection but not this field.
         */
        public String deviceInfo;
        /**
         * Kept here so that play() reconnects with the last type set through setMediaStreamType.
         */
        int streamType;
        /**
         * Set by setAlarmState from the cloud query; select reports it for the window that becomes
         * selected.
         */
        boolean alarmOn;
        /**
         * Keeps askLight to the first STATE_PLAYING of this player; a later reconnect does not ask
         * again.
         */
        boolean abilityAsked;
        /**
         * Non-null only while this player's window is on the shown page; showPage clears and
         * reassigns it, and resumeAll uses it to decide between play and stop.
         */
        ImageView frame;
        TextView label;

        Player(int index, Um1012PlayNode node, int streamType) {
            this.index = index;
            this.node = node;
            this.streamType = streamType;
            deviceInfo = node.getConnParams();
            // Makes onStateChanged below receive every state change of this core.
            core.setOnStateListener(this);
        }

        void play() {
            // Starting only from stopped or failed lets resumeAll call play on every showPage
            // without restarting a connecting or playing stream.
            if (core.getState() == PlayerCore.STATE_STOPPED || core.getState() == PlayerCore.STATE_FAILED) {
                core.play(node.getConnParams(), streamType);
            }
        }

        @Override
        public void onStateChanged(PlayerCore player, int state) {
            deviceHandle = player.handle;
            // Players off the current page have no frame, yet they still report their state to the
            // listener below.
            if (frame != null) {
                frame.setImageBitmap(player.getFrame());
                // Playing shows the name alone; any other state adds a word, and every state
                // besides connecting and stopped reads as failed.
                label.setText(state == PlayerCore.STATE_PLAYING ? node.getName()
                        : node.getName() + " " + getContext().getString(state == PlayerCore.STATE_CONNECTING
                        ? R.string.live_s_connecting : state == PlayerCore.STATE_STOPPED ? R.string.live_s_stopped : R.string.live_s_failed));
            }
            if (listener != null) {
                listener.onStateChanged(index, state, node.getUmid(), node.getIp(), node.getPort());
            }
            // The flag is set before the request so a second playing report cannot send another
            // query.
            if (state == PlayerCore.STATE_PLAYING && !abilityAsked) {
                abilityAsked = true;
                askLight();
            }
        }

        /** Asks the device whether it has a light (ability query) and reports it. */
        private void askLight() {
            Um1012BaseReqCommand<Object> request = new Um1012BaseReqCommand<>();
            request.setOperation(109);
            DevRequestHelper.send(deviceHandle, request.toBytes(), null, new ResultCallbacks.ResultCallback<DevResponse, Integer>() {
                @Override
                public void onSuccess(DevResponse response) {
                    // The reply JSON is parsed into the ability bean; Lamp_Light equal to 1 is
                    // reported as having a light.
                    Um1012DevAbilityLevel ability = JSON.parseObject(response.responseJson, Um1012DevAbilityLevel.class);
                    if (listener != null && ability != null && ability.getValue() != null) {
                        listener.onLightChanged(index, ability.getValue().getLamp_Light() == 1);
                    }
                }

                // A failed query sends nothing, so the listener never hears about the light.
                @Override
                public void onFailure(Integer ret) {
                }
            });
        }

        /** Reads the device's light mode and duration. */
        public void getDevLight(final LightCallbacks.LightCallback<Um1012DevLight, Integer> callback) {
            Um1012BaseReqCommand<Object> request = new Um1012BaseReqCommand<>();
            request.setOperation(Um1012DevLight.OPERATION);
            DevRequestHelper.send(deviceHandle, request.toBytes(), null, new ResultCallbacks.ResultCallback<DevResponse, Integer>() {
                @Override
                public void onSuccess(DevResponse response) {
                    Um1012DevLight light = JSON.parseObject(response.responseJson, Um1012DevLight.class);
                    // Success needs a parsed reply with Result 1 and a value; otherwise the caller
                    // gets the response's ret as the failure code.
                    if (light != null && light.getResult() == 1 && light.getValue() != null) {
                        callback.onSuccess(light);
                    } else {
                        callback.onFailure(response.ret);
                    }
                }

                @Override
                public void onFailure(Integer ret) {
                    callback.onFailure(ret);
                }
            });
        }
    }

    /**
     * Starts empty so the loops and length checks work before initPlayer.
     */
    public Player[] players = new Player[0];
    /**
     * Windows per page; lastPageNum keeps the size that setOnePageNum or setOnePageOneNum
     * replaced.
     */
    public int currentPageNum = 1;
    public int lastPageNum = 1;
    /**
     * Index into players; selected() clamps it to the last player.
     */
    public int selectedIndex;

    private List<Um1012PlayNode> nodes;
    private SelectChangeListener selectChangeListener;
    private PlayStateListener listener;
    /**
     * Zero-based page; the first window on it is player page*currentPageNum.
     */
    private int page;
    private boolean canScroll = true;
    private boolean active;
    /**
     * -3 marks the portrait height as not yet recorded, apart from MATCH_PARENT (-1) and
     * WRAP_CONTENT (-2).
     */
    private int portraitHeight = -3;
    /** Where a window's label sits: at its foot, or in landscape at its top end, clear of the bar over the video. */
    private int labelGravity = Gravity.BOTTOM;
    /**
     * Shared by onInterceptTouchEvent and onTouchEvent, as either one may see the ACTION_DOWN.
     */
    private float downX;
    private final int touchSlop;
    private final LinearLayout grid;

    public Um1012PlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The least horizontal travel that counts as a swipe rather than a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Vertical list of rows; showPage empties it and fills it again each time.
        grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSelectChangeListener(SelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }

    public void setStateChangeListener(PlayStateListener listener) {
        this.listener = listener;
    }

    /**
     * One player per node. A stream type below 0 takes the play-mode setting: fluent plays the sub
     * stream (1), else the main stream (0). Playing starts with resumeAll.
     */
    public void initPlayer(Context context, List<Um1012PlayNode> nodes, int streamType, boolean fluent) {
        this.nodes = nodes;
        players = new Player[nodes.size()];
        for (int i = 0; i < players.length; i++) {
            // Example: streamType -1 with fluent true gives 1, with fluent false gives 0;
            // streamType 0 or above is used as given.
            players[i] = new Player(i, nodes.get(i), streamType >= 0 ? streamType : fluent ? 1 : 0);
            // Each query answers later on the main thread and may change that player's alarmOn
            // after the grid is shown.
            queryAlarm(players[i]);
        }
        showPage();
    }

    /** Alarm push of the device is on when the cloud sends it to this phone's push client id. */
    private void queryAlarm(final Player player) {
        // The Handler is on the main looper, so handleMessage and the listener calls under
        // setAlarmState run on the UI thread.
        CloudApiClient.getInstance().queryAlarmSettings(player.node.getDevId(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj instanceof ResponseQueryAlarmSettings && ((ResponseQueryAlarmSettings) msg.obj).b != null) {
                    DevAlarmInfo info = ((ResponseQueryAlarmSettings) msg.obj).b.devs[0];
                    String cid = PushManager.getInstance().getClientid(getContext());
                    // On only when the device alarm state is 1 and its client id equals this
                    // phone's push client id; a null client id counts as off.
                    setAlarmState(player.index, info.alarm_state == 1 && cid != null && cid.equals(info.client_id), cid);
                }
            }
        });
    }

    /** Shows n windows a page, on the page of the selected window. */
    public void setOnePageNum(int n) {
        lastPageNum = currentPageNum;
        currentPageNum = n;
        // Example: selectedIndex 5 with n 4 gives page 1, showing windows 4 to 7.
        page = selectedIndex / n;
        showPage();
    }

    /** Shows only window index, full size. */
    public void setOnePageOneNum(int index) {
        lastPageNum = currentPageNum;
        currentPageNum = 1;
        // With one window a page, the page number equals the window index.
        page = index;
        showPage();
    }

    /** Lays the current page out again. */
    public void resetLayout() {
        showPage();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    private int pageCount() {
        // Ceiling division, at least 1: 5 players at 4 a page gives (5+3)/4 = 2 pages; no players
        // still gives 1.
        return Math.max(1, (players.length + currentPageNum - 1) / currentPageNum);
    }

    private void showPage() {
        // Every binding is dropped first, so players that left the page keep no stale views.
        grid.removeAllViews();
        for (Player p : players) {
            p.frame = null;
            p.label = null;
        }
        // Columns are the ceiling of the square root: 1, 4, 9 and 16 give 1, 2, 3 and 4 columns,
        // and a new row starts every cols windows.
        int cols = (int) Math.ceil(Math.sqrt(currentPageNum));
        LinearLayout row = null;
        // Every page shows currentPageNum windows even past the last player; those spare windows
        // stay black and empty but still take clicks.
        for (int i = 0; i < currentPageNum; i++) {
            if (i % cols == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            // Final copy so the click lambda below captures this window's own index.
            final int index = page * currentPageNum + i;
            FrameLayout window = new FrameLayout(getContext());
            window.setPadding(2, 2, 2, 2);
            // With the 2-pixel padding, the background shows as a border: primary colour for the
            // selected window, dark grey for the others.
            window.setBackgroundColor(index == selectedIndex ? getResources().getColor(R.color.um1012_colorPrimary) : Color.DKGRAY);
            ImageView frame = new ImageView(getContext());
            frame.setScaleType(ImageView.ScaleType.FIT_XY);
            frame.setBackgroundColor(Color.BLACK);
            window.addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            TextView label = new TextView(getContext());
            label.setTextColor(Color.WHITE);
            window.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, labelGravity));
            // A click on a spare window still reaches select, which then only notifies
            // selectChangeListener.
            window.setOnClickListener(v -> select(index));
            row.addView(window, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            if (index < players.length) {
                Player p = players[index];
                p.frame = frame;
                p.label = label;
                label.setText(p.node.getName());
                // The core's last frame appears at once instead of a blank window until the next
                // state change.
                frame.setImageBitmap(p.core.getFrame());
            }
        }
        // While active, the new page's windows start and every other player stops.
        if (active) {
            resumeAll();
        }
    }

    private void select(int index) {
        // Indices past the last player change nothing here; the page is rebuilt only to move the
        // highlight.
        if (index < players.length) {
            selectedIndex = index;
            showPage();
            if (listener != null) {
                listener.onAlarmChanged(index, players[index].alarmOn);
            }
        }
        // Told of every index, spare windows included.
        if (selectChangeListener != null) {
            selectChangeListener.onSelectChanged(index);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        // Steals a move from the child windows once it travels past the slop while scrolling is
        // allowed, so a swipe does not end as a click.
        return ev.getAction() == MotionEvent.ACTION_MOVE && canScroll && Math.abs(ev.getX() - downX) > touchSlop;
    }

    /** A swipe to the left shows the next page, to the right the previous one. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && canScroll && Math.abs(ev.getX() - downX) > touchSlop) {
            // Example: down at x 500 and up at x 300 moves left, so next = page + 1.
            int next = page + (ev.getX() < downX ? 1 : -1);
            if (next >= 0 && next < pageCount()) {
                page = next;
                // Selects the first window of the new page, clamped to the last player; select
                // rebuilds the grid. Example: 5 players at 4 a page, page 1 selects 4.
                select(Math.min(page * currentPageNum, players.length - 1));
            }
        }
        // Returning true keeps the rest of the gesture coming after ACTION_DOWN.
        return true;
    }

    private Player selected() {
        // The clamp guards an index left over from a longer list; with no players every caller
        // gets null or a default.
        return players.length == 0 ? null : players[Math.min(selectedIndex, players.length - 1)];
    }

    public int getIndex() {
        return selectedIndex;
    }

    public PlayerCore getPlayerCore() {
        Player p = selected();
        return p == null ? null : p.core;
    }

    public Um1012PlayNode getCurrentNode() {
        Player p = selected();
        return p == null ? null : p.node;
    }

    public void setCurrentNode(Um1012PlayNode node) {
        Player p = selected();
        if (p != null) {
            p.node = node;
        }
    }

    public int getStreamType() {
        Player p = selected();
        return p == null ? 0 : p.core.getStreamType();
    }

    /** Switches the selected window to stream 0 (HD) or 1 (SD); the player reports playing again. */
    public void setMediaStreamType(int streamType) {
        Player p = selected();
        if (p != null) {
            p.streamType = streamType;
            // The core switches now; the Player's copy makes a later play() use the same type.
            p.core.setStreamType(streamType);
        }
    }

    public boolean isPlaying() {
        Player p = selected();
        return p != null && p.core.isOnline();
    }

    public void switchAudio() {
        Player p = selected();
        if (p != null) {
            // The listener hears the core's state after the toggle, not the requested one.
            p.core.setAudio(!p.core.isAudioOn());
            if (listener != null) {
                listener.onAudioChanged(p.index, p.core.isAudioOn());
            }
        }
    }

    public void switchTalk() {
        Player p = selected();
        if (p != null) {
            // Reported as talking only when setTalk succeeded and the core is talking afterwards.
            setTalking(p.core.setTalk(!p.core.isTalking()) && p.core.isTalking());
        }
    }

    /** Opens talk to the device (push-to-talk pressed). */
    public void openTalk(int channel, int mode) {
        Player p = selected();
        if (p != null) {
            // Only opens the talk; the listener hears of it through setTalking.
            p.core.setTalk(true);
        }
    }

    public void setTalking(boolean talking) {
        Player p = selected();
        if (p != null && listener != null) {
            listener.onTalkChanged(p.index, talking && p.core.isTalking());
        }
    }

    /** Push-to-talk: false (released) ends the talk. */
    public void setPPT(boolean on) {
        Player p = selected();
        if (p != null) {
            if (!on) {
                // Release stops the talk and reports it ended; a press only reports the PPT
                // change.
                p.core.setTalk(false);
                setTalking(false);
            }
            if (listener != null) {
                listener.onPptChanged(p.index, on);
            }
        }
    }

    /** Starts recording the selected window into the album's record folder, or stops it. */
    public void switchRecord() {
        Player p = selected();
        if (p == null) {
            return;
        }
        if (p.core.isRecording()) {
            p.core.stopRecord();
        } else {
            // The recording is named after the node, with .mp4, in the album's video folder.
            p.core.startRecord(DeviceNodes.mediaFile(DeviceNodes.getVideoPath(), p.node.getName(), ".mp4").getPath());
        }
        if (listener != null) {
            listener.onRecordChanged(p.index, p.core.isRecording());
        }
    }

    /** Saves the selected window's picture in the album's photo folder. */
    public void snapShot(SnapCallback callback) {
        snap(DeviceNodes.mediaFile(DeviceNodes.getPhotoPath(), selected().node.getName(), ".jpg"), callback);
    }

    /** Saves the selected window's picture as a preset thumbnail. */
    public void snapPrePoint(SnapCallback callback) {
        // Named as the device id, an underscore and a time name, in the prepoint cache folder.
        snap(new File(CachePaths.getDir("prepoint"), selected().node.getDevId() + "_" + DeviceNodes.timeName() + ".jpg"), callback);
    }

    private void snap(File file, SnapCallback callback) {
        Player p = selected();
        // The listener hears the result either way; the callback gets the path or -1.
        boolean ok = p.core.snapshot(file.getPath());
        if (listener != null) {
            listener.onSnapChanged(p.index, ok);
        }
        if (ok) {
            callback.onSuccess(file.getPath());
        } else {
            callback.onFailure(-1);
        }
    }

    public void ptzControl(int command, int param) {
        Player p = selected();
        if (p != null) {
            p.core.ptzControl(command, param);
        }
    }

    /** A control command (e.g. 41 = one-key guard) over the selected window's connection. */
    public void sendCommand(int command, int param) {
        // Goes through the same control path as PTZ moves.
        ptzControl(command, param);
    }

    /** Sets the selected device's light mode (0 to 2) and how long it stays on, in seconds. */
    public void setLight(int level, int seconds) {
        Player p = selected();
        if (p == null) {
            return;
        }
        Um1012DevLight.ValueBean value = new Um1012DevLight.ValueBean();
        value.setLightType(level);
        value.setDuration(seconds);
        Um1012BaseReqCommand<Um1012DevLight.ValueBean> request = new Um1012BaseReqCommand<>();
        request.setOperation(Um1012DevLight.OPERATION);
        // Request_Type 1 with a value writes the setting; getDevLight sends the same operation
        // with no value to read it.
        request.setRequest_Type(1);
        request.setValue(value);
        // The device's answer is ignored, so callers hear nothing of failure.
        DevRequestHelper.send(p.deviceHandle, request.toBytes(), null, new ResultCallbacks.ResultCallback<DevResponse, Integer>() {
            @Override
            public void onSuccess(DevResponse response) {
            }

            @Override
            public void onFailure(Integer ret) {
            }
        });
    }

    public boolean isAlarmOn(int index) {
        // An index past the last player reads as off.
        return index < players.length && players[index].alarmOn;
    }

    public void setAlarmState(int index, boolean on, String clientId) {
        if (index < players.length) {
            players[index].alarmOn = on;
            // Only the selected window is reported now; other windows are reported when select
            // picks them.
            if (listener != null && index == selectedIndex) {
                listener.onAlarmChanged(index, on);
            }
        }
    }

    /** Landscape: the windows and the frame around them fill the screen, labels at their top; portrait gives back the layout's own height. */
    public void setLand(boolean land) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            // Recorded on the first call only, so every return to portrait restores the layout's
            // own height.
            if (portraitHeight == -3) {
                portraitHeight = params.height;
            }
            params.height = land ? ViewGroup.LayoutParams.MATCH_PARENT : portraitHeight;
            setLayoutParams(params);
            // The parent's height follows too: full screen in landscape, wrapping this layout in
            // portrait.
            View frame = (View) getParent();
            frame.getLayoutParams().height = land ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            frame.requestLayout();
        }
        // Stored for the windows showPage builds later; the labels already shown are moved now.
        labelGravity = land ? Gravity.TOP | Gravity.END : Gravity.BOTTOM;
        for (Player p : players) {
            if (p.label != null) {
                p.label.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, labelGravity));
            }
        }
    }

    /** Stops every player (the screen is paused or closed). */
    public void stopAll(boolean release, int delay) {
        // Clearing active first means a later showPage does not restart players until resumeAll.
        active = false;
        for (Player p : players) {
            p.core.stop();
        }
    }

    /** Plays the windows of the current page and stops the others. */
    public void resumeAll() {
        active = true;
        for (Player p : players) {
            // A frame means the window is on the shown page.
            if (p.frame != null) {
                p.play();
            } else {
                p.core.stop();
            }
        }
    }

}
