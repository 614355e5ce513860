/*
 * Base screen where the user picks a Wi-Fi network from a scan and types its password; both are
 * then handed to the subclass's connectWifi. Each onResume first requires location services to be
 * on, then location permission, and only then scans. The scan fills the spinner with the current
 * network first. The Next button checks that a network and a password are present before calling
 * connectWifi, and the requirements link opens an information dialog. The @BindView fields and the
 * @OnClick handler are wired by the companion binding class.
 */
package com.bellavo.lite.Ui.dvr;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.meyetech.umeye.android.R;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import common.base.permission.listener.PermissionCallback;
import common.wifi.config.util.WifiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入设备的wifi信息
 */
public abstract class AcUm1012InPutWiFiActivity extends AcUm1012WithBackActivity {

    /**
     * Public so the binding class can assign it.
     */
    @BindView(R.id.id__sp_wifiname)
    public Spinner um1012sp_wifiname;
    @BindView(R.id.id__et_pwd)
    public EditText um1012etPwd;
    @BindView(R.id.id__cb_eye)
    public CheckBox um1012cbEye;

    private String deviceId;

    private ArrayAdapter<String> wifiNameAdapter;
    private WifiHelper wifiHelper;

    /**
     * Request code passed to checkPermissions for the location permissions.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 1000;

    /**
     * 扫描wifi列表并填充到下拉框中
     */
    private void scanWifiList() {

        // The current SSID is read first so its scan entry can go to the front, where the spinner
        // selects it by default.
        String ssid = WifiHelper.getCurrentSsid(getActivity());
        List<ScanResult> results = wifiHelper.getScanResults();
        ArrayList<String> initData = new ArrayList<>();
        // With no result list at all, the spinner is left untouched.
        if (results == null) {
            showToast(R.string.get_wifi_fail);
            return;
        }

        // An empty list shows the toast but still fills the spinner, which replaces any earlier
        // entries with none.
        if (results.size() == 0) {
            showToast(R.string.get_wifi_fail);
        }

        // Empty SSIDs are dropped, and an SSID seen from several access points appears once for
        // each. For example, results B, A, "" with current network A give the list A, B.
        for (ScanResult result: results) {
            if (ssid != null && ssid.equals(result.SSID)) {
                initData.add(0, result.SSID);
            } else if (!TextUtils.isEmpty(result.SSID)) {
                initData.add(result.SSID);
            }
        }
        fillWifiSpinner(initData);
    }

    private void fillWifiSpinner(ArrayList<String> initData) {

        // Each scan creates a new adapter, replacing the previous list entirely.
        wifiNameAdapter = new ArrayAdapter<>(
                getActivity(), android.R.layout.simple_spinner_item, initData.toArray(new String[]{}));

        //为适配器设置下拉列表下拉时的菜单样式。
        wifiNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //将适配器添加到下拉列表上
        um1012sp_wifiname.setAdapter(wifiNameAdapter);

        //为下拉列表设置各种点击事件
        um1012sp_wifiname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // The selection handlers do nothing; the chosen network is read only when Next is
            // tapped, through getSelectedItem.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {}

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}

        });
    }

    /**
     * Returns true when either the GPS or the network provider is on, and false for a null
     * context.
     */
    public static boolean isLocationEnabled(Context context) {
        if (context == null) {
            return false;
        }

        boolean isGpsEnabled = false;
        boolean isNewtWorkEnabled = false;
        // If there is no location manager, both flags stay false.
        LocationManager locationManager = (LocationManager)context.getSystemService(LOCATION_SERVICE);
        if (locationManager != null) {
            isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNewtWorkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }

        return isGpsEnabled || isNewtWorkEnabled;
    }

    private void onPasswordVisibilityChanged(CompoundButton compoundButton, boolean isChecked) {
        // Changing the transformation method can move the cursor, so its position is saved here
        // and restored afterwards.
        int index = um1012etPwd.getSelectionStart();
        if (isChecked) {
            //显示密码
            um1012etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //不显示密码
            um1012etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        um1012etPwd.setSelection(index);
    }

    @Override
    public boolean initIntent(Intent intent) {

        // The id is stored before the base class handles the intent, and the base class's return
        // value is passed on.
        deviceId = intent.getStringExtra("umid");
        return super.initIntent(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // Toggling the eye checkbox switches the password field between plain and masked text.
        um1012cbEye.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);
    }

    @Override
    public void onResume() {

        super.onResume();

        // The helper is fetched on every resume, before any scan uses it.
        wifiHelper = WifiHelper.getInstance(getActivity());
        // Android withholds Wi-Fi scan results while location services are off. Returning from the
        // settings screen calls onResume again, which repeats this check.
        if (!isLocationEnabled(this)) {
            //弹出对话框，提示开启定位
            new AlertDialog.Builder(this)
                    .setMessage(R.string.open_location_tips)
                    .setPositiveButton(R.string.confirms_,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new
                                            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // Starts the system location settings screen in a new task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            })
                    .setNegativeButton(R.string.s_cancel, null).show();
        } else {

            // When checkPermissions returns true the permissions are already held and the scan
            // runs at once. Otherwise onGranted scans after the user allows. Denial and the other
            // callbacks do nothing, so the spinner keeps its previous content.
            if (checkPermissions(R.string.permissionss__wifi,
                    REQUEST_LOCATION_PERMISSION,
                    new PermissionCallback() {

                        @Override
                        public void onDenied(int requestCode, List<String> perms) {

                        }

                        @Override
                        public void onGranted(int requestCode, List<String> perms) {
                            scanWifiList();
                        }

                        public void onCancel() {

                        }

                        @Override
                        public void onNeverAskAgain(int requestCode, List<String> perms) {

                        }
                    },
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
                            .ACCESS_COARSE_LOCATION)) {
                scanWifiList();
            }
        }
    }

    /**
     * @param wifiName 名字
     * @param wifiPwd 密码
     */
    public abstract void connectWifi(String wifiName, String wifiPwd);

    @OnClick({R.id.id__next, R.id.id__tx_wifi_require})
    public void onViewClicked(View view) {

        if (view.getId() == R.id.id__next) {

            // 没有扫描到wifi时下拉框没有选中项
            Object selectedWifi = um1012sp_wifiname.getSelectedItem();
            String wifiName = selectedWifi == null ? "" : selectedWifi.toString();
            String wifiPwd  = um1012etPwd.getText().toString();

            // The network name is checked before the password. An empty password also stops here,
            // so a network without a password cannot continue.
            if (TextUtils.isEmpty(wifiName)) {
                showToast(R.string.input_wifi_s_ssid);
                return;
            } else if (TextUtils.isEmpty(wifiPwd)) {
                showToast(R.string.input_wifi_s_pwd);
                return;
            }
            // The subclass decides how the credentials are used.
            connectWifi(wifiName, wifiPwd);

        } else if (view.getId() == R.id.id__tx_wifi_require) {

            // An information dialog only; its button just closes it.
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.cameras__wifi_require))
                    .setMessage(R.string.wifi_requirements)
                    .setPositiveButton(R.string.confirms_, null)
                    .show();
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id that the binding class looks up.
        return R.layout.um1012_activity_input_wifi;
    }
}
