/*
 * Connects AcUm1012CloudEventFragment to views under a given root view. It fills the player, the
 * list, the refresh layout, three filter labels and the tab row. The three filter labels also send
 * their clicks to onViewClicked. Those labels are kept here so unbind can detach their listeners.
 * unbind nulls every bound field, removes the listeners and throws if called twice.
 */
package com.bellavo.lite.Ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.bellavo.lite.Widget.VideoLayout;

public class AcUm1012CloudEventFragment_ViewBinding implements Unbinder {
  private AcUm1012CloudEventFragment target;

  private View timeFilterView;

  private View deviceFilterView;

  private View alarmFilterView;

  @UiThread
  public AcUm1012CloudEventFragment_ViewBinding(final AcUm1012CloudEventFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the stated type.
    target.player = Utils.findRequiredViewAsType(source, R.id.id__player, "field 'player'", VideoLayout.class);
    target.um1012recyclerView = Utils.findRequiredViewAsType(source, R.id.id__recyclerView, "field 'um1012recyclerView'", RecyclerView.class);
    target.um1012srl = Utils.findRequiredViewAsType(source, R.id.id__srl, "field 'um1012srl'", SmartRefreshLayout.class);
    // The label is found as a plain View and then cast. This lets the same View object serve both
    // as the TextView field and as the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.id__tv_filte_time, "field 'um1012tv_filte_time' and method 'onViewClicked'");
    target.um1012tv_filte_time = Utils.castView(view, R.id.id__tv_filte_time, "field 'um1012tv_filte_time'", TextView.class);
    timeFilterView = view;
    // Clicks pass through the shared debounce of DebouncingOnClickListener, so rapid taps on any
    // of these labels are collapsed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__tv_filte_device, "field 'um1012tv_filte_device' and method 'onViewClicked'");
    target.um1012tv_filte_device = Utils.castView(view, R.id.id__tv_filte_device, "field 'um1012tv_filte_device'", TextView.class);
    deviceFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__tv_filte_alarm, "field 'um1012tv_filte_alarm' and method 'onViewClicked'");
    target.um1012tv_filte_alarm = Utils.castView(view, R.id.id__tv_filte_alarm, "field 'um1012tv_filte_alarm'", TextView.class);
    alarmFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tab row is bound last and only as a field. It gets no click listener here.
    target.um1012select_tab = Utils.findRequiredViewAsType(source, R.id.id__select_tab, "field 'um1012select_tab'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012CloudEventFragment target = this.target;
    // target is checked and cleared first, so a repeated unbind fails here before touching any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player = null;
    target.um1012recyclerView = null;
    target.um1012srl = null;
    target.um1012tv_filte_time = null;
    target.um1012tv_filte_device = null;
    target.um1012tv_filte_alarm = null;
    target.um1012select_tab = null;

    // The listeners hold the fragment through the captured target. Removing them breaks that link
    // from the views back to the fragment.
    timeFilterView.setOnClickListener(null);
    timeFilterView = null;
    deviceFilterView.setOnClickListener(null);
    deviceFilterView = null;
    alarmFilterView.setOnClickListener(null);
    alarmFilterView = null;
  }
}
