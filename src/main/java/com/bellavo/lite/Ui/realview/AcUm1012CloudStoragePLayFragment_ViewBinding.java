/*
 * Looks up seven required views of the fragment under source, stores them in its fields, and then
 * gives five clickable ids one listener each. Both the target and clickViews are kept so that
 * unbind can undo the work. The constructor must run first. unbind clears the fragment's fields,
 * detaches the listeners it recorded and works only once.
 */
package com.bellavo.lite.Ui.realview;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellavo.lite.Widget.VideoLayout;
import com.flyco.tablayout.CommonTabLayout;
import com.meyetech.umeye.android.R;

/**
 * Binds the cloud playback fragment's views and routes the clicks of its buttons to Onclick.
 */
public class AcUm1012CloudStoragePLayFragment_ViewBinding implements Unbinder {
  private AcUm1012CloudStoragePLayFragment target;

  /**
   * Sized to the five ids in the constructor. unbind walks every slot, so this length has to equal
   * the number of click ids.
   */
  private final View[] clickViews = new View[5];

  @UiThread
  public AcUm1012CloudStoragePLayFragment_ViewBinding(final AcUm1012CloudStoragePLayFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. A layout
    // change therefore fails here at binding time, not later as a null field.
    target.player = Utils.findRequiredViewAsType(source, R.id.id__player, "field 'player'", VideoLayout.class);
    target.btnAudio = Utils.findRequiredViewAsType(source, R.id.id__btn_audio, "field 'btnAudio'", ImageButton.class);
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.id__id__btn_record, "field 'btnRecord'", ImageButton.class);
    target.tv_date_select = Utils.findRequiredViewAsType(source, R.id.img_date_select, "field 'tv_date_select'", ImageView.class);
    target.tabDate = Utils.findRequiredViewAsType(source, R.id.tab_date, "field 'tabDate'", CommonTabLayout.class);
    target.tab_HorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.tab_HorizontalScrollView, "field 'tab_HorizontalScrollView'", HorizontalScrollView.class);
    target.ll_no_file = Utils.findRequiredViewAsType(source, R.id.ll_no_file, "field 'll_no_file'", LinearLayout.class);
    // img_date_select is both a bound field and a click target, and both lookups return the same
    // view.
    int[] ids = {R.id.id__btn_audio, R.id.id__id__btn_record, R.id.id__id__btn_snap, R.id.id__btn_select_ch, R.id.img_date_select};
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'Onclick'");
      // A click that comes before the main thread has handled the previous debounced click is
      // ignored.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.Onclick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local and nulling the field first makes a second unbind throw
    // instead of clearing everything again.
    AcUm1012CloudStoragePLayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player = null;
    target.btnAudio = null;
    target.btnRecord = null;
    target.tv_date_select = null;
    target.tabDate = null;
    target.tab_HorizontalScrollView = null;
    target.ll_no_file = null;
    // Removing each listener also drops the listener's captured reference to the fragment.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
