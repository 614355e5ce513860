/*
 * Binds the add-device screen's views into the target activity's fields and sends clicks from
 * fifteen of them to the activity's single onViewClicked handler. The binding constructor looks up
 * every view by id under the source root. It requires each view to exist and casts it to the type
 * of the field it fills. Each clickable view is also kept in a private field of this binder so
 * that unbind can later detach its listener. unbind reverses the work: it clears the activity's
 * twenty-one view fields and all fifteen listeners, and it can succeed only once.
 */
package com.bellavo.lite.Ui.dvr;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

/**
 * Holds one activity between construction and unbind; both constructors are meant for the UI
 * thread, where view lookups and listener changes belong.
 */
public class AcUm1012AddDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while the bindings are live, so it also serves as the flag that unbind checks
   * to reject a second call.
   */
  private AcUm1012AddDeviceActivity target;

  /**
   * Each View field below keeps one click source so unbind can remove its listener even after the
   * activity's own field has been set to null.
   */
  private View p2pRadioView;

  private View ipAddressRadioView;

  private View streamTextView;

  private View scanButtonView;

  private View channel1View;

  private View channel4View;

  private View channel8View;

  private View channel9View;

  private View channel16View;

  private View channel25View;

  private View channel36View;

  private View channel64View;

  private View channel128View;

  private View addButtonView;

  private View localSearchButtonView;

  @UiThread
  public AcUm1012AddDeviceActivity_ViewBinding(AcUm1012AddDeviceActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcUm1012AddDeviceActivity_ViewBinding(final AcUm1012AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text only names the field in that error.
    target.etDevNameum1012 = Utils.findRequiredViewAsType(source, R.id.id__et_dev_name, "field 'etDevNameum1012'", EditText.class);
    // A view that is both a field and a click source is found once, then cast separately, so the
    // same instance gets the listener and fills the field.
    view = Utils.findRequiredView(source, R.id.id__rb_p2p, "field 'um1012rbP2p' and method 'onViewClicked'");
    target.um1012rbP2p = Utils.castView(view, R.id.id__rb_p2p, "field 'um1012rbP2p'", RadioButton.class);
    p2pRadioView = view;
    // The debouncing listener drops further clicks until a reset it posts to the main thread has
    // run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here forwards to the same method, so the activity must branch on the
        // clicked view's id to tell the fifteen sources apart.
        target.onViewClicked(p0);
      }
    });
    // The P2P and IP-address radio buttons both route through onViewClicked; any switching between
    // the two input groups happens in that handler.
    view = Utils.findRequiredView(source, R.id.id__rb_ip_address, "field 'um1012rbIpAddress' and method 'onViewClicked'");
    target.um1012rbIpAddress = Utils.castView(view, R.id.id__rb_ip_address, "field 'um1012rbIpAddress'", RadioButton.class);
    ipAddressRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etUmidum1012 = Utils.findRequiredViewAsType(source, R.id.id__et_umid, "field 'etUmidum1012'", EditText.class);
    target.llUmidum1012 = Utils.findRequiredViewAsType(source, R.id.id__ll_umid, "field 'llUmidum1012'", RelativeLayout.class);
    target.etIpAddressum1012 = Utils.findRequiredViewAsType(source, R.id.id__et_ip_address, "field 'etIpAddressum1012'", EditText.class);
    target.etPortum1012 = Utils.findRequiredViewAsType(source, R.id.id__et_port, "field 'etPortum1012'", EditText.class);
    target.llIpPortum1012 = Utils.findRequiredViewAsType(source, R.id.id__ll_ip_port, "field 'llIpPortum1012'", LinearLayout.class);
    target.etUnameum1012 = Utils.findRequiredViewAsType(source, R.id.id__et_uname, "field 'etUnameum1012'", EditText.class);
    target.etPwdum1012 = Utils.findRequiredViewAsType(source, R.id.id__et_pwd, "field 'etPwdum1012'", EditText.class);
    // The stream text view is clickable as well as bound, so tapping the stream label also reaches
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.id__tv_stream, "field 'tvStreamum1012' and method 'onViewClicked'");
    target.tvStreamum1012 = Utils.castView(view, R.id.id__tv_stream, "field 'tvStreamum1012'", TextView.class);
    streamTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__bt_scan, "field 'btScanum1012' and method 'onViewClicked'");
    target.btScanum1012 = Utils.castView(view, R.id.id__bt_scan, "field 'btScanum1012'", ImageView.class);
    scanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The nine channel-count views follow one pattern: each is a bound TextView and a click
    // source. A new channel option needs a field, a lookup, a listener and both cleanup steps in
    // unbind.
    view = Utils.findRequiredView(source, R.id.id__channel_1, "field 'channel1um1012' and method 'onViewClicked'");
    target.channel1um1012 = Utils.castView(view, R.id.id__channel_1, "field 'channel1um1012'", TextView.class);
    channel1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__channel_4, "field 'channel4um1012' and method 'onViewClicked'");
    target.channel4um1012 = Utils.castView(view, R.id.id__channel_4, "field 'channel4um1012'", TextView.class);
    channel4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__channel_8, "field 'channel8um1012' and method 'onViewClicked'");
    target.channel8um1012 = Utils.castView(view, R.id.id__channel_8, "field 'channel8um1012'", TextView.class);
    channel8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__channel_9, "field 'channel9um1012' and method 'onViewClicked'");
    target.channel9um1012 = Utils.castView(view, R.id.id__channel_9, "field 'channel9um1012'", TextView.class);
    channel9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__channel_16, "field 'channel16um1012' and method 'onViewClicked'");
    target.channel16um1012 = Utils.castView(view, R.id.id__channel_16, "field 'channel16um1012'", TextView.class);
    channel16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__channel_25, "field 'channel25um1012' and method 'onViewClicked'");
    target.channel25um1012 = Utils.castView(view, R.id.id__channel_25, "field 'channel25um1012'", TextView.class);
    channel25View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__channel_36, "field 'channel36um1012' and method 'onViewClicked'");
    target.channel36um1012 = Utils.castView(view, R.id.id__channel_36, "field 'channel36um1012'", TextView.class);
    channel36View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__channel_64, "field 'channel64um1012' and method 'onViewClicked'");
    target.channel64um1012 = Utils.castView(view, R.id.id__channel_64, "field 'channel64um1012'", TextView.class);
    channel64View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__channel_128, "field 'channel128um1012' and method 'onViewClicked'");
    target.channel128um1012 = Utils.castView(view, R.id.id__channel_128, "field 'channel128um1012'", TextView.class);
    channel128View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The add and local-search buttons are only click sources and fill no activity field, so their
    // only reference is kept here.
    view = Utils.findRequiredView(source, R.id.id__bt_add, "method 'onViewClicked'");
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__bt_local_search, "method 'onViewClicked'");
    localSearchButtonView = view;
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
    // Reads target into a local and nulls the field before any cleanup, so a second unbind call
    // throws instead of clearing the views again.
    AcUm1012AddDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any activity code that still touches a bound field sees null, so
    // such code must not run after unbind.
    target.etDevNameum1012 = null;
    target.um1012rbP2p = null;
    target.um1012rbIpAddress = null;
    target.etUmidum1012 = null;
    target.llUmidum1012 = null;
    target.etIpAddressum1012 = null;
    target.etPortum1012 = null;
    target.llIpPortum1012 = null;
    target.etUnameum1012 = null;
    target.etPwdum1012 = null;
    target.tvStreamum1012 = null;
    target.btScanum1012 = null;
    target.channel1um1012 = null;
    target.channel4um1012 = null;
    target.channel8um1012 = null;
    target.channel9um1012 = null;
    target.channel16um1012 = null;
    target.channel25um1012 = null;
    target.channel36um1012 = null;
    target.channel64um1012 = null;
    target.channel128um1012 = null;

    // Removing each listener drops the anonymous listener, which holds the activity, from a view
    // that may outlive it; the binder's own reference is then cleared too.
    p2pRadioView.setOnClickListener(null);
    p2pRadioView = null;
    ipAddressRadioView.setOnClickListener(null);
    ipAddressRadioView = null;
    streamTextView.setOnClickListener(null);
    streamTextView = null;
    scanButtonView.setOnClickListener(null);
    scanButtonView = null;
    channel1View.setOnClickListener(null);
    channel1View = null;
    channel4View.setOnClickListener(null);
    channel4View = null;
    channel8View.setOnClickListener(null);
    channel8View = null;
    channel9View.setOnClickListener(null);
    channel9View = null;
    channel16View.setOnClickListener(null);
    channel16View = null;
    channel25View.setOnClickListener(null);
    channel25View = null;
    channel36View.setOnClickListener(null);
    channel36View = null;
    channel64View.setOnClickListener(null);
    channel64View = null;
    channel128View.setOnClickListener(null);
    channel128View = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    localSearchButtonView.setOnClickListener(null);
    localSearchButtonView = null;
  }
}
