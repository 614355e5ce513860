/*
 * Connects AcUm1012AlbumFragment to views under a given root view. It fills five view fields and
 * sends clicks on the edit, select, delete, share and cancel views to onViewClicked. Each
 * clickable view is also kept here so unbind can detach its listener. unbind nulls the fragment's
 * fields, removes the listeners and may run only once.
 */
package com.bellavo.lite.Ui.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.meyetech.umeye.android.R;

public class AcUm1012AlbumFragment_ViewBinding implements Unbinder {
  private AcUm1012AlbumFragment target;

  /**
   * These five fields exist only so unbind can reach the clickable views. Select, delete, share
   * and cancel have no field in the fragment.
   */
  private View ibEditView;

  private View selectView;

  private View deleteView;

  private View shareView;

  private View cancelView;

  @UiThread
  public AcUm1012AlbumFragment_ViewBinding(final AcUm1012AlbumFragment target, View source) {
    this.target = target;

    View view;
    target.um1012mViewPager = Utils.findRequiredViewAsType(source, R.id.id__viewPager, "field 'um1012mViewPager'", ViewPager.class);
    target.um1012mTabLayout = Utils.findRequiredViewAsType(source, R.id.id__tabLayout, "field 'um1012mTabLayout'", CommonTabLayout.class);
    target.um1012rl_menu_local_media = Utils.findRequiredView(source, R.id.id__rl_menu_local_media, "field 'um1012rl_menu_local_media'");
    // The edit view fills a fragment field and also gets a click listener. The description names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.id__ib_edit, "field 'um1012ib_edit' and method 'onViewClicked'");
    target.um1012ib_edit = view;
    ibEditView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the next
    // main-thread pass. The flag is shared by all such listeners, so two quick taps on different
    // buttons give only one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.um1012fl_tab = Utils.findRequiredView(source, R.id.id__fl_tab, "field 'um1012fl_tab'");
    // The view is still required, although nothing in the fragment keeps it. If the id is absent,
    // binding throws.
    view = Utils.findRequiredView(source, R.id.id__edit_select, "method 'onViewClicked'");
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__edit_delete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__edit_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id__edit_cancle, "method 'onViewClicked'");
    cancelView = view;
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
    AcUm1012AlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.um1012mViewPager = null;
    target.um1012mTabLayout = null;
    target.um1012rl_menu_local_media = null;
    target.um1012ib_edit = null;
    target.um1012fl_tab = null;

    // Each anonymous listener holds the fragment through the captured target. Removing the
    // listeners lets the views drop that reference.
    ibEditView.setOnClickListener(null);
    ibEditView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
