/*
 * Looks up the activity's views in its layout, stores them in the activity's bound fields, and
 * attaches click listeners that forward to onViewClicked, onViewClicked1 or onViewClicked2. Each
 * clickable view is also kept in a field here so that unbind can detach its listener later. A
 * missing view makes construction fail, with the description string naming the field or method.
 * unbind clears the activity's fields and listeners once; a second call throws.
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

public class AcUm1012DvrSetActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, which is how a second unbind is
   * detected.
   */
  private AcUm1012DvrSetActivity target;

  /**
   * Clickable views are held so that unbind can remove their listeners; rows bound only for clicks
   * have no field in the activity.
   */
  private View viewPwdManager;

  private View viewRecordStorage;

  private View viewVideoImageControl;

  private View viewVideoAdvanceSetting;

  private View viewDevShare;

  private View viewDevInfo;

  private View viewVideoLightSetting;

  private View viewParam;

  private View viewModifyName;

  private View viewCommonAlarm;

  private View viewVideoPlan;

  private View viewChannel;

  private View viewTimeSet;

  @UiThread
  public AcUm1012DvrSetActivity_ViewBinding(AcUm1012DvrSetActivity target) {
    // The one-argument form searches the whole window through its decor view, so it must run after
    // the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcUm1012DvrSetActivity_ViewBinding(final AcUm1012DvrSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step, for views that get no click listener.
    target.um1012title = Utils.findRequiredViewAsType(source, R.id.id__title, "field 'um1012title'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.id__ll_pwd_manager, "field 'id__ll_pwd_manager' and method 'onViewClicked'");
    target.id__ll_pwd_manager = Utils.castView(view, R.id.id__ll_pwd_manager, "field 'id__ll_pwd_manager'", LinearLayout.class);
    viewPwdManager = view;
    // Debouncing listeners drop further clicks until the main thread re-enables them after the
    // first, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The password row goes to onViewClicked, which switches on the view id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__ll_record_storage, "field 'id__ll_record_storage' and method 'onViewClicked'");
    target.id__ll_record_storage = Utils.castView(view, R.id.id__ll_record_storage, "field 'id__ll_record_storage'", LinearLayout.class);
    viewRecordStorage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The image-control row forwards to onViewClicked1, the per-channel handler.
    view = Utils.findRequiredView(source, R.id.id__ll_video_image_control, "field 'um1012ll_video_image_control' and method 'onViewClicked1'");
    target.um1012ll_video_image_control = Utils.castView(view, R.id.id__ll_video_image_control, "field 'um1012ll_video_image_control'", LinearLayout.class);
    viewVideoImageControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    // This block is only shown or hidden by initData, so it gets no listener.
    target.id__ll_channel_content = Utils.findRequiredViewAsType(source, R.id.id__ll_channel_content, "field 'id__ll_channel_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id__ll_video_advance_setting, "field 'id__ll_video_advance_setting' and method 'onViewClicked1'");
    target.id__ll_video_advance_setting = Utils.castView(view, R.id.id__ll_video_advance_setting, "field 'id__ll_video_advance_setting'", LinearLayout.class);
    viewVideoAdvanceSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    target.tv_channel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tv_channel'", TextView.class);
    target.tv_channel_name = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'tv_channel_name'", TextView.class);
    // The light-setting and parameter rows have no activity field; only this class keeps them, to
    // remove their listeners in unbind.
    view = Utils.findRequiredView(source, R.id.id__ll_video_light_setting, "method 'onViewClicked2'");
    viewVideoLightSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__ll_param, "method 'onViewClicked2'");
    viewParam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked2(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__ll_modify_name, "method 'onViewClicked1'");
    viewModifyName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__ll_common_alarm, "method 'onViewClicked1'");
    viewCommonAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__ll_video_plan, "method 'onViewClicked1'");
    viewVideoPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__ll_channel, "method 'onViewClicked1'");
    viewChannel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked1(v);
      }
    });
    // The time, info and share rows go to onViewClicked, together with the password and storage
    // rows.
    view = Utils.findRequiredView(source, R.id.id__ll_time_set, "method 'onViewClicked'");
    viewTimeSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__ll_dev_info, "method 'onViewClicked'");
    viewDevInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__ll_dev_share, "method 'onViewClicked'");
    viewDevShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012DvrSetActivity target = this.target;
    // target is checked and nulled before any cleanup, so a second unbind throws at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the layout views.
    target.um1012title = null;
    target.id__ll_pwd_manager = null;
    target.id__ll_record_storage = null;
    target.um1012ll_video_image_control = null;
    target.id__ll_channel_content = null;
    target.id__ll_video_advance_setting = null;
    target.tv_channel = null;
    target.tv_channel_name = null;

    // Each stored view loses its listener, whose anonymous class holds the activity, so the view
    // no longer refers back to it.
    viewPwdManager.setOnClickListener(null);
    viewPwdManager = null;
    viewRecordStorage.setOnClickListener(null);
    viewRecordStorage = null;
    viewVideoImageControl.setOnClickListener(null);
    viewVideoImageControl = null;
    viewVideoAdvanceSetting.setOnClickListener(null);
    viewVideoAdvanceSetting = null;
    viewVideoLightSetting.setOnClickListener(null);
    viewVideoLightSetting = null;
    viewParam.setOnClickListener(null);
    viewParam = null;
    viewModifyName.setOnClickListener(null);
    viewModifyName = null;
    viewCommonAlarm.setOnClickListener(null);
    viewCommonAlarm = null;
    viewVideoPlan.setOnClickListener(null);
    viewVideoPlan = null;
    viewChannel.setOnClickListener(null);
    viewChannel = null;
    viewTimeSet.setOnClickListener(null);
    viewTimeSet = null;
    viewDevInfo.setOnClickListener(null);
    viewDevInfo = null;
    viewDevShare.setOnClickListener(null);
    viewDevShare = null;
  }
}
