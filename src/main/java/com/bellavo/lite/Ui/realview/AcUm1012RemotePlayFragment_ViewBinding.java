/*
 * Binds six views of the remote-play fragment's layout into the fragment's fields when built from
 * a root view, and clears them again in unbind. It only looks up fields and attaches no click
 * listeners, so unbind has nothing to detach beyond nulling those fields and its own target
 * reference.
 */
package com.bellavo.lite.Ui.realview;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.meyetech.umeye.android.R;

public class AcUm1012RemotePlayFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here marks the binding as already cleared.
   */
  private AcUm1012RemotePlayFragment target;

  @UiThread
  public AcUm1012RemotePlayFragment_ViewBinding(AcUm1012RemotePlayFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the requested
    // type, and the quoted text names the field in that error.
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.id__title_layout, "field 'title_layout'", RelativeLayout.class);
    target.bottom_view = Utils.findRequiredViewAsType(source, R.id.id__bottom_view, "field 'bottom_view'", LinearLayout.class);
    target.tabDate = Utils.findRequiredViewAsType(source, R.id.tab_date, "field 'tabDate'", CommonTabLayout.class);
    target.tab_HorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.tab_HorizontalScrollView, "field 'tab_HorizontalScrollView'", HorizontalScrollView.class);
    target.tv_date_select = Utils.findRequiredViewAsType(source, R.id.img_date_select, "field 'tv_date_select'", ImageView.class);
    target.btn_select_ch = Utils.findRequiredViewAsType(source, R.id.id__btn_select_ch, "field 'btn_select_ch'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012RemotePlayFragment target = this.target;
    // A second call to unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_layout = null;
    target.bottom_view = null;
    target.tabDate = null;
    target.tab_HorizontalScrollView = null;
    target.tv_date_select = null;
    target.btn_select_ch = null;
  }
}
