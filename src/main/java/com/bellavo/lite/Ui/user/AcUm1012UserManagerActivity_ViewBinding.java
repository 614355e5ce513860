/*
 * Wires AcUm1012UserManagerActivity to its layout. The constructor finds the two list rows and the
 * logout button, and attaches debouncing click listeners that forward to onViewClicked or logOut.
 * It keeps each view so unbind can detach the listeners and drop every reference. unbind may run
 * only once per binding.
 */
package com.bellavo.lite.Ui.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;

public class AcUm1012UserManagerActivity_ViewBinding implements Unbinder {
    private AcUm1012UserManagerActivity target;

    private View viewModifyPsw;
    private View viewDeleteAccount;
    private View viewLogout;

    @UiThread
    public AcUm1012UserManagerActivity_ViewBinding(AcUm1012UserManagerActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AcUm1012UserManagerActivity_ViewBinding(final AcUm1012UserManagerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the quoted text names the member in
        // that error.
        view = Utils.findRequiredView(source, R.id.id__ll_modify_psw, "method 'onViewClicked'");
        viewModifyPsw = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__ll_delete_account, "method 'onViewClicked'");
        viewDeleteAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id__btn_logout, "method 'logOut'");
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.logOut();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second call to unbind fails here, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewModifyPsw.setOnClickListener(null);
        viewModifyPsw = null;
        viewDeleteAccount.setOnClickListener(null);
        viewDeleteAccount = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
    }
}
