/*
 * Shows a device's hardware details read from the device, and offers a reboot and a link to the
 * version-check page. initView binds nine text views and reads the "deviceName", "currentId" and
 * "isOldDev" intent extras, then calls loadDeviceInfo. loadDeviceInfo sends a custom-function
 * request through the application's DeviceClient on a worker thread and posts the parsed reply to
 * handler. The handler runs on the main thread: it dismisses the loading dialog, then fills the
 * views, shows a toast and closes the page, or only shows a toast. devHardInfo and isOldDev are
 * shared by showDeviceInfo and the QR tap listener, and they pick which serial is shown and
 * encoded.
 */
package com.bellavo.lite.Ui.dvr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.UmCore.View.Um1012DevAbilityLevel;
import com.UmCore.View.Um1012ReqDevAbilityLevel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.Json.Um1012DevHardInfo;
import com.bellavo.lite.Json.Um1012DevHardInfoRet;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import app.device.client.DeviceClient;
import lib.common.util.AppVersion;
import app.common.toast.ToastUtil;
import app.common.dialog.LoadingDialog;

/**
 * 处理设备信息的页面
 * */
public class AcUm1012AcDevInfoNew extends AcUm1012WithBackActivity implements View.OnClickListener {

	/**
	 * Holds this activity so the anonymous listeners and the handler can pass it where a Context
	 * is needed.
	 */
	public Activity activity;

	private TextView titleView;
	private AcUm1012Application app;
	private LoadingDialog progressDialog;
	private String currentId;
	/**
	 * Taken from the "isOldDev" extra and false when absent; true selects Dev_Serial, false
	 * selects P2p_Serial, both for slot 7 and for the QR code.
	 */
	private boolean isOldDev;
	/**
	 * Stays null until the handler receives message 2, and while it is null the QR listener and
	 * showDeviceInfo do nothing.
	 */
	public Um1012DevHardInfo devHardInfo;

	@BindView(R.id.id__btn_check_version)//检查版本
	public Button id__btn_check_version;

	/**
	 * Named slots in channelViews; showDeviceInfo uses slots 6, 7 and 8 by literal number for the
	 * P2P version, the serial line and the cloud state line.
	 */
	public final int indexDeviceName = 0;
	public final int indexDeviceModel = 1;
	public final int indexSysVersion = 2;
	public final int indexExternVersion = 3;
	public final int indexPublishDate = 4;
	public final int indexChannelNum = 5;
	/**
	 * Must stay at nine to match arr_res in initView, because the loop there indexes arr_res by
	 * this array's length.
	 */
	public TextView[] channelViews = new TextView[9];

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		activity = this;
		// Loaded before loadDeviceInfo runs because showDeviceInfo indexes cloudStatuses and
		// cloudFails with values from the device reply.
		p2pStates = getResources().getStringArray(R.array.p2p_state);
		cloudStatuses = getResources().getStringArray(R.array.cloud_status);
		cloudFails = getResources().getStringArray(R.array.cloud_fails);
		app = (AcUm1012Application) getApplicationContext();
		findViewById(R.id.id__layout_m_code_8).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Encodes the same serial that slot 7 shows as a QR image in a dialog; if the
				// serial is empty or no bitmap is produced, the tap does nothing.
				if (isOldDev) {
					if (devHardInfo != null && !TextUtils.isEmpty(devHardInfo.Dev_Serial)) {
						Bitmap bitmap = AppVersion.createQrBitmap(devHardInfo.Dev_Serial);
						if (bitmap != null) {
							ImageView imageView = new ImageView(activity);
							imageView.setImageBitmap(bitmap);
							new AlertDialog.Builder(AcUm1012AcDevInfoNew.this)
									.setView(imageView)
									.setTitle(getString(R.string.device_s_Cloud_ID))
									.setNegativeButton(R.string.strings__cancel, null)
									.show();
						}
					}
				} else {
					if (devHardInfo != null && !TextUtils.isEmpty(devHardInfo.P2p_Serial)) {
						Bitmap bitmap = AppVersion.createQrBitmap(devHardInfo.P2p_Serial);
						if (bitmap != null) {
							ImageView imageView = new ImageView(activity);
							imageView.setImageBitmap(bitmap);
							new AlertDialog.Builder(AcUm1012AcDevInfoNew.this)
									.setView(imageView)
									.setTitle(getString(R.string.device_s_Cloud_ID))
									.setNegativeButton(R.string.strings__cancel, null)
									.show();
						}
					}
				}
			}
		});
		findViewById(R.id.id__btn_reboot).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rebootDevice();
			}
		});
		findViewById(R.id.id__back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleView = (TextView) findViewById(R.id.id__tv_title);

		int[] arr_res = new int[]{
				R.id.id__tv_ch1,
				R.id.id__tv_ch2,
				R.id.id__tv_ch3,
				R.id.id__tv_ch4,
				R.id.id__tv_ch5,
				R.id.id__tv_ch6,
				R.id.id__tv_ch7,
				R.id.id__tv_ch8,
				R.id.id__tv_ch9
		};
		for (int i = 0; i < channelViews.length; i++) {
			channelViews[i] = (TextView) findViewById(arr_res[i]);
		}

		deviceName = getIntent().getStringExtra("deviceName");
		titleView.setText(deviceName);
		currentId = getIntent().getStringExtra("currentId");
		isOldDev = getIntent().getBooleanExtra("isOldDev", false);
		progressDialog = new LoadingDialog(this);
		// Called last because it uses progressDialog and currentId, which are set just above.
		loadDeviceInfo();

	}
	public int selectedIndex = 0;
	private String deviceName;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	public String[] p2pStates;
	private String [] cloudStatuses;
	private String [] cloudFails;
	public void loadDeviceInfo() {
		// The dialog is dismissed by the handler on any message; with an empty currentId no
		// request is made and no message is posted.
		progressDialog.show();
		new Thread() {
			private void hideCheckVersionButton() {
		    	id__btn_check_version.setVisibility(View.GONE);
			}
			public void run() {
				if (!TextUtils.isEmpty(currentId)) {
					DeviceClient dc = app.getDeviceClient();
					JSONObject jso = new JSONObject();
					// Request body is {"Operation":7,"Request_Type":0}, sent as bytes with command
					// number 66051.
					jso.put("Operation", 7);
					jso.put("Request_Type", 0);
					String inputJson = jso.toString();
					DevResponse devResponse = dc.callCustomFunc(currentId, 66051, inputJson.getBytes());
					// A null response or ret of -1 posts message 3, which shows a failure toast
					// and closes the page.
					if (devResponse != null && devResponse.ret != -1) {
						Um1012DevHardInfoRet hardInfoRet = null;
						try {
							hardInfoRet = JSON.parseObject(devResponse.responseJson, Um1012DevHardInfoRet.class);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Only Result 1 counts as success; a parse error leaves hardInfoRet null
						// and also leads to message 3.
						if (hardInfoRet != null && hardInfoRet.Result == 1) {
							// Posted before the ability check so the views fill, and the dialog
							// closes, without waiting for the second call.
							handler.sendMessage(Message.obtain(handler, 2, hardInfoRet.Value));

//							检查版本权限
							Um1012ReqDevAbilityLevel reqDevAbilityLevel = new Um1012ReqDevAbilityLevel();
							reqDevAbilityLevel.setOperation(109);
							reqDevAbilityLevel.setRequest_Type(0);
							// Second request to the same command number, built from
							// Um1012ReqDevAbilityLevel with Operation 109 and serialized by
							// toBytes.
							devResponse = dc.callCustomFunc(currentId, 66051, reqDevAbilityLevel.toBytes());
							// The button is hidden when this second call answers with ret other
							// than -1 but no ability (result other than 1, or an unparsable reply).
							// If the call fails, the button stays visible.
							if (devResponse != null && devResponse.ret != -1) {
								Um1012DevAbilityLevel devAbilityLevel = null;
								try {
									devAbilityLevel = JSON.parseObject(devResponse.responseJson, Um1012DevAbilityLevel.class);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// The button change is posted with runOnUiThread because this code
								// runs on the worker thread.
								if (devAbilityLevel == null || devAbilityLevel.getResult() != 1) runOnUiThread(new Runnable() {
									@Override
									public void run() {
										hideCheckVersionButton();
									}
								});
							}
						} else {
							handler.sendEmptyMessage(3);
						}
					} else {
						handler.sendEmptyMessage(3);
					}
				}
				super.run();
			}
		}.start();
	}
	/**
	 * Created while the activity is being built on the main thread, so it takes the main looper
	 * and both worker threads post to it.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			switch (msg.what) {
				case 0:
					finish();
					break;
				case 2:
					// The Value object carried in msg.obj becomes the shared devHardInfo before
					// the views are filled.
					devHardInfo = (Um1012DevHardInfo) msg.obj;
					showDeviceInfo(selectedIndex);
					break;
				case 3:
					ToastUtil.show(activity, R.string.s_get_failed);
					finish();
					break;
				// Message 4 comes from a successful reboot and closes the page; message 5 is a
				// reboot failure and leaves the page open.
				case 4:
					ToastUtil.show(activity, R.string.device_reboot_ss_);
					finish();
					break;
				case 5:
					ToastUtil.show(activity, R.string.device_s_reboot_f);
					break;
			}
		}
	};

	/**
	 * Concatenating with "" turns numeric fields into text, and a null field shows as "null".
	 */
	public void showDeviceInfo(int index) {
		if (devHardInfo != null) {
			channelViews[indexDeviceName].setText("" + devHardInfo.Dev_Name);
			channelViews[indexDeviceModel].setText("" + devHardInfo.Dev_Model);
			channelViews[indexSysVersion].setText("" + devHardInfo.SYS_Version);
			channelViews[indexExternVersion].setText("" + devHardInfo.Extern_Version);
			channelViews[indexPublishDate].setText("" + devHardInfo.Publish_Date);
			channelViews[6].setText("" + devHardInfo.P2P_Version);
			// Both indices must lie inside their arrays; for example, Cloud_State 1 and Cloud_Fail
			// 0 give cloudStatuses[1] + ":" + cloudFails[0], and either index out of range gives
			// the fixed text instead.
			if (devHardInfo.Cloud_State >= 0 && devHardInfo.Cloud_State < cloudStatuses.length && devHardInfo.Cloud_Fail>=0 && devHardInfo.Cloud_Fail<cloudFails.length) {
				channelViews[8].setText(cloudStatuses[devHardInfo.Cloud_State] + ":" + cloudFails[devHardInfo.Cloud_Fail]);
			} else {
				channelViews[8].setText("No serial number");
			}
			channelViews[indexChannelNum].setText("" + devHardInfo.Channel_Num);
			// Makes the same choice as the QR tap listener, so the serial shown is the one that
			// gets encoded.
			if (isOldDev) {
				channelViews[7].setText(devHardInfo.Dev_Serial + " " + getString(R.string.device_s_show_QR));
			} else {
				channelViews[7].setText(devHardInfo.P2p_Serial + " " + getString(R.string.device_s_show_QR));
			}

		}
	}

	/**
	 * Follows the loadDeviceInfo flow with the request
	 * {"Operation":11,"Request_Type":1,"Value":{"Child":1}} on command 66051. The reply is parsed
	 * with the hardware-info class, and Result 1 posts message 4; any other outcome posts message
	 * 5.
	 */
	public void rebootDevice() {
		progressDialog.show();
		new Thread() {
			public void run() {
				if (!TextUtils.isEmpty(currentId)) {
					DeviceClient dc = app.getDeviceClient();
					JSONObject jso = new JSONObject();
					jso.put("Operation", 11);
					jso.put("Request_Type", 1);
					JSONObject value = new JSONObject();
					value.put("Child", 1);
					jso.put("Value", value);
					String inputJson = jso.toString();
					DevResponse devResponse = dc.callCustomFunc(currentId, 66051, inputJson.getBytes());
					if (devResponse != null && devResponse.ret != -1) {
						Um1012DevHardInfoRet hardInfoRet = null;
						try {
							hardInfoRet = JSON.parseObject(devResponse.responseJson, Um1012DevHardInfoRet.class);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (hardInfoRet != null && hardInfoRet.Result == 1) {
							handler.sendMessage(Message.obtain(handler, 4, hardInfoRet.Value));
						} else {
							handler.sendEmptyMessage(5);
						}
					} else {
						handler.sendEmptyMessage(5);
					}
				}
				super.run();
			}
		}.start();
	}

	/**
	 * Bound by the generated _ViewBinding class rather than in initView; it opens the version page
	 * for the same currentId.
	 */
	@OnClick(R.id.id__btn_check_version)//检查版本
	public void checkVersion(View view) {
		startActivity(new Intent(this, AcAcUm1012DeviceVersion.class).putExtra("currentId", currentId));
	}

	@Override
	public int getLayoutId() {
		return R.layout.um1012_ac_dev_info_new_device;
	}
}
