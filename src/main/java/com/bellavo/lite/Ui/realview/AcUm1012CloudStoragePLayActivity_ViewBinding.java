/*
 * Connects the activity's view fields and click handler to views found by id. Each clickable view
 * is looked up, cast where it has a field, kept in a private field and given a listener that
 * forwards to the activity's Onclick. unbind reverses this once by clearing the activity fields
 * and removing every listener. A second unbind call throws.
 */
package com.bellavo.lite.Ui.realview;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;
import com.bellavo.lite.Widget.VideoLayout;

public class AcUm1012CloudStoragePLayActivity_ViewBinding implements Unbinder {
  private AcUm1012CloudStoragePLayActivity target;

  private View viewDateSelect;

  private View viewAudio;

  private View viewRecord;

  private View viewSnap;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole activity layout.
   */
  @UiThread
  public AcUm1012CloudStoragePLayActivity_ViewBinding(AcUm1012CloudStoragePLayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcUm1012CloudStoragePLayActivity_ViewBinding(final AcUm1012CloudStoragePLayActivity target,
                                                      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or has another type; the quoted text
    // names the field in that error.
    target.player = Utils.findRequiredViewAsType(source, R.id.id__player, "field 'player'", VideoLayout.class);
    view = Utils.findRequiredView(source, R.id.img_date_select, "field 'tv_date_select' and method 'Onclick'");
    target.tv_date_select = Utils.castView(view, R.id.img_date_select, "field 'tv_date_select'", TextView.class);
    viewDateSelect = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so fast double taps call Onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__btn_audio, "field 'btnAudio' and method 'Onclick'");
    target.btnAudio = Utils.castView(view, R.id.id__btn_audio, "field 'btnAudio'", ImageButton.class);
    viewAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__id__btn_record, "field 'btnRecord' and method 'Onclick'");
    target.btnRecord = Utils.castView(view, R.id.id__id__btn_record, "field 'btnRecord'", ImageButton.class);
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    // The snap button has no activity field, so it is kept only here for its listener to be
    // removed in unbind.
    view = Utils.findRequiredView(source, R.id.id__id__btn_snap, "method 'Onclick'");
    viewSnap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUm1012CloudStoragePLayActivity target = this.target;
    // Nulling target first marks the binding as spent, which turns any later call into the
    // exception above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player = null;
    target.tv_date_select = null;
    target.btnAudio = null;
    target.btnRecord = null;

    viewDateSelect.setOnClickListener(null);
    viewDateSelect = null;
    viewAudio.setOnClickListener(null);
    viewAudio = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewSnap.setOnClickListener(null);
    viewSnap = null;
  }
}
