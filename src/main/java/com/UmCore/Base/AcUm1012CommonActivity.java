/*
 * Gives each screen a fixed start-up order and shared helpers: a loading dialog made on first use
 * and dismissed on destroy, short toasts, and runtime permission requests. checkPermissions stores
 * one callback before asking, and onRequestPermissionsResult splits the answer into granted or
 * denied for that callback.
 */
package com.UmCore.Base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.dialog.LoadingDialog;
import butterknife.ButterKnife;
import common.base.permission.listener.PermissionCallback;

/**
 * Base of every screen: sets the layout from getLayoutId(), binds the views with ButterKnife and
 * then runs the hooks initIntent, initView and initData in that order. A screen whose initIntent
 * returns false is closed.
 */
public abstract class AcUm1012CommonActivity extends AppCompatActivity {

    /**
     * Holds the simple name of the subclass, because getClass() returns the runtime type.
     */
    public final String TAG = getClass().getSimpleName();
    private LoadingDialog loadingDialog;
    private PermissionCallback permissionCallback;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Returning right after finish keeps initView and initData from running on a closing
        // screen.
        if (!initIntent(getIntent())) {
            finish();
            return;
        }
        initView(savedInstanceState);
        initData();
    }

    public void setupStatusBar() {
    }

    public boolean initIntent(Intent intent) {
        return true;
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initData() {
    }

    public AcUm1012CommonActivity getActivity() {
        return this;
    }

    public void showLoading() {
        // One dialog per screen, created on first use and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // No dialog is shown once the screen is finishing.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * An empty array counts as all granted.
     */
    public boolean hasPermissions(String[] perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when the permissions are already granted; otherwise asks for them and reports
     * the answer to the callback.
     */
    public boolean checkPermissions(int descRes, int requestCode, PermissionCallback callback, String... perms) {
        if (hasPermissions(perms)) {
            return true;
        }
        // Only one callback is held, so a second request made before the first answer replaces it.
        permissionCallback = callback;
        ActivityCompat.requestPermissions(this, perms, requestCode);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallback == null) {
            return;
        }
        // grantResults lines up with permissions by index. For example, asking for [CAMERA,
        // RECORD_AUDIO] with only the camera granted calls onDenied with [RECORD_AUDIO]. An empty
        // answer leaves nothing denied, so onGranted runs with an empty list.
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            // On success the callback receives the whole permissions array of the answer.
            permissionCallback.onGranted(requestCode, Arrays.asList(permissions));
        } else {
            permissionCallback.onDenied(requestCode, denied);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a loading dialog that is still showing before the screen goes away.
        hideLoading();
        super.onDestroy();
    }
}
