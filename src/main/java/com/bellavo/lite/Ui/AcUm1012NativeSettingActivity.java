/*
 * Settings screen whose five switches mirror static flags in SessionManager. initData copies each
 * flag into its switch. Each click on a switch writes that switch's current checked state back to
 * its flag and then persists all settings with SessionManager.save. The binding class routes the
 * clicks of all five switches here.
 */
package com.bellavo.lite.Ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.meyetech.umeye.android.R;

import common.app.session.SessionManager;

public class AcUm1012NativeSettingActivity extends AcUm1012WithBackActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, AcUm1012NativeSettingActivity.class);
        context.startActivity(starter);
    }

    /**
     * Each switch pairs with one SessionManager flag: play fluent, no disturb, alarm sound, audio
     * noise reduce and play scale, in that order down to switch_play_scale.
     */
    @BindView(R.id.id__switch_play_fluent)
    public SwitchCompat um1012switch_play_fluent;
    @BindView(R.id.id__switch_no_disturb)
    public SwitchCompat um1012switch_no_disturb;
    @BindView(R.id.id__switch_alarm_sound)
    public SwitchCompat um1012switch_alarm_sound;
    @BindView(R.id.id__switch_audio_noise_reduce)
    public SwitchCompat um1012switch_audio_noise_reduce;
    @BindView(R.id.switch_play_scale)
    public SwitchCompat switch_play_scale;
    @Override
    public int getLayoutId() {
        return R.layout.um1012_native_setting_activity;
    }

    @Override
    public void initData() {
        super.initData();
        um1012switch_play_fluent.setChecked(SessionManager.playFluentEnabled);
        um1012switch_no_disturb.setChecked(SessionManager.noDisturbEnabled);
        um1012switch_alarm_sound.setChecked(SessionManager.alarmSoundEnabled);
        um1012switch_audio_noise_reduce.setChecked(SessionManager.audioNoiseReduceEnabled);
        switch_play_scale.setChecked(SessionManager.playScaleEnabled);
    }

    /**
     * A SwitchCompat toggles itself before its click listener runs, so isChecked already reports
     * the state the user just chose.
     */
    @OnClick({R.id.id__switch_play_fluent, R.id.id__switch_no_disturb, R.id.id__switch_alarm_sound, R.id.id__switch_audio_noise_reduce,R.id.switch_play_scale})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id__switch_play_fluent:
                SessionManager.playFluentEnabled = um1012switch_play_fluent.isChecked();
                break;
            case R.id.id__switch_no_disturb:
                SessionManager.noDisturbEnabled = um1012switch_no_disturb.isChecked();
                break;
            case R.id.id__switch_alarm_sound:
                SessionManager.alarmSoundEnabled = um1012switch_alarm_sound.isChecked();
                break;
            case R.id.id__switch_audio_noise_reduce:
                SessionManager.audioNoiseReduceEnabled = um1012switch_audio_noise_reduce.isChecked();
                break;
            case R.id.switch_play_scale:
                SessionManager.playScaleEnabled = switch_play_scale.isChecked();
                break;
        }
        // Runs after every handled click, including an id that matches no case, so each toggle is
        // saved immediately rather than when the screen closes.
        SessionManager.save(this);

    }
}
