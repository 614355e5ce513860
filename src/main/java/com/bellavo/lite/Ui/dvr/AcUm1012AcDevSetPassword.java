/*
 * Changes a device's password in two steps: first on the device through DeviceClient, then in the
 * cloud record through CloudApiClient.updateDevice. onClick checks that the new and repeated
 * entries match, stores the trimmed inputs, and runs modifyDevicePassword on a worker thread,
 * turning its return code into a message for handler. On success, handler finds the play node by
 * the "nodeId" extra and sends the cloud update. The cloud reply handler updates the in-memory
 * node and posts EventBus events so other screens refresh.
 */
package com.bellavo.lite.Ui.dvr;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TFileListNode;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.Header;
import com.UmCore.View.Um1012PlayNode;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import org.greenrobot.eventbus.EventBus;

import app.device.client.DeviceClient;
import common.sdk.cloud.api.CloudApiClient;
import core.common.util.DeviceNodes;
import app.common.toast.ToastUtil;
import app.common.dialog.LoadingDialog;
import core.app.ui.event.DevRefreshEvent;
import core.app.bus.event.NodeRefreshEvent;

/**
 * 修改设备的密码页面
 * 成功会返回,更新的事通过EventBus的方式来进行; 
 * */
public class AcUm1012AcDevSetPassword extends AcUm1012WithBackActivity implements View.OnClickListener,View.OnFocusChangeListener {

	private Button btnCancel;
	private Button btnSave;
	public AcUm1012Application app;
	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText againPasswordEdit;
	/**
	 * Message codes posted by the worker thread; 0x6f is 111, the same number as the device return
	 * code it stands for.
	 */
	public static final int MSG_REJECT_ACCESS = 0x6f;
	public static final int MSG_MODIFY_SUCCESS = 2;
	public static final int MSG_MODIFY_FAILED = 3;
	public static final int MSG_PASSWORD_ERROR = 4;
	public LoadingDialog progressDialog;


	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		currentId = getIntent().getStringExtra("currentId");
		nodeId = getIntent().getStringExtra("nodeId");
		app = (AcUm1012Application) getApplicationContext();
		oldPasswordEdit = (EditText) findViewById(R.id.id__old_password);
		newPasswordEdit = (EditText) findViewById(R.id.id__new_password);
		againPasswordEdit = (EditText) findViewById(R.id.id__again_password);
		oldPasswordEdit.setOnFocusChangeListener(this);
		newPasswordEdit.setOnFocusChangeListener(this);
		againPasswordEdit.setOnFocusChangeListener(this);
		btnSave = (Button) findViewById(R.id.id__btnSave);
		btnSave.setOnClickListener(this);
		progressDialog = new LoadingDialog(this);
		// The message is set once here; the dialog is shown in onClick and dismissed in handler.
		progressDialog.setMessage(R.string.modify_s_pass);

	}
	private String currentId;
	private Um1012PlayNode playNode;
	private String nodeId;
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		// Every result first dismisses the dialog shown in onClick. Only the final branch updates
		// the cloud record and closes the page; a failed cloud update is shown as a failure.
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			if (msg.what == MSG_PASSWORD_ERROR) {
				ToastUtil.show(AcUm1012AcDevSetPassword.this, R.string.password_s_error);
			} else if (msg.what == MSG_MODIFY_FAILED) {
				ToastUtil.show(AcUm1012AcDevSetPassword.this, R.string.modify_s_failed);
			} else if (msg.what == MSG_REJECT_ACCESS) {
				ToastUtil.show(AcUm1012AcDevSetPassword.this, R.string.s_NPC_D_MPI_MON_ERROR_REJECT_ACCESS);
			} else {
				// Reached for MSG_MODIFY_SUCCESS and for any other code not tested above.
				CloudApiClient cloudApiClient = CloudApiClient.getInstance();
				// The node comes from the application's node list, matched by the nodeId from the
				// intent.
				playNode = DeviceNodes.findNode(app.getPlayNodes(), nodeId);
				// The connection info gives the device id, address, port, user and stream type,
				// which are sent to the cloud unchanged; only the password is replaced with
				// newPassword.
				TDevNodeInfor devNodeInfor = TDevNodeInfor.changeToTDevNodeInfor(playNode.getConnParams(), playNode.node.iConnMode);
				TFileListNode fileListNode = playNode.node;
				// The cloud reply arrives in the anonymous handler below, with a ResponseCommon in
				// msg.obj.
				cloudApiClient.updateDevice(fileListNode.dwNodeId, playNode.getName(), fileListNode.iNodeType, fileListNode.id_type,
						fileListNode.usVendorId, devNodeInfor.pDevId, devNodeInfor.pAddress, devNodeInfor.devport,
						devNodeInfor.pDevUser, newPassword, 0, devNodeInfor.streamtype, "", 1, new Handler() {
							@Override
							public void handleMessage(Message msg) {
								ResponseCommon deviceUpdateResponse = (ResponseCommon) msg.obj;
								Header header;
								if (deviceUpdateResponse != null && (header = deviceUpdateResponse.h) != null) {
									// Only a header code of exactly 200 counts as success; a
									// missing response or header is treated as failure.
									if (header.e == 200) {
										// For top camera nodes, the cached password and connection
										// parameters are rebuilt so later connections from this
										// node use the new password, and NodeRefreshEvent carries
										// that node.
										if (playNode.isTopCamera()) {
											playNode.setDev_passaword(newPassword);
											playNode.setConnParams(DevItemInfo.toConnectParams(
													playNode.getVendorId(), playNode.getUmid(),
													playNode.getIp(), playNode.getPort(), playNode.getDev_user(),
													playNode.getDev_passaword(), playNode.getDev_ch_num(), playNode.getDev_ch_no(), playNode.getDev_stream_no()));
											EventBus.getDefault().post(new NodeRefreshEvent(playNode));

										}
										// Posted after every successful cloud update, whatever the
										// node type.
										EventBus.getDefault().post(new DevRefreshEvent());
										ToastUtil.show(AcUm1012AcDevSetPassword.this, R.string.modify_s_success);
										setResult(RESULT_OK);

									} else {
										ToastUtil.show(AcUm1012AcDevSetPassword.this, R.string.modify_s_failed);
									}
								} else {
									ToastUtil.show(AcUm1012AcDevSetPassword.this, R.string.modify_s_failed);
								}
								// Reached whether or not the cloud update returned 200; the page
								// closes with RESULT_OK only when the cloud took the new password.
								finish();

								super.handleMessage(msg);
							}
						});
			}
		};
	};
	private String oldPassword;
	private String newPassword;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id__btnSave:
			// The raw text is compared, so "abc " and "abc" count as different, while matching
			// entries are trimmed before they are sent.
			if (newPasswordEdit.getText().toString().equals(againPasswordEdit.getText().toString())) {
				progressDialog.show();
				oldPassword = oldPasswordEdit.getText().toString().trim();
				newPassword = newPasswordEdit.getText().toString().trim();
				new Thread() {
					public void run() {
						DeviceClient dc = new DeviceClient();
						// The device user comes from the "devuser" extra, read on the worker
						// thread.
						String devuser = getIntent().getStringExtra("devuser");
						// Return 1 maps to success, 111 to access rejected, -102 to a wrong old
						// password, and any other value to failure.
						int ret = dc.modifyDevicePassword(currentId, devuser, oldPassword, newPassword);
						if (ret == 1) {
							handler.sendEmptyMessage(MSG_MODIFY_SUCCESS);
						} else if (ret == 111) {
							handler.sendEmptyMessage(MSG_REJECT_ACCESS);
						} else if (ret == -102) {
							handler.sendEmptyMessage(MSG_PASSWORD_ERROR);
						} else {
							handler.sendEmptyMessage(MSG_MODIFY_FAILED);
						}
					};
				}.start();
			} else {
				// When the entries do not match, only a toast is shown; no request is made and the
				// dialog stays hidden.
				Toast.makeText(this, getResources().getString(R.string.pwd_not_same_s_error), Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.um1012_ac_dev_set_password;
	}
}
