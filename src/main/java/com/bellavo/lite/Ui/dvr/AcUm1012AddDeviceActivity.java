/*
 * Screen for adding a recorder device, either by a UMID or by an IP address and port, with a name,
 * login, channel count and stream type. Static launch helpers pass an optional UMID and device
 * type as intent extras, which initIntent reads before the view and data setup fill the form. The
 * form can also be filled from a scanned QR code or from a local-search result returned through
 * onActivityResult. Pressing add reads the form and calls ShareApi for the chosen mode; on success
 * it posts a DevRefreshEvent and closes the screen.
 */
package com.bellavo.lite.Ui.dvr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.web.response.ResponseNewBaseDictionary;
import com.UmCore.View.QueryUidInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.Ui.AcUm1012CustomCaptureActivity;
import com.bellavo.lite.Ui.AcUm1012MainHomeActivity;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import common.sdk.cache.CachePaths;
import common.sdk.cloud.api.CloudApiClient;
import core.common.api.ResultCallbacks;
import core.common.api.ShareApi;
import common.app.util.Logger;
import core.device.util.JsonHelper;
import core.device.param.DeviceParam;
import core.device.widget.ListSelectDialog;
import core.ui.common.bean.ScanDeviceInfo;
import core.app.ui.event.DevRefreshEvent;
import common.config.app.settings.AppConfig;
import app.dialog.UmidDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AcUm1012AddDeviceActivity extends AcUm1012WithBackActivity {

    /**
     * Request code sent to the local-search screen; onActivityResult matches it to read the picked
     * device's extras.
     */
    public static final int REQUEST_LOCAL_SEARCH = 1;

    @BindView(R.id.id__bt_scan)
    public ImageView btScanum1012;
    @BindView(R.id.id__ll_umid)
    public RelativeLayout llUmidum1012;
    @BindView(R.id.id__et_umid)
    public EditText etUmidum1012;
    @BindView(R.id.id__ll_ip_port)
    public LinearLayout llIpPortum1012;
    @BindView(R.id.id__et_ip_address)
    public EditText etIpAddressum1012;
    @BindView(R.id.id__et_port)
    public EditText etPortum1012;
    @BindView(R.id.id__rb_p2p)
    public RadioButton um1012rbP2p;
    @BindView(R.id.id__rb_ip_address)
    public RadioButton um1012rbIpAddress;
    @BindView(R.id.id__tv_stream)
    public TextView tvStreamum1012;
    @BindView(R.id.id__channel_1)
    public TextView channel1um1012;
    @BindView(R.id.id__channel_4)
    public TextView channel4um1012;
    @BindView(R.id.id__channel_8)
    public TextView channel8um1012;
    @BindView(R.id.id__channel_9)
    public TextView channel9um1012;
    @BindView(R.id.id__channel_16)
    public TextView channel16um1012;
    @BindView(R.id.id__channel_25)
    public TextView channel25um1012;
    @BindView(R.id.id__channel_36)
    public TextView channel36um1012;
    @BindView(R.id.id__channel_64)
    public TextView channel64um1012;
    @BindView(R.id.id__channel_128)
    public TextView channel128um1012;
    @BindView(R.id.id__et_dev_name)
    public EditText etDevNameum1012;
    @BindView(R.id.id__et_uname)
    public EditText etUnameum1012;
    @BindView(R.id.id__et_pwd)
    public EditText etPwdum1012;

    /**
     * Connect modes kept in connectMode; toggleConnectMode only flips between UMID and IP, so
     * MODE_NONE is never entered by the code shown.
     */
    private final int MODE_UMID = 1;
    private final int MODE_IP = 2;
    private final int MODE_NONE = 0;

    private final int MODE_DEFAULT = MODE_UMID;
    private String umid;

    /**
     * Form state read by addDevice: connectMode picks the add path, and channelNum and streamType
     * go into the DeviceParam; initData sets their starting values.
     */
    private int connectMode;
    private int channelNum;
    private int streamType;
    /**
     * Defaults to 3 when the launching intent has no "dev_type" extra; the values 2 and 5 hide the
     * mode, stream and local-search controls, and 1 changes the product id sent to ShareApi.
     */
    public int devType;

    /**
     * Built once on the first stream-label tap and reused on later taps.
     */
    private ListSelectDialog streamTypeDialog;

    /**
     * Shows the loading state first; each callback hides it again, on success and on failure
     * alike.
     */
    private void addDevice() {
        showLoading();
        DeviceParam devParam = new DeviceParam();
        String devName = etDevNameum1012.getText().toString();
        String userName = etUnameum1012.getText().toString();
        String pwd = etPwdum1012.getText().toString();
        // UMID mode hands off to addDeviceByUmid, which reads the form fields again itself.
        if (this.connectMode == MODE_UMID) {
            String umid = etUmidum1012.getText().toString();
            addDeviceByUmid(umid);

        } else if (this.connectMode == MODE_IP) {
            String ip = etIpAddressum1012.getText().toString();
            // A blank or non-numeric port is caught and leaves port at 0, which is then sent as
            // is.
            int port = 0;
            try {
                port = Integer.parseInt(etPortum1012.getText().toString());
            } catch (NumberFormatException e) {}
            // Maps device type to product id: a devType of 1 gives 2, and any other value,
            // including the default 3, gives 1.
            int productId = this.devType == 1 ? 2 : 1;

            // The channel count is passed twice, once for each of the two channel arguments the
            // setter takes.
            devParam.setIpDevice(productId, devName, userName, pwd, channelNum, channelNum, streamType, ip, port);
            devParam.setDevType(devType);
            ShareApi.addDeviceByIp(getActivity(), devParam, new ResultCallbacks.ResultCallback<Integer, Integer>() {
                @Override
                public void onFailure(Integer s) {
                    AcUm1012AddDeviceActivity.this.hideLoading();
                    AcUm1012AddDeviceActivity.this.showToast(s);
                }

                @Override
                public void onSuccess(Integer s) {
                    AcUm1012AddDeviceActivity.this.hideLoading();
                    AcUm1012AddDeviceActivity.this.showToast(s);
                    EventBus.getDefault().post(new DevRefreshEvent());
                    finish();
                }
            });
        }
    }


    /**
     * Builds a UMID DeviceParam from the current form fields and calls ShareApi; loading is hidden
     * in both callbacks, so the caller must have shown it.
     */
    private void addDeviceByUmid(final String umid) {
        DeviceParam devParam = new DeviceParam();
        String devName = etDevNameum1012.getText().toString();
        String userName = etUnameum1012.getText().toString();
        String pwd = etPwdum1012.getText().toString();

        // Uses the same devType-to-product-id mapping as the IP path.
        int productId = this.devType == 1 ? 2 : 1;
        devParam.setUmidDevice(productId, devName, userName, pwd, umid, channelNum, channelNum, streamType);
        devParam.setDevType(devType);
        ShareApi.addDeviceByUmid(getActivity(), devParam, new ResultCallbacks.ResultCallback<Integer, Integer>() {
            @Override
            public void onFailure(Integer s) {
                AcUm1012AddDeviceActivity.this.hideLoading();
                // The failure code -10001 opens UmidDialog for this UMID in place of the plain
                // toast shown for other codes.
                if(s == -10001) {
                    UmidDialog.showUmidDialog(AcUm1012AddDeviceActivity.this, umid, "", false, 1);
                } else {
                    AcUm1012AddDeviceActivity.this.showToast(s);
                }
            }

            @Override
            public void onSuccess(Integer s) {
                AcUm1012AddDeviceActivity.this.hideLoading();
                AcUm1012AddDeviceActivity.this.showToast(s);
                EventBus.getDefault().post(new DevRefreshEvent());
                // On success the home screen is started before finish, so the user lands there and
                // not on the screen that opened this one.
                startActivity(new Intent(getActivity(), AcUm1012MainHomeActivity.class));
                finish();
            }
        });
    }

    /**
     * Swaps which input block is visible: UMID mode shows the UMID field and scan button, and IP
     * mode shows the IP and port fields. With any other mode value nothing changes.
     */
    private void toggleConnectMode() {
        if (this.connectMode == MODE_UMID) {
            this.connectMode = MODE_IP;
            this.llUmidum1012.setVisibility(View.GONE);
            this.llIpPortum1012.setVisibility(View.VISIBLE);
            this.btScanum1012.setVisibility(View.GONE);
        } else if (this.connectMode == MODE_IP) {
            this.connectMode = MODE_UMID;
            this.llUmidum1012.setVisibility(View.VISIBLE);
            this.llIpPortum1012.setVisibility(View.GONE);
            this.btScanum1012.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("HandlerLeak")
    private void checkUidRegistered(final String uid) {
        String str = "{ \"uid\":" + JSON.toJSONString(uid) + "}";
        Logger.debug("queryImgByIds sendCloudJsonStr: " + str);
        CloudApiClient.getInstance().sendRequest("1.0.1", "/iot/uid/reg/query",
                str, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        ResponseNewBaseDictionary bdr = (ResponseNewBaseDictionary) msg.obj;
                        if (bdr != null && bdr.code == 200 &&
                                !TextUtils.isEmpty(bdr.data.toString())) {
                            CachePaths.log("/iot/uid/reg/query", bdr.data.toString());
                            try {
                                List<QueryUidInfo> queryUidInfos = JSON.parseArray(bdr.data.toString(), QueryUidInfo.class);
                                // a device key other than the app's own means the device cannot be added
                                if (queryUidInfos.size() != 0 &&
                                        !TextUtils.isEmpty(queryUidInfos.get(0).dk)
                                        && !AppConfig.APP_DK.equals(queryUidInfos.get(0).dk)) {
                                    showToast(getString(R.string.device_auth_failed));
                                    hideLoading();
                                } else {
                                    addDeviceByUmid(uid);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                hideLoading();
                            }
                        } else {
                            addDeviceByUmid(uid);
                        }
                    }
                });
    }


    /**
     * Clears the highlight on all nine channel labels, then highlights the one with this id.
     * channelNum is parsed from that label's text, so every label must hold a plain integer and
     * the id must belong to a TextView.
     */
    private void selectChannel(int id) {
        this.channel1um1012.setActivated(false);
        this.channel4um1012.setActivated(false);
        this.channel8um1012.setActivated(false);
        this.channel9um1012.setActivated(false);
        this.channel16um1012.setActivated(false);
        this.channel25um1012.setActivated(false);
        this.channel36um1012.setActivated(false);
        this.channel64um1012.setActivated(false);
        this.channel128um1012.setActivated(false);

        TextView tv = (TextView) findViewById(id);

        tv.setActivated(true);
        this.channelNum = Integer.parseInt(tv.getText().toString());
    }

    /**
     * Maps a channel count from a scan or search result to its label. A value with no label, such
     * as 0 from a missing extra, leaves the current selection and channelNum as they were.
     */
    private void selectChannelByNumber(int num) {
        switch (num) {
            case 1:
                selectChannel(R.id.id__channel_1);
                break;
            case 4:
                selectChannel(R.id.id__channel_4);
                break;
            case 8:
                selectChannel(R.id.id__channel_8);
                break;
            case 9:
                selectChannel(R.id.id__channel_9);
                break;
            case 16:
                selectChannel(R.id.id__channel_16);
                break;
            case 25:
                selectChannel(R.id.id__channel_25);
                break;
            case 36:
                selectChannel(R.id.id__channel_36);
                break;
            case 64:
                selectChannel(R.id.id__channel_64);
                break;
            case 128:
                selectChannel(R.id.id__channel_128);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the screen without extras, so initIntent leaves umid null and devType falls back to 3.
     */
    public static void launch(Context ctx) {
        Intent intent = new Intent(ctx, AcUm1012AddDeviceActivity.class);
        ctx.startActivity(intent);
    }

    public static void launchWithType(Context ctx, int type) {
        Intent intent = new Intent(ctx, AcUm1012AddDeviceActivity.class);
        // The extra keys "dev_type" and "umid" must match those read in initIntent.
        intent.putExtra("dev_type", type);
        ctx.startActivity(intent);
    }

    /**
     * Prefills the UMID field through initView; devType stays at its default of 3.
     */
    public static void launchWithUmid(Context ctx, String umid) {
        Intent intent = new Intent(ctx, AcUm1012AddDeviceActivity.class);
        intent.putExtra("umid", umid);
        ctx.startActivity(intent);
    }

    public static void launchWithUmidAndType(Context ctx, String umid, int type) {
        Intent intent = new Intent(ctx, AcUm1012AddDeviceActivity.class);
        intent.putExtra("umid", umid);
        intent.putExtra("dev_type", type);
        ctx.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_add_device;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (!TextUtils.isEmpty(this.umid)) {
            etUmidum1012.setText(umid);
        }

        // For device types 2 and 5 the mode switch, stream row and local-search button are hidden,
        // so the form stays in the default UMID mode with stream type 1.
        if (devType == 2 || devType == 5) {
            findViewById(R.id.rg_select_mode).setVisibility(View.GONE);
            findViewById(R.id.rl_stream).setVisibility(View.GONE);
            findViewById(R.id.id__bt_local_search).setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            // The ZXing request code shows that the result came from the scan started in
            // onViewClicked.
            if (requestCode == IntentIntegrator.REQUEST_CODE) {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null) {
                    // A scan that returns no text changes nothing.
                    if (result.getContents() == null) {
                    } else {
                        String scanuid = result.getContents();
                        // the code holds either JSON device info or a bare UMID
                        try {
                            // A QR code holding device info JSON fills the UMID, login, password
                            // and channel. Any exception, such as text that is not JSON, falls to
                            // the catch, which treats the whole text as a bare UMID.
                            ScanDeviceInfo info = JsonHelper.getInstance().fromJson(scanuid, ScanDeviceInfo.class);
                            String umid = info.getUmid();
                            String uname = info.getUserName();
                            String pwd = info.getPassword();
                            int channel = info.getChannelNum();
                            // The device name is only filled when the user has left it empty, so a
                            // typed name is kept; the cursor is moved to the end of the new text.
                            if (TextUtils.isEmpty(etDevNameum1012.getText())) {
                                etDevNameum1012.setText(umid);
                                etDevNameum1012.setSelection(umid.length());
                            }
                            etUmidum1012.setText(umid);
                            etUnameum1012.setText(uname);
                            etPwdum1012.setText(pwd);
                            selectChannelByNumber(channel);
                        } catch (Exception e) {
                            etUmidum1012.setText(scanuid);
                            if (TextUtils.isEmpty(etDevNameum1012.getText())) {
                                etDevNameum1012.setText(scanuid);
                            }
                        }
                    }
                }
            } else if (requestCode == REQUEST_LOCAL_SEARCH) {
                // Takes the device picked on the search screen; port and channel fall back to 0
                // when their extras are missing.
                String umid = data.getStringExtra(AcUm1012SearchLocalDevActivity.EXTRA_UMID);
                String name = data.getStringExtra(AcUm1012SearchLocalDevActivity.EXTRA_DEV_NAME);
                String ip = data.getStringExtra(AcUm1012SearchLocalDevActivity.EXTRA_DEV_IP);
                int port = data.getIntExtra(AcUm1012SearchLocalDevActivity.EXTRA_DEV_PORT, 0);
                int channel = data.getIntExtra(AcUm1012SearchLocalDevActivity.EXTRA_DEV_CH_NUM, 0);
                // Both the UMID and the IP and port fields are filled, so the result is usable
                // whichever connect mode is active.
                etUmidum1012.setText(umid);
                if (TextUtils.isEmpty(etDevNameum1012.getText())) {
                    etDevNameum1012.setText(name);
                }
                etIpAddressum1012.setText(ip);
                etPortum1012.setText(String.valueOf(port));

                selectChannelByNumber(channel);
            }
        }
    }

    @OnClick({R.id.id__bt_add, R.id.id__bt_scan, R.id.id__rb_p2p, R.id.id__rb_ip_address,
            R.id.id__tv_stream, R.id.id__channel_1, R.id.id__channel_4, R.id.id__channel_8,
            R.id.id__channel_9, R.id.id__channel_16, R.id.id__channel_25, R.id.id__channel_36,
            R.id.id__channel_64, R.id.id__channel_128, R.id.id__bt_local_search})
    public void onViewClicked(View view) {
        // One ButterKnife handler for every tappable view in the form; the view id picks the
        // action.
        switch (view.getId()) {
            case R.id.id__bt_add:
                addDevice();
                break;
            case R.id.id__bt_scan:
                // Starts a QR-only scan in the custom capture screen; its result comes back to
                // onActivityResult under the ZXing request code.
                new IntentIntegrator(getActivity())
                        .setCaptureActivity(AcUm1012CustomCaptureActivity.class)
                        .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                        .addExtra("hideOtherWay", true)
                        .setPrompt("")
                        .setCameraId(0)
                        .setBeepEnabled(true)
                        .setBarcodeImageEnabled(true)
                        .initiateScan();
                break;
            case R.id.id__bt_local_search:
                AcUm1012SearchLocalDevActivity.start2(getActivity(), REQUEST_LOCAL_SEARCH);
                break;
            case R.id.id__rb_p2p:
                // Tapping the radio button of the mode that is already active returns early, so
                // toggleConnectMode only runs when the mode really changes.
                if (connectMode == MODE_UMID)
                    return;
                toggleConnectMode();
                break;
            case R.id.id__rb_ip_address:
                if (connectMode == MODE_IP)
                    return;
                toggleConnectMode();
                break;
            case R.id.id__tv_stream:
                // The dialog has two items, main and sub stream; choosing main stores 0 and
                // choosing sub stores 1 in streamType.
                if (streamTypeDialog == null) {
                    this.streamTypeDialog = new ListSelectDialog.Builder().setCancelable(false)
                            .setTitle(getString(R.string.s_streamtype1))
                            .setItems(new String[]{getString(R.string.s_maintype), getString(R.string.s_subtype)})
                            .build();
                    streamTypeDialog.setOnItemClickListener(new ListSelectDialog.OnItemClickListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onItemClick(int index, String title) {
                            tvStreamum1012.setText(title);
                            // Compares the chosen title with the localized strings, so the label
                            // text and streamType stay in step.
                            if (getString(R.string.s_maintype).equals(title)) {
                                streamType = 0;
                            } else if (getString(R.string.s_subtype).equals(title)) {
                                streamType = 1;
                            }
                        }
                    });
                }
                // Marks the item that matches the current label before showing, so the dialog
                // opens on the present choice.
                streamTypeDialog.setSelectedItem(tvStreamum1012.getText().toString());
                streamTypeDialog.show(getSupportFragmentManager(), TAG);
                break;
            // Each channel case sets channelNum and then calls selectChannel, which also sets
            // channelNum from the label text, so the two values must match.
            case R.id.id__channel_1:
                channelNum = 1;
                selectChannel(R.id.id__channel_1);
                break;
            case R.id.id__channel_4:
                channelNum = 4;
                selectChannel(R.id.id__channel_4);
                break;
            case R.id.id__channel_8:
                channelNum = 8;
                selectChannel(R.id.id__channel_8);
                break;
            case R.id.id__channel_9:
                channelNum = 9;
                selectChannel(R.id.id__channel_9);
                break;
            case R.id.id__channel_16:
                channelNum = 16;
                selectChannel(R.id.id__channel_16);
                break;
            case R.id.id__channel_25:
                channelNum = 25;
                selectChannel(R.id.id__channel_25);
                break;
            case R.id.id__channel_36:
                channelNum = 36;
                selectChannel(R.id.id__channel_36);
                break;
            case R.id.id__channel_64:
                channelNum = 64;
                selectChannel(R.id.id__channel_64);
                break;
            case R.id.id__channel_128:
                channelNum = 128;
                selectChannel(R.id.id__channel_128);
                break;
            default:
                break;

        }
    }

    @Override
    public boolean initIntent(Intent intent) {
        this.umid = intent.getStringExtra("umid");
        this.devType = intent.getIntExtra("dev_type", 3);
        return super.initIntent(intent);
    }

    @Override
    public void initData() {
        super.initData();
        this.connectMode = MODE_DEFAULT;
        this.channelNum = 1;
        this.channel1um1012.setActivated(true);
        this.streamType = 1;
    }
}
