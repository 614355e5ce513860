/*
 * Plays recorded video from one or more remote devices in a playback layout, with a seek bar,
 * play, record, snapshot and voice buttons. initView reads the launch extras. A single node starts
 * a file search on a background FileSearchThread, which posts its result back through the handler
 * to playFoundNode. A list of nodes goes through playMultiNodes, setPlayNodes and searchVideos to
 * the layout's multi-play. A picker started from the menu button feeds new nodes back through
 * onActivityResult. PlaybackStateListener and the pause and resume hooks keep the button images
 * and status text in step with the layout.
 */
package com.bellavo.lite.Ui.realview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Player.Source.Date_Time;
import com.Player.Source.TDateTime;
import com.Player.Source.TVideoFile;
import com.UmCore.View.Um1012PlayBackLayout;
import com.UmCore.View.Um1012PlayNode;
import com.UmCore.View.Um1012SeekTimeBar;
import com.UmCore.View.Um1012VideoListResult;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012AcAddToPlay;

import common.player.search.FileSearcher;
import app.common.dialog.LoadingDialog;
import lib.ui.widget.MultiPlayResult;
import lib.ui.widget.PlayResult;
import common.base.support.PlayStateListener;
import common.base.api.callback.ResultCallback;
import app.common.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AcUm1012AcRemotePlay2 extends AcUm1012WithBackActivity implements View.OnClickListener {
    /**
     * Created with no Looper argument, so it binds to the thread building the activity. Runnables
     * posted from FileSearchThread therefore touch the dialog, toasts and views on that thread,
     * not on the search thread.
     */
    private Handler handler = new Handler();
    /**
     * Built lazily and reused by startSearch; every search thread dismisses it from a posted
     * runnable when it finishes.
     */
    private LoadingDialog searchDialog;
    private LoadingDialog cancelDialog;

    /**
     * Starts empty and is handed to initPlayers in that state. setPlayNodes replaces its contents
     * in place rather than reassigning it, so this field keeps pointing at the same list object.
     */
    private List<Um1012PlayNode> playNodes = new ArrayList<Um1012PlayNode>(16);
    /**
     * Filled from the "startDateTime" and "endTDateTime" extras; if either is null,
     * getDefaultTimeRange uses today instead.
     */
    public TDateTime startTime;
    public TDateTime endTime;
    private TextView statusText;
    private ImageButton voiceButton;
    private ImageButton recordButton;
    private TextView hintText;
    private TextView titleText;



    private AcUm1012Application appContext;
    public Button menuButton;
    private String playTitle;
    private static final int REQUEST_ADD_PLAY = 2;
    /**
     * Request code for the AcUm1012AcAddToPlay picker opened by the menu button; its result is
     * read in onActivityResult.
     */
    private static final int REQUEST_PLAY_NODE = 3;
    private static final int REQUEST_MENU = 4;


    /**
     * 按日期查找视频
     *
     * @param context
     * @param node
     */
    public static void launch(Context context, Um1012PlayNode node) {
        // Only "node" is set here, so initView takes the single-node branch, and the time range
        // falls back to today because no start or end extras are present.
        Intent intent = new Intent(context, AcUm1012AcRemotePlay2.class);
        intent.putExtra("node", node);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return com.meyetech.umeye.android.R.layout.um1012_ac_remote_play2;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        appContext = (AcUm1012Application) getApplicationContext();


        seekTimeBar = (Um1012SeekTimeBar) findViewById(com.meyetech.umeye.android.R.id.id__seekbar);
        playButton = (ImageButton) findViewById(com.meyetech.umeye.android.R.id.id__btn_play);
        voiceButton = (ImageButton) findViewById(com.meyetech.umeye.android.R.id.id__btn_voice);
        recordButton = (ImageButton) findViewById(com.meyetech.umeye.android.R.id.id__id__btn_record);
        snapButton = (ImageButton) findViewById(com.meyetech.umeye.android.R.id.id__id__btn_snap);
        statusText = (TextView) findViewById(com.meyetech.umeye.android.R.id.id__tv_play_status);
        titleText = (TextView) findViewById(com.meyetech.umeye.android.R.id.id__tv_title);
        menuButton = (Button) findViewById(com.meyetech.umeye.android.R.id.id__menu_btn1);
        menuButton.setOnClickListener(this);

        // A single "node" extra takes priority; the "playNodes" list is used only when no single
        // node was passed.
        Um1012PlayNode playNode = (Um1012PlayNode) getIntent().getSerializableExtra("node");
        @SuppressWarnings("unchecked")
        List<Um1012PlayNode> playNodeList = (List<Um1012PlayNode>) getIntent().getSerializableExtra("playNodes");
        startTime = (TDateTime)getIntent().getSerializableExtra("startDateTime");
        endTime = (TDateTime)getIntent().getSerializableExtra("endTDateTime");
        @SuppressWarnings("unchecked")
        List<Um1012VideoListResult> vedioList = (List<Um1012VideoListResult>) getIntent().getSerializableExtra("vedioList");
        int tmpStreamType = getIntent().getIntExtra("tmpStreamType", 0);


        playBackLayout = (Um1012PlayBackLayout) findViewById(com.meyetech.umeye.android.R.id.id__play_layout);
        playBackLayout.setTitleView(titleText);
        playBackLayout.setStateChangeListener(new PlaybackStateListener());
        recordButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        snapButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        findViewById(com.meyetech.umeye.android.R.id.id__back_btn).setOnClickListener(this);


        // The range is resolved before branching, so both the single-node search and the
        // multi-node play use the same explicit or default range.
        TDateTime[] timeRange = getDefaultTimeRange();
        // playNodes is still empty at this point; playMultiNodes fills it later.
        playBackLayout.initPlayers(this, playNodes, false);
        // A single device shows one player per page and must first search for files before
        // anything can play.
        if (playNode != null) {
            playBackLayout.setOnePageNum(1);
            startSearch(timeRange[0], timeRange[1], playNode);
        } else if (playNodeList != null && playNodeList.size() > 0) {
            playMultiNodes(playNodeList, timeRange[0], timeRange[1], tmpStreamType, vedioList);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        // Pause passes true and resume passes false; resume also calls resumePlay so playback
        // continues after returning to the screen.
        if (playBackLayout != null) {
            playBackLayout.setLifecycleState(true, 0);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (playBackLayout != null) {
            playBackLayout.setLifecycleState(false, 0);
            playBackLayout.resumePlay();
        }
        super.onResume();
    }



    private Um1012PlayBackLayout playBackLayout;
    public Um1012SeekTimeBar seekTimeBar;

    public ImageButton playButton;
    public ImageButton snapButton;











    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            // Result of the menu picker: a list of nodes plus its time range, stream type and
            // video lists, played exactly like a multi-node launch.
            if (requestCode == REQUEST_PLAY_NODE) {
                @SuppressWarnings("unchecked")
                List<Um1012PlayNode> playNodeList = (List<Um1012PlayNode>) data.getSerializableExtra("playNodes");
                if (playNodeList != null && playNodeList.size() > 0) {
                    TDateTime startDateTime = (TDateTime)data.getSerializableExtra("startDateTime");
                    TDateTime endTDateTime = (TDateTime)data.getSerializableExtra("endTDateTime");
                    @SuppressWarnings("unchecked")
                    List<Um1012VideoListResult> vedioList = (List<Um1012VideoListResult>) data.getSerializableExtra("vedioList");
                    int tmpStreamType = data.getIntExtra("tmpStreamType", 0);
                    playMultiNodes(playNodeList, startDateTime, endTDateTime, tmpStreamType, vedioList);
                }
            } else if (requestCode == 5) {
                //add selected device to playback channal;
                Um1012PlayNode deviceNode = (Um1012PlayNode) data.getSerializableExtra("playNode");
                TDateTime startDateTime = (TDateTime)data.getSerializableExtra("startDateTime");
                TDateTime endTDateTime = (TDateTime)data.getSerializableExtra("endTDateTime");
                Um1012VideoListResult videoListResult = (Um1012VideoListResult)data.getSerializableExtra("vedioList");
                if (deviceNode != null) {
                    playFoundNode(deviceNode, startDateTime, endTDateTime, videoListResult);
                }

            }
        }
    }


    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case com.meyetech.umeye.android.R.id.id__id__btn_record:
                try {
                    // When toggleRecord returns false, the icon is reset to not-recording at once.
                    // Otherwise the icon is left for onRecordStateChanged to set. Exceptions are
                    // only logged.
                    if(!playBackLayout.toggleRecord()){
                        recordButton.setImageResource(R.drawable.um1012_btn_record_new);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case R.id.id__btn_play:
                playBackLayout.togglePlay();
                return;

            // The current state comes from getAudio, so each tap inverts whatever the layout
            // reports.
            case R.id.id__btn_voice:
                // This only flips the audio state; the button image changes in
                // onVoiceStateChanged.
                if(playBackLayout.getAudio()){
                    playBackLayout.setIsAudio(false);
                }else{
                    playBackLayout.setIsAudio(true);
                }
                return;

            case R.id.id__menu_btn1:
                // Opens the picker in playback mode; the chosen nodes come back under
                // REQUEST_PLAY_NODE.
                startActivityForResult(
                        new Intent(this, AcUm1012AcAddToPlay.class).putExtra("isPlayBack", true),
                        REQUEST_PLAY_NODE);
                return;
            case R.id.id__id__btn_snap:
                try {
                    playBackLayout.snapshot();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case R.id.id__back_btn:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape hides the title and bottom bars and goes full screen so the players fill the
        // display; any other orientation restores both bars and the window flags.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(R.id.id__title_layout).setVisibility(View.GONE);
            findViewById(R.id.id__bottom_view).setVisibility(View.GONE);
            setFullScreen(true);
            playBackLayout.setLand(true);
        } else {
            findViewById(R.id.id__title_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.id__bottom_view).setVisibility(View.VISIBLE);
            setFullScreen(false);
            playBackLayout.setLand(false);
        }
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Receives state callbacks from the playback layout and mirrors them on the buttons and status
     * text. The leading int argument is ignored in every callback.
     */
    public class PlaybackStateListener implements PlayStateListener {


        @Override
        public void onVoiceStateChanged(int i, boolean isOpen) {
            if(isOpen){
                voiceButton.setImageResource(R.drawable.um1012_btn_voice_open_sel);
            }else{
                voiceButton.setImageResource(R.drawable.um1012_btn_voice_close_nor);
            }
        }

        @Override
        public void onAudioStateChanged(int i, boolean isOpen) {

        }

        @Override
        public void onRecordStateChanged(int i, boolean isOn) {
            if(isOn){
                recordButton.setImageResource(R.drawable.um1012_btn_recording);
            }else{
                recordButton.setImageResource(R.drawable.um1012_btn_record_new);
            }
        }

        @Override
        public void onSnapStateChanged(int i, boolean arg1) {

        }

        @Override
        public void onPlaybackInfo(int ec, int type, String typeMessage, String arg3, int quality) {
            statusText.setText(typeMessage);
        }

        @Override
        public void onPlayStateChanged(int arg0, boolean isPause) {
            // While paused, the button shows the play icon so the next tap resumes; while playing,
            // it shows the pause icon.
            if(isPause){
               playButton.setImageResource(R.drawable.um1012_playback_play_nor);
                statusText.setText(R.string.s_pause);
            }else{
                playButton.setImageResource(R.drawable.um1012_playback_pause_sel);
                statusText.setText(R.string.plays_);
            }
        }

        @Override
        public void onProgressChanged(int arg0, int arg1) {

        }


    }






    /**
     * @param fullscreen true 时隐藏状态栏并全屏显示
     */
    public void setFullScreen(boolean fullscreen) {
        // Both parts must change together. FLAG_FULLSCREEN is set or cleared in the window
        // attributes, and FLAG_LAYOUT_NO_LIMITS is added or cleared directly on the window.
        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (!fullscreen) {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attrs);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attrs);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 未传入时间范围时使用当天 00:00:00 到 23:59:59
     *
     * @return startDate：开始时间 endDate：结束时间
     */
    public TDateTime[] getDefaultTimeRange() {
        // When both fields are set they are returned as the same instances, not copies. Otherwise
        // a new range is built for the current day, from 00:00:00 to 23:59:59. Calendar.MONTH
        // counts from zero, so March reads as 2 and is stored as 3.
        appContext = (AcUm1012Application)getApplicationContext();
        TDateTime startDate = null;
        TDateTime endDate = null;
        //获取当前时间
        if (startTime == null || endTime == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            int currentDay = calendar.get(Calendar.DATE);
            endDate = new TDateTime();
            startDate = new TDateTime();
            endDate.iYear = (short) currentYear;
            endDate.iMonth = (short) currentMonth;
            endDate.iDay = (byte) currentDay;
            endDate.iHour = 23;
            endDate.iMinute = 59;
            endDate.iSecond = 59;

            startDate.iYear = currentYear;
            startDate.iMonth = currentMonth;
            startDate.iDay = currentDay;
            startDate.iHour = 0;
            startDate.iMinute = 0;
            startDate.iSecond = 0;
        } else {
            endDate = endTime;
            startDate = startTime;
        }
        TDateTime[] result = new TDateTime[2];
        //设置开始时间和结束时间
        result[0] = startDate;
        result[1] = endDate;
        return result;
    }

    /**
     * playType is the stream type passed on by playMultiNodes. Once the layout reports its
     * MultiPlayResult, every player is started with playAll.
     */
    public void searchVideos(TDateTime startDate, TDateTime endDate, int playType, List<Um1012VideoListResult> result) {
        if (this.playNodes != null) {
            this.playBackLayout.startMultiPlay(playNodes, startDate, endDate, seekTimeBar, playType, result, new ResultCallback<MultiPlayResult>() {
                @Override
                public void onResult(MultiPlayResult obj) {
                    playBackLayout.playAll();
                }
            });
        }
    }

    /**
     * The list is cleared and refilled rather than replaced. Passing an empty list therefore
     * leaves playNodes empty.
     */
    public void setPlayNodes(List<Um1012PlayNode> playNodes) {
        if (this.playNodes == null) {
            this.playNodes = new ArrayList<Um1012PlayNode>();
        }
        this.playNodes.clear();
        this.playNodes.addAll(playNodes);
    }


    /**
     * One FileSearchThread is started per node, but they share a single dialog. With several
     * nodes, the first thread to finish dismisses it, and each thread that finds files calls
     * playFoundNode on its own.
     */
    public void startSearch(TDateTime startDate, TDateTime endDate, Um1012PlayNode... nodes) {
        if (searchDialog == null) {
            searchDialog = new LoadingDialog(this);
            searchDialog.setMessage(R.string.Searching2s_);
        }

        searchDialog.show();
        for (int i = 0; i < nodes.length; i++) {
            new FileSearchThread(nodes[i], startDate, endDate).start();
        }
    }

    /**
     * After the layout accepts the list, the title shows the node's name and playback starts with
     * audio switched off, so the voice button begins in the closed state.
     */
    public void playFoundNode(final Um1012PlayNode node, TDateTime startDate, TDateTime endDate, Um1012VideoListResult videoListResult) {
        this.playBackLayout.playVideoList(node, startDate, endDate, seekTimeBar, videoListResult, new ResultCallback<PlayResult>() {

            @Override
            public void onResult(PlayResult arg0) {
                titleText.setText(node.getName());
                playBackLayout.startPlay();
                playBackLayout.setIsAudio(false);
            }
        });
    }

    /**
     * A null or empty list is ignored, leaving the current nodes and playback untouched.
     */
    public void playMultiNodes(List<Um1012PlayNode> list, TDateTime startDate, TDateTime endDate, int streamType, List<Um1012VideoListResult> videoList) {
        if (list != null && list.size() > 0) {
            setPlayNodes(list);
            searchVideos(startDate, endDate, streamType, videoList);
        }
    }


    /**
     * 在设备上查找时间段内的录像文件，找到后回到主线程播放
     */
    public class FileSearchThread extends Thread {

        /**
         * These fields shadow the activity's startTime and endTime; the posted runnable below uses
         * the thread's own copies.
         */
        public Um1012PlayNode node;
        public TDateTime startTime;
        public TDateTime endTime;

        public FileSearchThread(Um1012PlayNode node, TDateTime startTime, TDateTime endTime) {
            this.node = node;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        @Override
        public void run() {
            // This runs off the main thread. Any UI work must go through handler.post, as each
            // branch below does.
            FileSearcher m = new FileSearcher(AcUm1012AcRemotePlay2.this);
            List<TVideoFile> list = new ArrayList<>();
            Date_Time startTdate = toDeviceTime(startTime);
            Date_Time endTdate = toDeviceTime(endTime);
            // A return value above zero means the search started. Zero or below falls through to
            // the "no file" toast without calling stopSearch.
            int ret = m
                    .startSearch(
                            node.getConnParams(),
                            startTdate,
                            endTdate,
                            255);
            System.out.println("查找设备号：" + node.getConnParams() + "(" + startTdate.hour + ":" + startTdate.minute + "--" + endTdate.hour + ":" + endTdate.minute + "),ret=" + ret);
            if (ret > 0) {
                // Files are pulled one at a time until nextFile returns null. stopSearch is called
                // only after the loop ends.
                while (true) {
                    TVideoFile file = m.nextFile();
                    if (file == null) {
                        break;
                    }

                    list.add(file);
                    String startStr = file.shour + ":" + file.sminute + ":" + file.ssecond;
                    String endStr = file.ehour + ":" + file.eminute + ":" + file.esecond;
                    System.out.println(startStr + "--" + endStr + "  时长：" + getDurationSeconds(file)
                            + ";文件类型:" + file.iCreateMode + ";报警类型:" + file.iAlarmEvent);
                }
                System.out.println("查找结点结束:" + list.size());
                m.stopSearch();
                // A search that succeeded but returned no files shows the same toast as a failed
                // search, then returns early so no player is set up.
                if (list.size() == 0) {
                    handler.post(new Runnable() {
                        @Override
                       public void run() {
                            searchDialog.dismiss();
                            ToastUtil.show(
                                    AcUm1012AcRemotePlay2.this,
                                    R.string.no_video_s_file);
                        }
                    });
                    return;
                }
                // The collected files are wrapped as multiData and declared final so the posted
                // runnable can capture them.
                final Um1012VideoListResult result = new Um1012VideoListResult();
                result.multiData = list;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        searchDialog.dismiss();
                        // This runs on the handler's thread, after the dialog is dismissed, and
                        // plays this thread's node over this thread's time range.
                        playFoundNode(node, startTime, endTime, result);
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        searchDialog.dismiss();
                        ToastUtil.show(
                                AcUm1012AcRemotePlay2.this,
                                R.string.no_video_s_file);
                    }
                });
            }
        }

    }


    /**
     * Differences are taken field by field, and negative parts cancel out. For example, 10:59:50
     * to 11:00:10 on the same day gives 0 + 3600 − 3540 − 40 = 20 seconds. Months and years are
     * not included.
     */
    public int getDurationSeconds(TVideoFile tVideo) {
        return (tVideo.eday - tVideo.sday) * 24 * 3600 + (tVideo.ehour - tVideo.shour) * 3600 + (tVideo.eminute - tVideo.sminute) * 60 + (tVideo.esecond - tVideo.ssecond);
    }


    /**
     * There is no zero padding, so iMonth 3 and iDay 5 produce "-3-5" after the year.
     */
    public String formatDate(TDateTime date) {
        return date.iYear + "-" + date.iMonth + "-" + date.iDay;
    }

    /**
     * Copies each field with a narrowing cast into the device time type used by FileSearcher.
     * Month, day and time values are small enough to fit these types.
     */
    public Date_Time toDeviceTime(TDateTime startDateTime) {
        Date_Time startDate = new Date_Time();
        startDate.year = (short) startDateTime.iYear;
        startDate.month = (short) startDateTime.iMonth;
        startDate.day = (byte) startDateTime.iDay;
        startDate.hour = (byte) startDateTime.iHour;
        startDate.minute = (byte) startDateTime.iMinute;
        startDate.second = (byte) startDateTime.iSecond;
        return startDate;
    }


    public static final byte TYPE_NONE = 0;
    public static final byte TYPE_FILE = 1;
    public static final byte TYPE_ALARM = 2;
    public static final byte TYPE_MANUAL = 4;
    public static final byte TYPE_TIMER = 3;
    public static final int STREAM_MAIN = 0;
    private int pendingStreamType;

}
