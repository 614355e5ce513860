/*
 * Connects the modify-device screen's fields to views in its layout and sends clicks on the stream
 * label and save button to onViewClicked. The two-argument constructor looks up each view by id
 * under the given root and assigns it to the activity's field. It keeps the two clickable views so
 * unbind can detach their listeners. unbind clears every field and listener and may run only once.
 */
package com.bellavo.lite.Ui.dvr;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012ModifyDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null after unbind, which is how a second unbind
   * is detected.
   */
  private AcUm1012ModifyDeviceActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View streamTextView;

  private View saveButtonView;

  @UiThread
  public AcUm1012ModifyDeviceActivity_ViewBinding(AcUm1012ModifyDeviceActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcUm1012ModifyDeviceActivity_ViewBinding(final AcUm1012ModifyDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has another type, so a layout that drops one of these ids breaks the screen at bind
    // time.
    target.um1012etDevName = Utils.findRequiredViewAsType(source, R.id.id__et_dev_name, "field 'um1012etDevName'", EditText.class);
    target.um1012etUmid = Utils.findRequiredViewAsType(source, R.id.id__et_umid, "field 'um1012etUmid'", EditText.class);
    target.um1012llUmid = Utils.findRequiredViewAsType(source, R.id.id__ll_umid, "field 'um1012llUmid'", LinearLayout.class);
    target.um1012etUname = Utils.findRequiredViewAsType(source, R.id.id__et_uname, "field 'um1012etUname'", EditText.class);
    target.um1012etPwd = Utils.findRequiredViewAsType(source, R.id.id__et_pwd, "field 'um1012etPwd'", EditText.class);
    // The stream label is both stored in a field and made clickable, so the view is fetched once
    // and then cast separately.
    view = Utils.findRequiredView(source, R.id.id__tv_stream, "field 'um1012tvStream' and method 'onViewClicked'");
    target.um1012tvStream = Utils.castView(view, R.id.id__tv_stream, "field 'um1012tvStream'", TextView.class);
    streamTextView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // does not open the stream dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.um1012channel1 = Utils.findRequiredViewAsType(source, R.id.id__channel_1, "field 'um1012channel1'", TextView.class);
    target.um1012channel4 = Utils.findRequiredViewAsType(source, R.id.id__channel_4, "field 'um1012channel4'", TextView.class);
    target.um1012channel8 = Utils.findRequiredViewAsType(source, R.id.id__channel_8, "field 'um1012channel8'", TextView.class);
    target.um1012channel9 = Utils.findRequiredViewAsType(source, R.id.id__channel_9, "field 'um1012channel9'", TextView.class);
    target.um1012channel16 = Utils.findRequiredViewAsType(source, R.id.id__channel_16, "field 'um1012channel16'", TextView.class);
    target.um1012channel25 = Utils.findRequiredViewAsType(source, R.id.id__channel_25, "field 'um1012channel25'", TextView.class);
    target.um1012channel36 = Utils.findRequiredViewAsType(source, R.id.id__channel_36, "field 'um1012channel36'", TextView.class);
    target.um1012channel64 = Utils.findRequiredViewAsType(source, R.id.id__channel_64, "field 'um1012channel64'", TextView.class);
    target.um1012channel128 = Utils.findRequiredViewAsType(source, R.id.id__channel_128, "field 'um1012channel128'", TextView.class);
    target.um1012llChannel = Utils.findRequiredViewAsType(source, R.id.id__ll_channel, "field 'um1012llChannel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id__bt_save, "field 'um1012btSave' and method 'onViewClicked'");
    target.um1012btSave = Utils.castView(view, R.id.id__bt_save, "field 'um1012btSave'", Button.class);
    saveButtonView = view;
    // The save button gets the same debounced routing, so a quick second tap does not send a
    // second modify request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.um1012rlUname = Utils.findRequiredViewAsType(source, R.id.id__rl_uname, "field 'um1012rlUname'", RelativeLayout.class);
    target.um1012rlPwd = Utils.findRequiredViewAsType(source, R.id.id__rl_pwd, "field 'um1012rlPwd'", RelativeLayout.class);
    target.um1012rlStream = Utils.findRequiredViewAsType(source, R.id.id__rl_stream, "field 'um1012rlStream'", RelativeLayout.class);
    target.um1012llIpPort = Utils.findRequiredViewAsType(source, R.id.id__ll_ip_port, "field 'um1012llIpPort'", LinearLayout.class);
    target.um1012etIp = Utils.findRequiredViewAsType(source, R.id.id__et_ip_address, "field 'um1012etIp'", EditText.class);
    target.um1012etPort = Utils.findRequiredViewAsType(source, R.id.id__et_port, "field 'um1012etPort'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012ModifyDeviceActivity target = this.target;
    // A second call throws instead of silently working on cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.um1012etDevName = null;
    target.um1012etUmid = null;
    target.um1012llUmid = null;
    target.um1012etUname = null;
    target.um1012etPwd = null;
    target.um1012tvStream = null;
    target.um1012channel1 = null;
    target.um1012channel4 = null;
    target.um1012channel8 = null;
    target.um1012channel9 = null;
    target.um1012channel16 = null;
    target.um1012channel25 = null;
    target.um1012channel36 = null;
    target.um1012channel64 = null;
    target.um1012channel128 = null;
    target.um1012llChannel = null;
    target.um1012btSave = null;
    target.um1012rlUname = null;
    target.um1012rlPwd = null;
    target.um1012rlStream = null;
    target.um1012llIpPort = null;
    target.um1012etIp = null;
    target.um1012etPort = null;

    // Removing the listeners means the views no longer hold the activity through the anonymous
    // click handlers.
    streamTextView.setOnClickListener(null);
    streamTextView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
