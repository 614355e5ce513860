/*
 * Binds the camera-settings screen: it fills the title and two menu-row fields and sends clicks on
 * five rows to the activity's onViewClicked. Each row is looked up as a required view under the
 * source root, and its view is kept here so unbind can detach its listener. unbind clears the
 * three activity fields and five listeners, and a second call throws.
 */
package com.bellavo.lite.Ui.dvr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012CameraSetActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is the state the guard in unbind checks.
   */
  private AcUm1012CameraSetActivity target;

  private View imageControlView;

  private View advanceSettingView;

  private View modifyNameView;

  private View commonAlarmView;

  private View videoPlanView;

  @UiThread
  public AcUm1012CameraSetActivity_ViewBinding(AcUm1012CameraSetActivity target) {
    // Lookups start at the decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcUm1012CameraSetActivity_ViewBinding(final AcUm1012CameraSetActivity target, View source) {
    this.target = target;

    View view;
    // The title is only a field and gets no click listener.
    target.um1012title = Utils.findRequiredViewAsType(source, R.id.id__title, "field 'um1012title'", TextView.class);
    // The image-control and advanced rows are also activity fields because the activity toggles
    // their visibility after the ability query.
    view = Utils.findRequiredView(source, R.id.id__ll_video_image_control, "field 'um1012ll_video_image_control' and method 'onViewClicked'");
    target.um1012ll_video_image_control = Utils.castView(view, R.id.id__ll_video_image_control, "field 'um1012ll_video_image_control'", LinearLayout.class);
    imageControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__ll_video_advance_setting, "field 'id__ll_video_advance_setting' and method 'onViewClicked'");
    target.id__ll_video_advance_setting = Utils.castView(view, R.id.id__ll_video_advance_setting, "field 'id__ll_video_advance_setting'", LinearLayout.class);
    advanceSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rename, alarm and recording-plan rows only receive clicks, so this binder holds their
    // only reference.
    view = Utils.findRequiredView(source, R.id.id__ll_modify_name, "method 'onViewClicked'");
    modifyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__ll_common_alarm, "method 'onViewClicked'");
    commonAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__ll_video_plan, "method 'onViewClicked'");
    videoPlanView = view;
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
    AcUm1012CameraSetActivity target = this.target;
    // Checked before cleanup, so a repeated unbind fails immediately and touches no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.um1012title = null;
    target.um1012ll_video_image_control = null;
    target.id__ll_video_advance_setting = null;

    // Detaching every listener drops the anonymous listeners that hold the activity from views
    // that may outlive it.
    imageControlView.setOnClickListener(null);
    imageControlView = null;
    advanceSettingView.setOnClickListener(null);
    advanceSettingView = null;
    modifyNameView.setOnClickListener(null);
    modifyNameView = null;
    commonAlarmView.setOnClickListener(null);
    commonAlarmView = null;
    videoPlanView.setOnClickListener(null);
    videoPlanView = null;
  }
}
