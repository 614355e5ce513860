/*
 * Runs a live-view screen for a list of Um1012PlayNode devices. The list arrives through the
 * "nodes" extra, and its first entry becomes currentNode. All playback work goes through the
 * Um1012PlayLayout: menu taps, buttons and touches call into it for stream type, audio, talk,
 * recording, snapshots, PTZ, presets and the light. Its PlayStateListener callbacks then redraw
 * the portrait buttons, the landscape buttons and the menu grid. initView must run initPlayLayout
 * before initMenu, because the menu reads the pageNum that initPlayLayout sets. Playback is
 * resumed in onResume and stopped in onPause and onDestroy. The EventBus subscription lives from
 * initData until onDestroy.
 */
package com.bellavo.lite.Ui.realview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TDateTime;
import com.UmCore.View.Um1012DevAbilityLevel;
import com.UmCore.View.Um1012DevLight;
import com.UmCore.View.Um1012MenuBean;
import com.UmCore.View.Um1012PlayLayout;
import com.UmCore.View.Um1012PlayNode;
import com.UmCore.View.Um1012ReqDevAbilityLevel;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.igexin.sdk.PushManager;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.Adapter.PrePointAdapter;
import com.bellavo.lite.Adapter.Um1012MenuAdapter;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;
import com.bellavo.lite.Ui.cloud.AcUm1012WebActivity;
import com.bellavo.lite.Ui.dvr.AcUm1012DvrSetActivity;
import com.bellavo.lite.Ui.main.AcUm1012AcAlarmEvent;

import common.app.ui.task.DisablePushTask;
import common.app.ui.task.EnablePushTask;
import common.config.app.settings.AppConfig;
import core.app.common.entity.PrePointEntity;
import core.app.bus.event.NodeRefreshEvent;
import app.dialog.PrePointLoader;
import core.app.common.helper.PtzHelper;
import app.dialog.UmidDialog;
import core.base.callback.LightCallbacks;
import common.base.permission.listener.PermissionCallback;
import core.base.device.DevRequestHelper;
import core.common.api.ResultCallbacks;
import common.app.session.SessionManager;
import common.base.support.PlayStateListener;
import core.base.view.SelectChangeListener;
import com.app.widget.SnapCallback;
import app.common.toast.ToastUtil;
import common.sdk.cloud.api.CloudApiClient;
import core.player.engine.PlayerCore;
import com.core.common.log.LogUtils;
import common.sdk.cache.CachePaths;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One activity instance drives every window of the player layout, while currentNode, streamType,
 * editMode and isLand hold the screen state that the click handlers and player callbacks share.
 */
public class AcUm1012PlayActivity extends AcUm1012WithBackActivity {


    /**
     * These stream radio buttons are checked from onStateChanged whenever the player reports a new
     * stream type, and clicking them goes through onLandViewClick, so their checked state follows
     * what the player reports.
     */
    @BindView(R.id.id_quality_high)
    public RadioButton um1012rbMainStream;
    @BindView(R.id.id_quality_clear)
    public RadioButton um1012rbSubStream;

    @BindView(R.id.id__title)
    public TextView title;
    @BindView(R.id.id__title_layout)
    public View title_layout;
    @BindView(R.id.id__playLayout)
    public Um1012PlayLayout playLayout;

    /**
     * This text button toggles the layout between one and four windows, in the same way as the
     * FourScreen menu item.
     */
    @BindView(R.id.id__btn_windows)
    public TextView id__btn_windows;
    @BindView(R.id.id__btn_alarm)
    public TextView id__btn_alarm;
    @BindView(R.id.id__btn_stream)
    public TextView id__btn_stream;
    @BindView(R.id.id__btn_audio)
    public TextView btnAudio;

    @BindView(R.id.id__id__btn_record)
    public TextView btnRecord;

    @BindView(R.id.id__id__btn_snap)
    public TextView btnSnap;

    @BindView(R.id.id__btn_setting)
    public TextView btnSetting;

    @BindView(R.id.id__ll_menu)
    public View ll_menu;

    @BindView(R.id.id__layout_menu2)
    public RecyclerView layoutMenu2;
    @BindView(R.id.id__layout_ptz)
    public View layoutPtz;
    @BindView(R.id.id__layout_light_lamp)
    public View layout_light_lamp;

    @BindView(R.id.id__ib_exit_full_screen)
    public View ib_exit_full_screen;

    /**
     * applyOrientation keeps ll_land_control_layout1 hidden in both orientations and shows
     * ll_land_control_layout2 only in landscape.
     */
    @BindView(R.id.ll_land_control_layout1)
    public View ll_land_control_layout1;
    @BindView(R.id.ll_land_control_layout2)
    public View ll_land_control_layout2;

    /**
     * The landscape image buttons are tinted with colorPrimary while their feature is active and
     * white otherwise, mirroring the top drawables of the portrait text buttons.
     */
    @BindView(R.id.playviewid_cloud_sound)
    public ImageButton btnAudioLand;
    @BindView(R.id.playviewid_cloud_talk)
    public ImageButton btnTalkLand;
    @BindView(R.id.btnid_record)
    public ImageButton btnRecordLand;
    @BindView(R.id.ll_talk_press_land)
    public LinearLayout ll_talk_press_land;



    @BindView(R.id.id__rg_light)
    public RadioGroup rg_light;
    /**
     * Indexed by the light type the device reports, so a type of 1 checks id__rb_light2;
     * getLightLevel maps the checked button back to 0, 1 or 2.
     */
    public int[] lightRadioIds = {R.id.id__rb_light1, R.id.id__rb_light2, R.id.id__rb_light3};

    @BindView(R.id.id__seekbar_light)
    public SeekBar seekBarLight;

    @BindView(R.id.id__tv_light_time)
    public TextView tv_light_time;
    @BindView(R.id.tv_preset_edit)
    public TextView tv_preset_edit;

    @BindView(R.id.recycler_prepoint)
    public RecyclerView recycler_prepoint;
    @BindView(R.id.id__ptz_main)
    public RelativeLayout rlPtzMain;


    /**
     * Unlike the fields above, these two groups are found with findViewById in initPtzViews, so
     * they stay null until initView has run.
     */
    public RadioGroup ptzRadioGroup;
    public RadioGroup streamRadioGroup;

    /**
     * Built in initMenu; its data list is the set of menu tiles, and findMenuBean, onLightChanged
     * and the click listener all walk it by MenuType.
     */
    public Um1012MenuAdapter menuAdapter;

    /**
     * These codes are passed to checkPermissions so that each permission callback can tell which
     * request it answers.
     */
    private static final int REQUEST_RECORD = 256;
    private static final int REQUEST_SCREENSHOT = 257;
    private static final int REQUEST_SPEAK = 258;

    private static final int PERMISSION_DIALOG_DELAY = 10000;

    /**
     * Filled by initIntent from the intent extra; a window index at or beyond its size has no
     * node.
     */
    private List<Um1012PlayNode> nodeList;
    /**
     * Non-null once initIntent has returned true; onSelectChanged replaces it when the user
     * selects another window that has a node.
     */
    private Um1012PlayNode currentNode;

    /**
     * Holds MODE_NORMAL or MODE_EDIT, and only toggleEditMode changes it; it decides whether a tap
     * on a preset tile sets, jumps to or checks that preset.
     */
    private int editMode = MODE_NORMAL;
    /**
     * Created on the first PTZ panel open by initPrePointList; toggleEditMode and the delete
     * button read it without a null check.
     */
    private PrePointAdapter prePointAdapter;

    /**
     * Created in initPtzViews; applyOrientation resets it whenever the screen returns to portrait.
     */
    public PtzHelper ptzHelper;

    /**
     * Filled from the JSON reply in the ability request's success callback.
     */
    public Um1012DevAbilityLevel abilityLevel;

    private boolean firstLoad = true;
    private volatile boolean running = true;
    private boolean talking = false;


    /**
     * The nodes travel as one Serializable extra, so every Um1012PlayNode in the list must be
     * serializable for the intent to be delivered.
     */
    public static void start(Context context, ArrayList<Um1012PlayNode> nodeList) {

        Intent intent = new Intent(context, AcUm1012PlayActivity.class);
        // The list is passed as a Serializable extra under "nodes", which initIntent reads back.
        intent.putExtra("nodes", nodeList);
        context.startActivity(intent);


    }


    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_play;
    }

    /**
     * Returns false when the extra is missing or empty, leaving currentNode null; for example, an
     * empty list gives size 0, so no node is picked.
     */
    @Override
    public boolean initIntent(Intent intent) {
        // The cast is unchecked, so the extra has to be the ArrayList that start puts in.
        nodeList = (ArrayList<Um1012PlayNode>) intent.getSerializableExtra("nodes");
        if (nodeList != null && nodeList.size() > 0) {
            currentNode = nodeList.get(0);
        }
        return currentNode != null;
    }


    /**
     * The order matters: initPlayLayout sets pageNum and applies the orientation, initMenu then
     * reads pageNum, and initPtzViews runs last, so ptzHelper is still null during that first
     * applyOrientation.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // SENSOR lets the screen follow the device until toggleFullScreen pins it to portrait or
        // landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        initPlayLayout();
        title.setText(currentNode.getName());


        initMenu();
        initPtzViews();

        // Only onStopTrackingTouch sends anything, so dragging the bar sends one light command per
        // release rather than one per progress step.
        seekBarLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Progress counts from 10 seconds: a progress of 20 sends a duration of 30,
                // together with the level taken from the checked radio button.
                playLayout.setLight(getLightLevel(), seekBar.getProgress() + 10);

                tv_light_time.setText((seekBar.getProgress() + 10) + "s");

            }
        });

    }

    /**
     * It starts at -1, so the first status-2 report always differs from it and syncs the stream
     * buttons; initPlayer also receives this -1.
     */
    private int streamType = -1; // 0是高清  1是清晰
    /**
     * Set to 4 when more than one node was passed and 1 otherwise, then handed to setOnePageNum
     * and read by initMenu.
     */
    private int pageNum = 1;

    /**
     * Both listeners are attached before initPlayer, so state reports raised while playback starts
     * already reach the button and menu updates.
     */
    public void initPlayLayout() {

        playLayout.setSelectChangeListener(new SelectChangeListener() {
            @Override
            public void onSelectChanged(int index) {
                // With two nodes in four windows, selecting window 2 or 3 finds no node: the title
                // shows the live label and currentNode keeps its previous value.
                if (index > nodeList.size() - 1) {
                    if (title != null) { // 设置为直播
                        title.setText(R.string.main_s_category_live);
                    }
                } else {
                    currentNode = nodeList.get(index);
                    if (title != null) {
                        title.setText(currentNode.getName());
                    }
                }
            }
        });
        // Each callback maps one player event to view changes; the index argument names the window
        // but is not used to filter, so any window's report updates the shared buttons.
        playLayout.setStateChangeListener(new PlayStateListener() {
            @Override
            public void onRecordChanged(int index, boolean isResume) {
                if (btnRecord == null) {
                    return;
                }
                // The portrait text button and the landscape image button are switched together,
                // so either layout shows the right recording state after a rotation.
                if (isResume) {

                    setTopDrawable(btnRecord, R.drawable.um1012_btn_recording);
                    btnRecordLand.setColorFilter(getResources().getColor(R.color.um1012_colorPrimary));
                } else {
                    setTopDrawable(btnRecord, R.drawable.um1012_btn_record_new);
                    btnRecordLand.setColorFilter(getResources().getColor(R.color.um1012_white));
                }
            }

            @Override
            public void onStateChanged(int index, int status, String serverId, String serverIp, int port) {

                if (playLayout == null) {
                    return;
                }

                // This status opens the recharge dialog and returns, so no other status handling
                // runs for that report.
                if (status == -6151) {

                    showTrafficRechargeDialog();
                    return;
                }

                // cloudDialog is only ever assigned here, so at most one such dialog is created
                // per activity instance, however often this status repeats.
                if (status == -10001) {

                    if (cloudDialog == null) {

                        cloudDialog = UmidDialog.showUmidDialog(AcUm1012PlayActivity.this, currentNode.getUmid(), "", true, 1);
                    }
                }


                // Example: streamType is -1 and the layout reports STREAM_SUB (1), so streamType
                // becomes 1, the sub radio is checked and the SD icon and text are shown; a later
                // status 2 with 1 again changes nothing.
                if (status == 2) {

                    if (streamType != playLayout.getStreamType()) { // 改变码流

                        streamType = playLayout.getStreamType();


                        if (streamType == STREAM_SUB) {

                            um1012rbSubStream.setChecked(true);

                            setTopDrawable(id__btn_stream, R.drawable.um1012_btn_sd_s);
                            id__btn_stream.setText(R.string.video_mode_s_sd);

                        } else {
                            um1012rbMainStream.setChecked(true);

                            setTopDrawable(id__btn_stream, R.drawable.um1012_btn_hd_s);
                            id__btn_stream.setText(R.string.video_mode_s_hd);


                        }
                    }
                }
            }

            @Override
            public void onSnapChanged(int paramInt, boolean paramBoolean) {

            }

            @Override
            public void onPptChanged(int paramInt, boolean paramBoolean) {

            }

            @Override
            public void onAudioChanged(int index, boolean isResume) {

                if (btnAudio == null) {
                    return;
                }
                if (isResume) {   // 开始语音

                    setTopDrawable(btnAudio, R.drawable.um1012_btn_voice_open_sel);
                    btnAudioLand.setImageResource(R.drawable.playview_cloud_sound_hum1012_);
                    btnAudioLand.setColorFilter(getResources().getColor(R.color.um1012_colorPrimary));
                } else {
                    setTopDrawable(btnAudio, R.drawable.um1012_btn_voice_close_nor);
                    btnAudioLand.setImageResource(R.drawable.playview_cloud_soundum1012_);
                    btnAudioLand.setColorFilter(getResources().getColor(R.color.um1012_white));
                }
            }

            @Override
            public void onProgress(int paramInt1, int paramInt2) {


            }

            @Override
            public void onTalkChanged(int index, boolean isResume) {

                // findMenuBean also refreshes the bean's position, so getPosition is the current
                // adapter index that notifyItemChanged needs; redrawing happens only when the
                // selected flag actually changes.
                Um1012MenuBean findBean = findMenuBean(Um1012MenuBean.MenuType.Talk);
                if (findBean != null) {

                    if (isResume != findBean.isSelected()) {
                        findBean.setSelected(isResume);
                        menuAdapter.notifyItemChanged(findBean.getPosition());
                    }
                }


            }

            @Override
            public void onAlarmChanged(int index, boolean isResume) {

                // The alarm button text and icon follow whatever the player reports, including
                // changes made through setAlarmState after a push task or a node refresh.
                id__btn_alarm.setText(getString(isResume ? R.string.alert_on : R.string.alert_off));
                setTopDrawable(id__btn_alarm, isResume ? R.drawable.um1012_btn_on_alert : R.drawable.um1012_btn_off_alert);

            }

            // A true report adds the LightLamp tile once, and a false report removes it and, if
            // the light panel is open, returns to the menu grid.
            @Override
            public void onLightChanged(int paramInt, boolean paramBoolean) {

                if (menuAdapter == null || layout_light_lamp == null) {
                    return;
                }
                if (paramBoolean) {
                    List<Um1012MenuBean> data = menuAdapter.getData();
                    boolean alreadyContain = false;
                    for (int i = 0; i < data.size(); i++) {
                        Um1012MenuBean menuBean = data.get(i);
                        if (menuBean.menuType == Um1012MenuBean.MenuType.LightLamp) {
                            alreadyContain = true;
                            break;
                        }
                    }

                    // The scan above keeps the tile unique, so repeated true reports leave one
                    // LightLamp entry.
                    if (!alreadyContain) {
                        menuAdapter.addData(new Um1012MenuBean(Um1012MenuBean.MenuType.LightLamp
                                , R.drawable.um1012_btn_light_s, getString(R.string.light_lamps_)));
                    }
                } else { // 删除

                    // Only the first LightLamp entry is removed, which is enough because the add
                    // path never creates a second.
                    List<Um1012MenuBean> data = menuAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        Um1012MenuBean menuBean = data.get(i);
                        if (menuBean.menuType == Um1012MenuBean.MenuType.LightLamp) {
                            menuAdapter.remove(i);
                            menuAdapter.notifyDataSetChanged();
                            break;
                        }
                    }

                    // Closing an open light panel also closes the PTZ panel and re-enables paging
                    // through hidePtzPanel before the grid is shown again.
                    if (layout_light_lamp.getVisibility() == View.VISIBLE) {

                        hidePtzPanel();
                        layoutMenu2.setVisibility(View.VISIBLE);
                        layout_light_lamp.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onRelease() {
            }
        });


        // The stream type passed here is still -1 at this point, and the fluent-play flag comes
        // from SessionManager.
        playLayout.initPlayer(this, nodeList, streamType, SessionManager.playFluentEnabled);


        // The page size follows the node count: for example, three nodes give four windows per
        // page and one node gives a single window.
        if (nodeList != null) {
            if (nodeList.size() > 1) {
                pageNum = 4;
            } else {
                pageNum = 1;
            }
        }
        playLayout.setOnePageNum(pageNum);
        // Laying out for the current orientation here covers an activity that starts in landscape;
        // the portrait branch skips the PTZ reset because ptzHelper does not exist yet.
        applyOrientation(getResources().getConfiguration());
    }

    /**
     * When no button is checked, getCheckedRadioButtonId returns -1, no case matches, and level 0
     * is returned.
     */
    public int getLightLevel() {

        int level = 0;
        int checkedRadioButtonId = rg_light.getCheckedRadioButtonId();
        switch (checkedRadioButtonId) {
            case R.id.id__rb_light1:
                level = 0;
                break;
            case R.id.id__rb_light2:
                level = 1;
                break;
            case R.id.id__rb_light3:
                level = 2;
                break;
        }
        return level;
    }

    /**
     * Every bean visited gets its current index written through setPosition, and null comes back
     * when no tile of that type exists; for example, with tiles [FourScreen, Talk] a Talk lookup
     * returns the bean with position 1.
     */
    public Um1012MenuBean findMenuBean(Um1012MenuBean.MenuType menuType) {

        List<Um1012MenuBean> data = menuAdapter.getData();
        for (int i = 0; i < data.size(); i++) {

            Um1012MenuBean um1012MenuBean = data.get(i);
            um1012MenuBean.setPosition(i);
            if (um1012MenuBean.menuType == menuType) {
                return um1012MenuBean;
            }
        }
        return null;
    }

    /**
     * The tiles depend on pageNum and dev_type: two nodes of dev_type 2 give FourScreen, Talk,
     * PTZ, Cloud, Traffic and Guard, while one node of another type gives Talk, PTZ, Playback and
     * Cloud.
     */
    public void initMenu() {

        // Three columns, so six tiles fill two rows.
        layoutMenu2.setLayoutManager(new GridLayoutManager(this, 3));

        menuAdapter = new Um1012MenuAdapter(R.layout.um1012_layout_menu_item);
        menuAdapter.bindToRecyclerView(layoutMenu2);

        // The window toggle is offered only when several nodes are shown.
        if (pageNum > 1) {

            menuAdapter.addData(new Um1012MenuBean(Um1012MenuBean.MenuType.FourScreen
                    , R.drawable.um1012_btn_four_new_s, getString(R.string.windows)));

        }


        menuAdapter.addData(new Um1012MenuBean(Um1012MenuBean.MenuType.Talk
                , R.drawable.um1012_btn_talk_s, getString(R.string.talks_)));


        menuAdapter.addData(new Um1012MenuBean(Um1012MenuBean.MenuType.PTZ
                , R.drawable.um1012_btn_ptz_s, getString(R.string.cloud_s_ctrl)));

        // Playback is offered for every dev_type except 2, and Traffic and Guard only for dev_type
        // 2, so the two sets never appear together.
        if (currentNode.dev_type != 2) {
            menuAdapter.addData(new Um1012MenuBean(Um1012MenuBean.MenuType.Playback
                    , R.drawable.um1012_btn_playback_s, getString(R.string.play_s_s_back)));
        }

        menuAdapter.addData(new Um1012MenuBean(Um1012MenuBean.MenuType.Cloud
                , R.drawable.um1012_cloud_s, getString(R.string.dev_message)));

        if (currentNode.dev_type == 2) {
            menuAdapter.addData(new Um1012MenuBean(Um1012MenuBean.MenuType.Traffic
                    , R.drawable.um1012_btn_traffic_s, getString(R.string.data_traffic)));
        }

        if (currentNode.dev_type == 2) {
            menuAdapter.addData(new Um1012MenuBean(Um1012MenuBean.MenuType.Guard
                    , R.drawable.btn_guard_s, getString(R.string.one_key_guard)));
        }

        // The handler reads the bean at the clicked position from the adapter's live list, so
        // tiles added or removed later, such as LightLamp, are resolved correctly.
        menuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The tile is looked up by its current position, so the switch below always acts
                // on the bean that was tapped.
                Um1012MenuBean item = menuAdapter.getData().get(position);
                switch (item.menuType) {
                    case Guard:
                        playLayout.sendCommand(41, 3);
                        break;
                    case Talk:
                        checkTalkPermission();
                        break;
                    case OneScreen:
                        playLayout.resetLayout();
                        playLayout.setOnePageNum(1);
                        break;
                    case FourScreen:
                        // The count toggles between 1 and 4: one window goes to four and returns,
                        // while any other count, for example 9, goes back to one.
                        if (playLayout.currentPageNum == 1) {
                            playLayout.setOnePageNum(4);
                            return;
                        }
                        playLayout.setOnePageNum(1);
                        break;
                    case NineScreen:
                        playLayout.resetLayout();
                        playLayout.setOnePageNum(9);
                        break;
                    case SixteenScreen:
                        playLayout.resetLayout();
                        playLayout.setOnePageNum(16);
                        break;
                    case HD:
                        updateStreamType();

                        break;
                    case PTZ:

                        // The PTZ panel replaces both the menu grid and the light panel, so only
                        // one of the three is ever visible.
                        layoutPtz.setVisibility(View.VISIBLE);
                        layoutMenu2.setVisibility(View.GONE);
                        layout_light_lamp.setVisibility(View.GONE);

                        // While the PTZ panel is open, paging is locked and the layout collapses
                        // to the selected window. hidePtzPanel turns scrolling back on.
                        playLayout.setCanScroll(false);
                        playLayout.resetLayout();
                        playLayout.setOnePageOneNum(playLayout.selectedIndex);

                        initPrePointList();
                        break;
                    case Playback:

                        openPlayback(currentNode);

                        break;
                    case Cloud:

                        AcUm1012AcAlarmEvent.launch(AcUm1012PlayActivity.this, currentNode);

                        break;
                    case LightLamp:

                        // The light settings are read from the player of the selected window; on
                        // success the light panel opens with the device's type and duration, and a
                        // failure changes nothing.
                        playLayout.players[playLayout.selectedIndex].getDevLight(new LightCallbacks.LightCallback<Um1012DevLight, Integer>() {
                            @Override
                            public void onSuccess(Um1012DevLight devLight) {

                                hidePtzPanel();

                                layoutMenu2.setVisibility(View.GONE);
                                layout_light_lamp.setVisibility(View.VISIBLE);

                                // The radio button is picked by indexing lightRadioIds with the
                                // reported type.
                                rg_light.check(lightRadioIds[devLight.getValue().getLightType()]);
                                // The bar counts from 10 seconds, as the seek bar listener sends it.
                                seekBarLight.setProgress(devLight.getValue().getDuration() - 10);
                                tv_light_time.setText(devLight.getValue().getDuration() + "s");
                            }

                            @Override
                            public void onFailure(Integer integer) {

                            }
                        });
                        break;
                    case Traffic:
                        // The recharge page address is built from AppConfig.baseUrl and the node's
                        // umid and logged before the web screen opens; showTrafficRechargeDialog
                        // builds the same address.
                        String trafficUrl = AppConfig.baseUrl + "/boss-wx/?keyTime=1624440888266#/renew?sn=" + currentNode.getUmid();
                        CachePaths.log("trafficRechargeUrl", "url:" + trafficUrl);
                        AcUm1012WebActivity.start(AcUm1012PlayActivity.this, trafficUrl);
                        break;
                    case AlarmNotify:
                        requestAlarmPush();
                        break;
                }
            }
        });


    }

    private void updateCloudMenu() {

        if (menuAdapter == null) {
            return;
        }
        if (!TextUtils.isEmpty(currentNode.getUmid()) && currentNode.isSupportOss()
                && !CloudApiClient.getInstance().isLocalMode()) {
            List<Um1012MenuBean> data = menuAdapter.getData();
            boolean alreadyContain = false;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).menuType == Um1012MenuBean.MenuType.Cloud) {
                    alreadyContain = true;
                    break;
                }
            }
            if (!alreadyContain) {
                menuAdapter.addData(new Um1012MenuBean(Um1012MenuBean.MenuType.Cloud
                        , R.drawable.um1012_cloud_normal, getString(R.string.dev_message)));
            }
            return;
        }
        List<Um1012MenuBean> data = menuAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).menuType == Um1012MenuBean.MenuType.Cloud) {
                menuAdapter.remove(i);
                menuAdapter.notifyDataSetChanged();
                return;
            }
        }
    }


    /**
     * Asks for today's recordings, from 00:00:00 to 23:59:59 local time, and opens the playback
     * screen for the given node.
     */
    public void openPlayback(Um1012PlayNode node) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so 1 is added: 5 March gives iMonth 3 and iDay 5.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        TDateTime tDateTime2 = new TDateTime();
        TDateTime tDateTime1 = new TDateTime();
        tDateTime2.iYear = (short) year;
        tDateTime2.iMonth = (short) month;
        tDateTime2.iDay = (byte) day;
        tDateTime2.iHour = 23;
        tDateTime2.iMinute = 59;
        tDateTime2.iSecond = 59;
        tDateTime1.iYear = tDateTime2.iYear;
        tDateTime1.iMonth = tDateTime2.iMonth;
        tDateTime1.iDay = tDateTime2.iDay;
        tDateTime1.iHour = 0;
        tDateTime1.iMinute = 0;
        tDateTime1.iSecond = 0;
        // Both TDateTime values share the same date and differ only in time of day.
        AcUm1012PlayBackActivity.start(AcUm1012PlayActivity.this, node, tDateTime1, tDateTime2);
    }

    /**
     * Marks every tile of the given type as selected and clears all others, then redraws the whole
     * grid; it does nothing before initMenu has built the adapter.
     */
    public void selectMenuType(Um1012MenuBean.MenuType type) {

        if (menuAdapter == null) {
            return;
        }
        List<Um1012MenuBean> data = menuAdapter.getData();

        for (int i = 0; i < data.size(); i++) {

            Um1012MenuBean bean = data.get(i);
            if (bean.menuType == type) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }

        }
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the loading state, takes a snapshot through snapPrePoint, and on success stores the
     * device id and image path on the preset, saves it and refreshes the grid; the loading state
     * is hidden on both outcomes.
     */
    private void doSnapPrePoint(String devId, PrePointEntity prePoint) {

        LogUtils.debug("doSnapPrePoint serNum: " + prePoint.getSerNum());
        // Every path that follows, success, failure or early return, calls hideLoading to match
        // this call.
        showLoading();

        try {
            this.playLayout.snapPrePoint(new SnapCallback() {
                @Override
                public void onSuccess(String filePath) {

                    hideLoading();
                    // The loading state has already been hidden, so returning here when the view
                    // is gone leaves no spinner behind.
                    if (recycler_prepoint == null) {
                        return;
                    }
                    showToast(getString(R.string.preset_add) + prePoint.getSerNum());
                    // Once the image path is set, initPrePointList treats the tile as a stored
                    // preset, so a later normal-mode tap jumps to it instead of setting it.
                    prePoint.setDevId(devId);
                    prePoint.setImagePath(filePath);

                    LogUtils.debug("prePoint.setSerNum(serNum) serNum: " + prePoint.getSerNum());
                    prePoint.save();
                    prePointAdapter.notifyDataSetChanged();


                }

                @Override
                public void onFailure(Integer ret) {

                    hideLoading();
                    // -1 shows the add-failed text, 0 is silent, and any other code goes to
                    // ToastUtil.showError.
                    if (ret == -1) {
                        showToast(getString(R.string.preset_add_failed));
                    } else if (ret == 0) {

                    } else {
                        ToastUtil.showError(getActivity(), ret);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the PTZ panel is hidden and paging re-enabled here; callers show the menu grid
     * themselves.
     */
    public void hidePtzPanel() {
        this.layoutPtz.setVisibility(View.GONE);

        playLayout.setCanScroll(true);
    }

    /**
     * Implements press-and-hold: ACTION_DOWN starts the command and highlights its direction, and
     * UP or CANCEL sends command 0 at the same speed and restores the plain background.
     */
    public void handlePtzEvent(MotionEvent event, int command, int speed) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                playLayout.ptzControl(command, speed);
                setPtzBackground(command);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // CANCEL is handled like UP, so a gesture stolen by a parent view still sends the
                // 0 command and restores the plain background.
                playLayout.ptzControl(0, speed);

                this.rlPtzMain.setBackgroundResource(R.drawable.um1012_ptz_main);
                break;
            default:
                break;
        }
    }

    /**
     * The second argument goes to ptzControl unchanged; preset calls pass the preset's serial
     * number in that slot.
     */
    public void sendPtzCommand(int ptzType, int ptzCoord) {

        playLayout.ptzControl(ptzType, ptzCoord);
    }

    /**
     * Masks the screen-size bits and compares them with LARGE, so both large and xlarge screens
     * return true.
     */
    private boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Reads the device's motion-detect settings on its own thread and writes them back only when
     * the read returned 0 and the enable flag differs; for example, enabled 1 against a stored 0
     * sets 1 and saves it.
     */
    public class MotionDetectThread extends Thread {

        public int enabled;

        public MotionDetectThread(int enabled) {
            this.enabled = enabled;
        }

        @Override
        public void run() {
            PlayerCore player = playLayout.getPlayerCore();
            // Nothing is sent when the layout has no player core or the device is offline.
            if (player != null && player.isOnline()) {
                TAlarmMotionDetect tAlarmMotionDetect = new TAlarmMotionDetect();

                long gRet = player.getMotionDetect(0, player.handle, tAlarmMotionDetect);
                // A failed read or an unchanged flag leaves the device untouched, so starting the
                // thread twice with the same value writes at most once.
                if (gRet == 0 && this.enabled != tAlarmMotionDetect.bIfEnable) {
                    tAlarmMotionDetect.bIfEnable = enabled;
                    long sRet = player.setMotionDetect(player.handle, tAlarmMotionDetect);
                    if (sRet == 0) {
                        String motion = "TAlarmMotionDetect:灵敏度" + tAlarmMotionDetect.iLevel + "开关 ：" + tAlarmMotionDetect.bIfEnable;
                    }
                }
            }
        }
    }


    // 切换设备报警推送开关
    @SuppressLint("HandlerLeak")
    public void requestAlarmPush() {

        // The push client id identifies this phone to the enable and disable tasks.
        String cid = PushManager.getInstance().getClientid(this);

        // Without a client id or a current node the call does nothing and shows no message.
        if (!TextUtils.isEmpty(cid) && this.playLayout.getCurrentNode() != null) {

            if (playLayout.isAlarmOn(playLayout.getIndex())) {            // 关闭动测报警

                // Each Handler is created on the calling thread, the main thread for clicks, so
                // handleMessage can touch the layout; only what == 0 counts as success.
                new DisablePushTask(this, playLayout.getCurrentNode().getDevId(), cid, playLayout.getCurrentNode(), new Handler() {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        super.handleMessage(msg);
                        // Only after the server change succeeds are the local alarm state and the
                        // device's motion detection switched to match.
                        if (msg.what == 0) {
                            playLayout.setAlarmState(playLayout.getIndex(), false, cid);
                            new MotionDetectThread(0).start();
                        }
                    }
                }).execute();
            } else {    // 启动动测报警
                new EnablePushTask(this, playLayout.getCurrentNode().getDevId(), cid, playLayout.getCurrentNode(), new Handler() {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 0) {
                            playLayout.setAlarmState(playLayout.getIndex(), true, cid);
                            new MotionDetectThread(1).start();
                        }
                    }
                }).execute();
            }
        }
    }

    @OnClick({R.id.btnid_record, R.id.btnid_snap, R.id.id_quality_clear, R.id.id_quality_high,
            R.id.playviewid_cloud_ptz, R.id.playviewid_cloud_sound, R.id.playviewid_cloud_stream, R.id.playviewid_cloud_talk
    })
    public void onLandViewClick(View view) {
        // These ids belong to the landscape controls.
        switch (view.getId()) {

            case R.id.id_quality_high://切换高清

                // The button's own stream type is requested, playing or not.
                if (playLayout.isPlaying()) {
                    playLayout.setMediaStreamType(STREAM_MAIN);
                    return;
                }
                playLayout.setMediaStreamType(STREAM_MAIN);

                break;
            case R.id.id_quality_clear: //切换清晰


                if (playLayout.isPlaying()) {
                    playLayout.setMediaStreamType(STREAM_SUB);
                    return;
                }

                playLayout.setMediaStreamType(STREAM_SUB);

                break;
            case R.id.btnid_snap:
                takeScreenshot();
                break;
            case R.id.playviewid_cloud_sound:	// 语音

                playLayout.switchAudio();
                break;

            case R.id.playviewid_cloud_talk: // 对讲

                checkTalkPermission();

                break;
            case R.id.btnid_record:

                recordVideo(); // 录像
                break;
            case R.id.playviewid_cloud_ptz:

                // The PTZ and stream groups exclude each other: opening either hides the other and
                // the press-to-talk bar.
                if (ptzRadioGroup.getVisibility() == View.VISIBLE) {
                    ptzRadioGroup.setVisibility(View.GONE);
                } else {
                    ptzRadioGroup.setVisibility(View.VISIBLE);
                }
                streamRadioGroup.setVisibility(View.GONE);
                ll_talk_press_land.setVisibility(View.GONE);

                break;

            case R.id.playviewid_cloud_stream:

                // Tapping the stream button always closes the PTZ group first, and a second tap
                // closes the stream group itself.
                ptzRadioGroup.setVisibility(View.GONE);

                if (streamRadioGroup.getVisibility() == View.VISIBLE) {
                    streamRadioGroup.setVisibility(View.GONE);
                } else {
                    streamRadioGroup.setVisibility(View.VISIBLE);
                }
                ll_talk_press_land.setVisibility(View.GONE);


                break;
        }
    }


    /**
     * On API 30 and above the snapshot is taken at once without asking for storage permission;
     * below that, WRITE_EXTERNAL_STORAGE is checked first.
     */
    private void takeScreenshot() {

        // 30 is the API level of Android 11.
        if (Build.VERSION.SDK_INT >= 30) {

            captureScreenshot();

        } else {

            boolean requestPermission = checkPermissions(R.string.permissions_s_desc_screen_shot, REQUEST_SCREENSHOT, new PermissionCallback() {
                @Override
                public void onNeverAskAgain(int requestCode, List<String> perms) {
                    showPermissionDialog(R.string.permissions_s_denied, R.string.permission_s_content, PERMISSION_DIALOG_DELAY);
                }

                @Override
                public void onGranted(int requestCode, List<String> perms) {


                    captureScreenshot();

                }

                @Override
                public void onDenied(int requestCode, List<String> perms) {
                    Toast.makeText(getActivity(), R.string.screen_s_shot_failed, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSettingsBack() {
                    if (hasPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                        captureScreenshot();
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // checkPermissions returns true when the permission is already held; otherwise the
            // snapshot waits for onGranted or for the return from the settings page.
            if (requestPermission) {

                captureScreenshot();
            }
        }

    }

    /**
     * The layout takes the picture and reports the saved file path; any failure code is shown
     * through ToastUtil.showError, and exceptions are only printed.
     */
    private void captureScreenshot() {

        try {
            this.playLayout.snapShot(new SnapCallback() {
                @Override
                public void onSuccess(String filePath) {

                    // The saved path is also shown in the toast below.
                    handleResult(filePath);

                    showToast(getString(R.string.image_s_save_in) + filePath);
                }

                @Override
                public void onFailure(Integer ret) {
                    ToastUtil.showError(getActivity(), ret);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResult(Object obj) {

    }

    /**
     * Follows the same permission path as takeScreenshot, but its result toggles recording.
     */
    private void recordVideo() {

        if (Build.VERSION.SDK_INT >= 30) {

            startRecordFlow();
        } else {

            boolean requestPermission = checkPermissions(R.string.permissions_s_desc_record, REQUEST_RECORD, new PermissionCallback() {
                @Override
                public void onNeverAskAgain(int requestCode, List<String> perms) {
                    showPermissionDialog(R.string.permissions_s_denied, R.string.permission_s_content, PERMISSION_DIALOG_DELAY);
                }

                @Override
                public void onGranted(int requestCode, List<String> perms) {

                    startRecordFlow();

                }

                @Override
                public void onDenied(int requestCode, List<String> perms) {
                    Toast.makeText(getActivity(), R.string.record_s_failed, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSettingsBack() {
                    if (hasPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                        startRecordFlow();
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (requestPermission) {

                startRecordFlow();
            }
        }
    }

    /**
     * switchRecord flips the recording state; the new state comes back through onRecordChanged,
     * which redraws both record buttons.
     */
    private void startRecordFlow() {

        try {
            this.playLayout.switchRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs RECORD_AUDIO on every API level; returning from settings does nothing here, so the
     * user must tap talk again.
     */
    private void checkTalkPermission() {

        boolean requestPermission = checkPermissions(R.string.permissions_s_desc_speak, REQUEST_SPEAK, new PermissionCallback() {
            @Override
            public void onNeverAskAgain(int requestCode, List<String> perms) {
                showPermissionDialog(R.string.permissions_s_denied, R.string.permission_s_content, PERMISSION_DIALOG_DELAY);
            }

            @Override
            public void onGranted(int requestCode, List<String> perms) {
                toggleTalk();
            }

            @Override
            public void onDenied(int requestCode, List<String> perms) {
                Toast.makeText(getActivity(), R.string.speak_strings__failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSettingsBack() {
            }
        }, Manifest.permission.RECORD_AUDIO);

        // Talk is toggled here when RECORD_AUDIO is already held, else by onGranted.
        if (requestPermission) {

            toggleTalk();
        }
    }

    /**
     * Talk is refused with a toast while nothing plays; otherwise switchTalk flips it and
     * onTalkChanged later updates the Talk tile.
     */
    private void toggleTalk() {

        // Checked only after the permission, so a granted request still ends in this toast when
        // playback has stopped.
        if (!playLayout.isPlaying()) {
            Toast.makeText(this, R.string.only_play_s_speak, Toast.LENGTH_SHORT).show();
            return;
        }

        playLayout.switchTalk();
    }

    /**
     * The adapter and click listener are created once, and every later PTZ open only refills the
     * tiles for the current node through PrePointLoader.
     */
    private void initPrePointList() {

        // This guard keeps one adapter and one click listener however often the PTZ panel opens.
        if (prePointAdapter == null) {
            recycler_prepoint.setLayoutManager(new GridLayoutManager(this, 3));
            prePointAdapter = new PrePointAdapter();
            recycler_prepoint.setAdapter(prePointAdapter);
            prePointAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    PrePointEntity prePointEntity = prePointAdapter.getData().get(position);
                    // An empty image path marks an unset slot: normal mode sets it, while edit
                    // mode ignores the tap; a stored slot is checked or unchecked in edit mode and
                    // jumped to otherwise.
                    if (TextUtils.isEmpty(prePointEntity.getImagePath())) {

                        if (editMode == MODE_EDIT) { // 编辑模式不允许添加

                        } else {
                            PrePointEntity entity = prePointAdapter.getData().get(position);
                            setPrePoint(entity);
                        }
                    } else {

                        if (editMode == MODE_EDIT) {

                            prePointEntity.setChecked(!prePointEntity.isChecked());
                            prePointAdapter.notifyDataSetChanged();
                        } else {
                            gotoPrePoint(prePointEntity);
                        }
                    }
                }
            });
        }

        // Filled again for currentNode on each PTZ open, so switching windows shows that node's
        // presets.
        PrePointLoader.fillPrePointAdapter(currentNode, prePointAdapter);
    }

    /**
     * Sends command 15 with the slot's serial number, then snapshots the picture and saves it as
     * the slot's thumbnail.
     */
    private void setPrePoint(PrePointEntity entity) {

        sendPtzCommand(15, entity.getSerNum());

        doSnapPrePoint(currentNode.getDevId(), entity);
    }

    /**
     * Sends command 39 with the preset's serial number and confirms with a toast naming that
     * number.
     */
    private void gotoPrePoint(PrePointEntity entity) {

        sendPtzCommand(39, entity.getSerNum());
        showToast(getString(R.string.preset_jump) + entity.getSerNum());
    }

    /**
     * Flips editMode, marks every preset entity as editing or not, and shows or hides the edit
     * bar; prePointAdapter must already exist, which holds once the PTZ panel has been opened.
     */
    public void toggleEditMode() {
        if (editMode == MODE_EDIT) {
            editMode = MODE_NORMAL;
            for (int j = 0; j < prePointAdapter.getData().size(); j++) {
                prePointAdapter.getData().get(j).setEditing(false);
            }
            prePointAdapter.notifyDataSetChanged();
            // Leaving edit mode hides the delete and cancel bar along with the per-tile edit
            // state.
            findViewById(R.id.ll_edit_view).setVisibility(View.GONE);
        } else {
            editMode = MODE_EDIT;
            for (int j = 0; j < prePointAdapter.getData().size(); j++) {
                prePointAdapter.getData().get(j).setEditing(true);
            }
            prePointAdapter.notifyDataSetChanged();
            findViewById(R.id.ll_edit_view).setVisibility(View.VISIBLE);
        }
    }

    @OnTouch({R.id.id__ptz_add_zoom, R.id.id__ptz_addn_zoom, R.id.id__ptz_add_focus, R.id.id__ptz_addn_focus
            , R.id.id__ptz_add_aperture, R.id.id__ptz_addn_aperture,
            R.id.id__ptz_up, R.id.id__ptz_down, R.id.id__ptz_left, R.id.id__ptz_right, R.id.btn_talk_press_land
    })
    public boolean onPtzTouch(View v, MotionEvent event) {

        // Each button passes a fixed command code at speed 6: zoom uses 6 and 5, focus 7 and 8,
        // aperture 13 and 14, and the directions 9 to 12, which are the only codes with a
        // directional background.
        switch (v.getId()) {
            case R.id.id__ptz_add_zoom:
                handlePtzEvent(event, 6, 6);
                break;
            case R.id.id__ptz_addn_zoom:
                handlePtzEvent(event, 5, 6);
                break;
            case R.id.id__ptz_add_focus:
                handlePtzEvent(event, 7, 6);
                break;
            case R.id.id__ptz_addn_focus:
                handlePtzEvent(event, 8, 6);
                break;
            case R.id.id__ptz_add_aperture:
                handlePtzEvent(event, 13, 6);
                break;
            case R.id.id__ptz_addn_aperture:
                handlePtzEvent(event, 14, 6);
                break;
            case R.id.id__ptz_up:
                handlePtzEvent(event, 9, 6);
                break;
            case R.id.id__ptz_down:
                handlePtzEvent(event, 10, 6);
                break;
            case R.id.id__ptz_left:
                handlePtzEvent(event, 11, 6);
                break;
            case R.id.id__ptz_right:
                handlePtzEvent(event, 12, 6);
                break;
            case R.id.btn_talk_press_land:

                // Press-to-talk lasts while the finger is down: DOWN opens talk on the node's
                // channel, and UP or CANCEL ends it.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        try {
                            // Exceptions from opening talk are printed and the talking flag is
                            // then not set.
                            playLayout.openTalk(currentNode.getDev_ch_no(), 0); // 对讲
                            playLayout.setTalking(true);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // UP has no break, so it falls into CANCEL and setPPT(false) runs twice on
                    // release.
                    case MotionEvent.ACTION_UP:
                        playLayout.setPPT(false);
                    case MotionEvent.ACTION_CANCEL:
                        playLayout.setPPT(false);// 关闭对讲
                        break;
                    default:
                        // Any other action, such as a move, returns false here without running the
                        // code below.
                        return false;
                }
                break;

            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the touched view's own touch handling
        // still runs.
        return false;
    }

    @OnClick({R.id.id__iv_close, R.id.id__iv_close1})
    public void onPtzViewClicked(View view) {
        // id__iv_close has no break, so after restoring lastPageNum it falls into the shared close
        // steps; id__iv_close1 only closes the panels.
        switch (view.getId()) {
            case R.id.id__iv_close:
                // The page count that was in use before the PTZ panel collapsed the layout to one
                // window is restored.
                playLayout.setOnePageNum(playLayout.lastPageNum);
            case R.id.id__iv_close1:

                hidePtzPanel();
                layoutMenu2.setVisibility(View.VISIBLE);
                layout_light_lamp.setVisibility(View.GONE);
                break;
        }
    }

    public void applyOrientation(Configuration paramConfiguration) {
        // Landscape: full screen with the title, the menu and the first land control row hidden.
        // In portrait the PTZ helper is reset as well.
        if (paramConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLand = true;
            hideSystemBars();
            title_layout.setVisibility(View.GONE);
            ll_menu.setVisibility(View.GONE);
            playLayout.setLand(isLand);
            ib_exit_full_screen.setVisibility(View.VISIBLE);
            ll_land_control_layout1.setVisibility(View.GONE);
            ll_land_control_layout2.setVisibility(View.VISIBLE);

        } else {

            isLand = false;
            showSystemBars();
            title_layout.setVisibility(View.VISIBLE);
            ll_menu.setVisibility(View.VISIBLE);

            playLayout.setLand(isLand);

            ib_exit_full_screen.setVisibility(View.GONE);
            ll_land_control_layout1.setVisibility(View.GONE);
            ll_land_control_layout2.setVisibility(View.GONE);
            if (ptzHelper != null) {

                ptzHelper.reset();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {

        super.onConfigurationChanged(paramConfiguration);
        this.applyOrientation(paramConfiguration);
    }


    /**
     * Set once from the -10001 status branch and never cleared.
     */
    public UmidDialog cloudDialog;
    /**
     * setCompoundDrawables draws a drawable only with bounds set, so they are set to the
     * drawable's minimum size first.
     */
    public void setTopDrawable(TextView textView, int drawableId) {

        Drawable drawable = getDrawable(drawableId);
        // Using the minimum size keeps the icon at its natural dimensions above the text.
        drawable.setBounds(new Rect(0, 0,
                drawable.getMinimumWidth(), drawable.getMinimumHeight()));
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * The builder field stays non-null while a dialog is shown, so repeated -6151 reports don't
     * stack dialogs; once cancelled, trafficDialogDismissed stops it from appearing again in this
     * activity instance.
     */
    public void showTrafficRechargeDialog() {
        // Both conditions must hold: no dialog is showing and the user has not cancelled one
        // before.
        if (trafficDialogBuilder == null && !trafficDialogDismissed) {
            trafficDialogBuilder = new AlertDialog.Builder(this);
            trafficDialogBuilder.setCancelable(false);
            trafficDialogBuilder.setTitle(R.string.permission_s_tip)
                    .setMessage(R.string.traffic_recharge1)
                    .setPositiveButton(R.string.traffic_recharge, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String url = AppConfig.baseUrl + "/boss-wx/?keyTime=1624440888266#/renew?sn=" + currentNode.getUmid();
                            CachePaths.log("trafficRechargeUrl", "url:" + url);
                            AcUm1012WebActivity.start(AcUm1012PlayActivity.this, url);
                            dialog.cancel();
                            // Clearing the builder after recharging lets a later -6151 report show
                            // the dialog again.
                            trafficDialogBuilder = null;
                        }
                    })
                    .setNegativeButton(R.string.s_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            trafficDialogDismissed = true; // 取消再次弹出
                            dialog.cancel();
                            trafficDialogBuilder = null;
                        }
                    })
                    .show();
        }
    }
    /**
     * Non-null from the moment the dialog is built until either button clears it.
     */
    public AlertDialog.Builder trafficDialogBuilder;
    /**
     * Set only by the cancel button, and it is never reset.
     */
    public boolean trafficDialogDismissed = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshNodeEvent(NodeRefreshEvent event){

        // Runs on the main thread, for this screen's node only: the title follows the renamed node.
        // Alarm state: state 1 means on.
        if (!currentNode.getNodeId().equals(event.getNode().getNodeId())) {
            return;
        }
        currentNode.setName(event.getNode().getName());
        if (title != null) {
            title.setText(currentNode.getName());
        }

        // The node is swapped for the event's copy even when no client id is available; the alarm
        // state is updated only with a non-empty client id.
        if(playLayout.getCurrentNode() != null){

            String cid = PushManager.getInstance().getClientid(this);
            // The id is compared against the layout's own current node, which can differ from
            // currentNode.
            if(!TextUtils.isEmpty(cid) && playLayout.getCurrentNode().getNodeId().equals(event.getNode().getNodeId())){

                playLayout.setAlarmState(playLayout.getIndex(), event.state == 1, cid);
            }

            // Replaces the layout's node with the event's copy, so later getDevId and getNodeId
            // calls see the refreshed data.
            playLayout.setCurrentNode(event.getNode());
        }
    }


    @Override
    public void initData() {
        super.initData();
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {

        // Every window is stopped before the activity pauses, and onResume restarts them through
        // resumeAll.
        playLayout.stopAll(true, 0);
        super.onPause();
    }

    @Override
    public void onResume() {
        // resumeAll restarts the windows that onPause stopped.
        playLayout.resumeAll();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops playback again in case onPause did not, then unregisters so node events no longer
        // reach a destroyed screen.
        playLayout.stopAll(true, 0);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @OnClick({R.id.id__iv_full_screen, R.id.id__btn_windows, R.id.id__btn_alarm, R.id.id__btn_stream, R.id.id__btn_audio,
            R.id.id__ib_exit_full_screen, R.id.id__id__btn_record, R.id.id__id__btn_snap, R.id.id__btn_setting,
            R.id.id__rb_light1, R.id.id__rb_light2, R.id.id__rb_light3
            , R.id.rb_menu_ptz, R.id.rb_menu_preset, R.id.tv_preset_edit, R.id.tv_preset_delete, R.id.tv_preset_cancel})
    public void onViewClicked(View view) {
        // These ids belong to the portrait controls and the PTZ and preset panels.
        switch (view.getId()) {
            case R.id.id__id__btn_snap:
                takeScreenshot();
                break;
            case R.id.id__rb_light1:
            case R.id.id__rb_light2:
            case R.id.id__rb_light3:
                // Sends the chosen level with the current duration: id__rb_light3 at progress 50
                // sends setLight(2, 60).
                playLayout.setLight(getLightLevel(), seekBarLight.getProgress() + 10);
                break;
            case R.id.rb_menu_ptz:

                findViewById(R.id.ll_ptz_menu).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_preset_menu).setVisibility(View.GONE);
                tv_preset_edit.setVisibility(View.GONE);

                break;
            case R.id.rb_menu_preset:

                findViewById(R.id.ll_ptz_menu).setVisibility(View.GONE);
                findViewById(R.id.ll_preset_menu).setVisibility(View.VISIBLE);
                tv_preset_edit.setVisibility(View.VISIBLE);

                break;
            case R.id.tv_preset_edit:
                toggleEditMode();
                break;
            case R.id.tv_preset_cancel:
                toggleEditMode();
                break;
            case R.id.tv_preset_delete:

                // Each checked preset is reset to an unset slot: its image path is cleared and
                // saved, and command 16 is sent with its serial number; then edit mode is left.
                List<PrePointEntity> data = prePointAdapter.getData();
                for (PrePointEntity ppEntity : data) {

                    if (ppEntity.isChecked()) { // 是选中状态
                        ppEntity.setChecked(false);

                        // With an empty path the tile counts as unset again in initPrePointList's
                        // click rule.
                        ppEntity.setImagePath("");
                        ppEntity.save();

                        // The device command runs for each checked entry, so deleting three
                        // presets sends three commands.
                        playLayout.ptzControl(16, ppEntity.getSerNum());
                    }
                }
                toggleEditMode();
                break;
            case R.id.id__btn_windows:

                // Same 1-to-4 toggle as the FourScreen tile.
                if (playLayout.currentPageNum == 1) {
                    playLayout.setOnePageNum(4);
                    return;
                }
                playLayout.setOnePageNum(1);
                break;
            case R.id.id__id__btn_record:
                recordVideo();
                break;

            case R.id.id__btn_alarm:
                requestAlarmPush(); // 推送报警
                break;

            case R.id.id__btn_audio:
                playLayout.switchAudio();
                break;
            case R.id.id__btn_stream: // 为改变码流

                updateStreamType();

                break;
            case R.id.id__btn_setting:
                AcUm1012DvrSetActivity.launch(this, currentNode);
                break;
            case R.id.id__ib_exit_full_screen:

                // On large screens this button closes the screen; on others it only turns the
                // screen back to portrait.
                if (isLargeScreen(this)) {
                    finish();
                } else {
                    toggleFullScreen();
                }
                break;
            case R.id.id__iv_full_screen:

                toggleFullScreen();
                break;
        }
    }

    /**
     * Switches away from the last reported type, and -1 counts as not main, so the first tap
     * before any report asks for STREAM_MAIN; the buttons change only when status 2 reports the
     * new type.
     */
    private void updateStreamType() {
        if (streamType == STREAM_MAIN) {
            playLayout.setMediaStreamType(STREAM_SUB);
        } else {
            playLayout.setMediaStreamType(STREAM_MAIN);

        }
    }

    /**
     * Both radio groups come from the landscape controls and are toggled in onLandViewClick.
     */
    private void initPtzViews() {

        ptzRadioGroup = findViewById(R.id.rg_ptz);
        streamRadioGroup = findViewById(R.id.rg_stream);

        // The helper receives the PTZ group and the layout it sends commands to.
        ptzHelper = new PtzHelper(this, ptzRadioGroup, playLayout);
    }


    /**
     * Only directions 9 to 12 have their own background; any other command, such as zoom 6, shows
     * the plain pad.
     */
    public void setPtzBackground(int command) {  //设置开启时的背景

        if (command == 9) {
            this.rlPtzMain.setBackgroundResource(R.drawable.um1012_ptz_main_up);
        } else if (command == 10) {
            this.rlPtzMain.setBackgroundResource(R.drawable.um1012_ptz_main_down);
        } else if (command == 11) {
            this.rlPtzMain.setBackgroundResource(R.drawable.um1012_ptz_main_left);

        } else if (command == 12) {
            this.rlPtzMain.setBackgroundResource(R.drawable.um1012_ptz_main_right);
        } else {

            this.rlPtzMain.setBackgroundResource(R.drawable.um1012_ptz_main);

        }
    }

    /**
     * 发送获取设备能力的操作
     */
    private void requestDevAbilityLevel() {
        Um1012ReqDevAbilityLevel devAbilityLevelRequest = new Um1012ReqDevAbilityLevel();
        devAbilityLevelRequest.setOperation(109);
        devAbilityLevelRequest.setRequest_Type(0);

        LogUtils.debug("getDevAbilityLevel: " + playLayout.players[playLayout.selectedIndex].deviceInfo);
        DevRequestHelper.send(playLayout.players[playLayout.selectedIndex].deviceHandle, devAbilityLevelRequest.toBytes(), TAG, new ResultCallbacks.ResultCallback<DevResponse, Integer>() {
            @Override
            public void onFailure(Integer ret) {

                hideLoading();
                ToastUtil.showError(getActivity(), ret);
            }

            @Override
            public void onSuccess(DevResponse response) {

                hideLoading();

                LogUtils.debug("getDevAbilityLevel" + response.responseJson + "   " + response.ret);

                abilityLevel = JSON.parseObject(response.responseJson, Um1012DevAbilityLevel.class);

                if (abilityLevel.getResult() == 1) {

                    abilityLevel.getValue().getTalk_Local();
                    abilityLevel.getValue().getTalk_Radio();
                    abilityLevel.getValue().getTalk_Front_End();
                }
            }
        });


    }


    /**
     * Written only by applyOrientation and read by toggleFullScreen to pick the opposite
     * orientation.
     */
    public boolean isLand;

    /** Full screen: landscape, else back to portrait; onConfigurationChanged lays the screen out. */
    public void toggleFullScreen() {
        // This replaces the SENSOR orientation set in initView, so after the first toggle the
        // screen stays in the requested orientation until toggled again.
        setRequestedOrientation(isLand ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void hideSystemBars() {
        // IMMERSIVE_STICKY lets a swipe show the bars briefly without leaving full screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void showSystemBars() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /** Tells that a permission was refused for good and offers the app's settings page. */
    public void showPermissionDialog(int titleRes, int messageRes, int delayMs) {
        new AlertDialog.Builder(this).setTitle(titleRes).setMessage(messageRes)
                .setPositiveButton(R.string.permission_s_settings, (dialog, which) -> startActivity(new Intent(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.fromParts("package", getPackageName(), null))))
                .setNegativeButton(R.string.s_cancel, null).show();
    }

    /**
     * Compared with playLayout.getStreamType(): 0 selects the main stream and 1 the sub stream.
     */
    private static final int STREAM_MAIN = 0;
    private static final int STREAM_SUB = 1;
    /**
     * The two values of editMode.
     */
    private static final int MODE_NORMAL = 0;
    private static final int MODE_EDIT = 1;


}
