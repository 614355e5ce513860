/*
 * A ButterKnife binder for AcUm1012MineFragment. The constructor finds views in the inflated
 * layout and stores two of them in the fragment's fields. It attaches debouncing click listeners
 * to six views, each forwarding to onViewClicked. unbind undoes all of this and may run only once
 * per binder: a second call throws.
 */
package com.bellavo.lite.Ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind also uses it as its already-cleared flag.
     */
    private AcUm1012MineFragment fragment;
    /**
     * The clickable views are kept only so unbind can detach their listeners.
     */
    private View contactView;
    private View personalCenterView;
    private View settingsView;
    private View feedbackView;
    private View aboutView;
    private View myShareView;

    @UiThread
    public AcUm1012MineFragment_ViewBinding(final AcUm1012MineFragment fragment, View source) {
        this.fragment = fragment;

        fragment.um1012tvPersonalCenter = Utils.findRequiredViewAsType(source, R.id.id__tv_personal_center, "field 'um1012tvPersonalCenter'", TextView.class);
        // One lookup serves both the field and the click target, so the contact row is bound as a
        // LinearLayout and is also clickable.
        View view = Utils.findRequiredView(source, R.id.id__ll_contact, "field 'id__ll_contact' and method 'onViewClicked'");
        fragment.id__ll_contact = Utils.castView(view, R.id.id__ll_contact, "field 'id__ll_contact'", LinearLayout.class);
        contactView = view;
        // ButterKnife's debouncing listener ignores further taps until its reset is posted, so a
        // double tap opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // The personal-center row only gets a listener; no fragment field holds it.
        view = Utils.findRequiredView(source, R.id.id__rl_personal_center, "method 'onViewClicked'");
        personalCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.id__ll_settings, "method 'onViewClicked'");
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.id__ll_feedback, "method 'onViewClicked'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.id__ll_about, "method 'onViewClicked'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_my_share, "method 'onViewClicked'");
        myShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling the field first makes any later unbind call hit the
        // exception.
        AcUm1012MineFragment target = fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
         fragment = null;

        // Clearing the fragment's fields stops it holding views after its view hierarchy is gone.
        target.um1012tvPersonalCenter = null;
        target.id__ll_contact = null;

        // Removing each listener drops the anonymous class's reference to the fragment.
        contactView.setOnClickListener(null);
        contactView = null;
        personalCenterView.setOnClickListener(null);
        personalCenterView = null;

        settingsView.setOnClickListener(null);
        settingsView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        myShareView.setOnClickListener(null);
        myShareView = null;
    }
}
