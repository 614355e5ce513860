/*
 * Butter Knife binding for the native settings screen. For each of the five switches it finds the
 * view by id, casts it to SwitchCompat, assigns it to the matching activity field and keeps the
 * view in its own field. It also installs a debouncing click listener that forwards every click to
 * onViewClicked. unbind clears the activity fields and removes each listener through the views it
 * kept.
 */
package com.bellavo.lite.Ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012NativeSettingActivity_ViewBinding implements Unbinder {
  private AcUm1012NativeSettingActivity target;

  /**
   * This field and the four views below are kept only so that unbind can detach their click
   * listeners after the activity's fields have been cleared.
   */
  private View playFluentView;

  private View noDisturbView;

  private View alarmSoundView;

  private View noiseReduceView;

  private View playScaleView;

  @UiThread
  public AcUm1012NativeSettingActivity_ViewBinding(AcUm1012NativeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcUm1012NativeSettingActivity_ViewBinding(final AcUm1012NativeSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id. The message names both the field and the
    // click method bound to it.
    view = Utils.findRequiredView(source, R.id.id__switch_play_fluent, "field 'um1012switch_play_fluent' and method 'onViewClicked'");
    // castView throws if the found view is not a SwitchCompat.
    target.um1012switch_play_fluent = Utils.castView(view, R.id.id__switch_play_fluent, "field 'um1012switch_play_fluent'", SwitchCompat.class);
    playFluentView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a rapid double
    // tap forwards one click. The anonymous class holds the final target to reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining four switches repeat the same find, cast, store and listen sequence, each with
    // its own id and field.
    view = Utils.findRequiredView(source, R.id.id__switch_no_disturb, "field 'um1012switch_no_disturb' and method 'onViewClicked'");
    target.um1012switch_no_disturb = Utils.castView(view, R.id.id__switch_no_disturb, "field 'um1012switch_no_disturb'", SwitchCompat.class);
    noDisturbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__switch_alarm_sound, "field 'um1012switch_alarm_sound' and method 'onViewClicked'");
    target.um1012switch_alarm_sound = Utils.castView(view, R.id.id__switch_alarm_sound, "field 'um1012switch_alarm_sound'", SwitchCompat.class);
    alarmSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__switch_audio_noise_reduce, "field 'um1012switch_audio_noise_reduce' and method 'onViewClicked'");
    target.um1012switch_audio_noise_reduce = Utils.castView(view, R.id.id__switch_audio_noise_reduce, "field 'um1012switch_audio_noise_reduce'", SwitchCompat.class);
    noiseReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_play_scale, "field 'switch_play_scale' and method 'onViewClicked'");
    target.switch_play_scale = Utils.castView(view, R.id.switch_play_scale, "field 'switch_play_scale'", SwitchCompat.class);
    playScaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012NativeSettingActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.um1012switch_play_fluent = null;
    target.um1012switch_no_disturb = null;
    target.um1012switch_alarm_sound = null;
    target.um1012switch_audio_noise_reduce = null;
    target.switch_play_scale = null;

    // Removing the listeners drops their references to the activity. The views are then released.
    playFluentView.setOnClickListener(null);
    playFluentView = null;
    noDisturbView.setOnClickListener(null);
    noDisturbView = null;
    alarmSoundView.setOnClickListener(null);
    alarmSoundView = null;
    noiseReduceView.setOnClickListener(null);
    noiseReduceView = null;
    playScaleView.setOnClickListener(null);
    playScaleView = null;
  }
}
