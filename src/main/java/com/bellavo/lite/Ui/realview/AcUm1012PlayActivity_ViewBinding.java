/*
 * Binding for the live-view activity. The constructor fills 29 activity fields from required
 * views, then gives the ids in the four static arrays their listeners. Three debouncing click
 * listeners are each shared by one id group, and one touch listener is shared by the PTZ touch
 * group. The one-argument constructor binds against the window's decor view. source is kept so
 * that unbind can find the same views again by id.
 */
package com.bellavo.lite.Ui.realview;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.UmCore.View.Um1012PlayLayout;
import com.meyetech.umeye.android.R;

/**
 * Binds the live-view screen's views and routes their clicks to onViewClicked, onLandViewClick and
 * onPtzViewClicked and their touches to onPtzTouch. unbind undoes every assignment and listener.
 */
public class AcUm1012PlayActivity_ViewBinding implements Unbinder {
  /**
   * These ids are dispatched to onViewClicked. Several are also bound as fields above, so the
   * field and the listener sit on the same view.
   */
  private static final int[] VIEW_CLICKS = {R.id.id__iv_full_screen, R.id.id__btn_windows, R.id.id__btn_alarm,
      R.id.id__btn_stream, R.id.id__btn_audio, R.id.id__ib_exit_full_screen, R.id.id__id__btn_record,
      R.id.id__id__btn_snap, R.id.id__btn_setting, R.id.id__rb_light1, R.id.id__rb_light2, R.id.id__rb_light3,
      R.id.rb_menu_ptz, R.id.rb_menu_preset, R.id.tv_preset_edit, R.id.tv_preset_delete, R.id.tv_preset_cancel};
  /**
   * These ids go to onLandViewClick. The list includes the two quality radio buttons, so their
   * taps reach that handler as well as toggling their checked state.
   */
  private static final int[] LAND_CLICKS = {R.id.btnid_record, R.id.btnid_snap, R.id.id_quality_clear,
      R.id.id_quality_high, R.id.playviewid_cloud_ptz, R.id.playviewid_cloud_sound, R.id.playviewid_cloud_stream,
      R.id.playviewid_cloud_talk};
  /**
   * Both close buttons share onPtzViewClicked.
   */
  private static final int[] PTZ_CLICKS = {R.id.id__iv_close, R.id.id__iv_close1};
  /**
   * These views get a touch listener rather than a click listener, so the handler sees each press
   * and each release separately.
   */
  private static final int[] PTZ_TOUCHES = {R.id.id__ptz_add_zoom, R.id.id__ptz_addn_zoom, R.id.id__ptz_add_focus,
      R.id.id__ptz_addn_focus, R.id.id__ptz_add_aperture, R.id.id__ptz_addn_aperture, R.id.id__ptz_up,
      R.id.id__ptz_down, R.id.id__ptz_left, R.id.id__ptz_right, R.id.btn_talk_press_land};

  private AcUm1012PlayActivity target;

  /**
   * The root the views were found under, kept so that unbind can reach them again by id.
   */
  private View source;

  @UiThread
  public AcUm1012PlayActivity_ViewBinding(AcUm1012PlayActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content view is
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcUm1012PlayActivity_ViewBinding(final AcUm1012PlayActivity target, View source) {
    this.target = target;
    this.source = source;

    target.um1012rbMainStream = Utils.findRequiredViewAsType(source, R.id.id_quality_high, "field 'um1012rbMainStream'", RadioButton.class);
    target.um1012rbSubStream = Utils.findRequiredViewAsType(source, R.id.id_quality_clear, "field 'um1012rbSubStream'", RadioButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.id__title, "field 'title'", TextView.class);
    target.title_layout = Utils.findRequiredView(source, R.id.id__title_layout, "field 'title_layout'");
    target.playLayout = Utils.findRequiredViewAsType(source, R.id.id__playLayout, "field 'playLayout'", Um1012PlayLayout.class);
    target.id__btn_windows = Utils.findRequiredViewAsType(source, R.id.id__btn_windows, "field 'id__btn_windows'", TextView.class);
    target.id__btn_alarm = Utils.findRequiredViewAsType(source, R.id.id__btn_alarm, "field 'id__btn_alarm'", TextView.class);
    target.id__btn_stream = Utils.findRequiredViewAsType(source, R.id.id__btn_stream, "field 'id__btn_stream'", TextView.class);
    target.btnAudio = Utils.findRequiredViewAsType(source, R.id.id__btn_audio, "field 'btnAudio'", TextView.class);
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.id__id__btn_record, "field 'btnRecord'", TextView.class);
    target.btnSnap = Utils.findRequiredViewAsType(source, R.id.id__id__btn_snap, "field 'btnSnap'", TextView.class);
    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.id__btn_setting, "field 'btnSetting'", TextView.class);
    target.ll_menu = Utils.findRequiredView(source, R.id.id__ll_menu, "field 'll_menu'");
    target.layoutMenu2 = Utils.findRequiredViewAsType(source, R.id.id__layout_menu2, "field 'layoutMenu2'", RecyclerView.class);
    target.layoutPtz = Utils.findRequiredView(source, R.id.id__layout_ptz, "field 'layoutPtz'");
    target.layout_light_lamp = Utils.findRequiredView(source, R.id.id__layout_light_lamp, "field 'layout_light_lamp'");
    target.ib_exit_full_screen = Utils.findRequiredView(source, R.id.id__ib_exit_full_screen, "field 'ib_exit_full_screen'");
    target.ll_land_control_layout1 = Utils.findRequiredView(source, R.id.ll_land_control_layout1, "field 'll_land_control_layout1'");
    target.ll_land_control_layout2 = Utils.findRequiredView(source, R.id.ll_land_control_layout2, "field 'll_land_control_layout2'");
    target.btnAudioLand = Utils.findRequiredViewAsType(source, R.id.playviewid_cloud_sound, "field 'btnAudioLand'", ImageButton.class);
    target.btnTalkLand = Utils.findRequiredViewAsType(source, R.id.playviewid_cloud_talk, "field 'btnTalkLand'", ImageButton.class);
    target.btnRecordLand = Utils.findRequiredViewAsType(source, R.id.btnid_record, "field 'btnRecordLand'", ImageButton.class);
    target.ll_talk_press_land = Utils.findRequiredViewAsType(source, R.id.ll_talk_press_land, "field 'll_talk_press_land'", LinearLayout.class);
    target.rg_light = Utils.findRequiredViewAsType(source, R.id.id__rg_light, "field 'rg_light'", RadioGroup.class);
    target.seekBarLight = Utils.findRequiredViewAsType(source, R.id.id__seekbar_light, "field 'seekBarLight'", SeekBar.class);
    target.tv_light_time = Utils.findRequiredViewAsType(source, R.id.id__tv_light_time, "field 'tv_light_time'", TextView.class);
    target.tv_preset_edit = Utils.findRequiredViewAsType(source, R.id.tv_preset_edit, "field 'tv_preset_edit'", TextView.class);
    target.recycler_prepoint = Utils.findRequiredViewAsType(source, R.id.recycler_prepoint, "field 'recycler_prepoint'", RecyclerView.class);
    target.rlPtzMain = Utils.findRequiredViewAsType(source, R.id.id__ptz_main, "field 'rlPtzMain'", RelativeLayout.class);

    // One debouncing listener per method: a further click is dropped until the pending one is handled.
    DebouncingOnClickListener viewClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    DebouncingOnClickListener landClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLandViewClick(v);
      }
    };
    DebouncingOnClickListener ptzClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPtzViewClicked(v);
      }
    };
    // One listener instance serves every id in the group, and the view passed to onViewClicked
    // tells which one was tapped.
    for (int id : VIEW_CLICKS) {
      Utils.findRequiredView(source, id, "method 'onViewClicked'").setOnClickListener(viewClick);
    }
    for (int id : LAND_CLICKS) {
      Utils.findRequiredView(source, id, "method 'onLandViewClick'").setOnClickListener(landClick);
    }
    for (int id : PTZ_CLICKS) {
      Utils.findRequiredView(source, id, "method 'onPtzViewClicked'").setOnClickListener(ptzClick);
    }
    // Touches are not debounced: each MotionEvent goes straight to onPtzTouch.
    View.OnTouchListener ptzTouch = new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, android.view.MotionEvent event) {
        // The return value tells the view whether the event was consumed. On false, the view's own
        // touch handling runs as well.
        return target.onPtzTouch(v, event);
      }
    };
    for (int id : PTZ_TOUCHES) {
      Utils.findRequiredView(source, id, "method 'onPtzTouch'").setOnTouchListener(ptzTouch);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012PlayActivity target = this.target;
    // Same once-only guard as other bindings: a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.um1012rbMainStream = null;
    target.um1012rbSubStream = null;
    target.title = null;
    target.title_layout = null;
    target.playLayout = null;
    target.id__btn_windows = null;
    target.id__btn_alarm = null;
    target.id__btn_stream = null;
    target.btnAudio = null;
    target.btnRecord = null;
    target.btnSnap = null;
    target.btnSetting = null;
    target.ll_menu = null;
    target.layoutMenu2 = null;
    target.layoutPtz = null;
    target.layout_light_lamp = null;
    target.ib_exit_full_screen = null;
    target.ll_land_control_layout1 = null;
    target.ll_land_control_layout2 = null;
    target.btnAudioLand = null;
    target.btnTalkLand = null;
    target.btnRecordLand = null;
    target.ll_talk_press_land = null;
    target.rg_light = null;
    target.seekBarLight = null;
    target.tv_light_time = null;
    target.tv_preset_edit = null;
    target.recycler_prepoint = null;
    target.rlPtzMain = null;

    // Views are found again through source instead of being stored, so every listed id must still
    // be present under source when unbind runs.
    for (int[] ids : new int[][]{VIEW_CLICKS, LAND_CLICKS, PTZ_CLICKS}) {
      for (int id : ids) {
        source.findViewById(id).setOnClickListener(null);
      }
    }
    // Detaching the touch listener releases its captured reference to the activity.
    for (int id : PTZ_TOUCHES) {
      source.findViewById(id).setOnTouchListener(null);
    }
    // Dropping source lets the view tree be collected along with the activity.
    source = null;
  }
}
