/*
 * Lets the user edit a saved device's name, login, stream type and address, then saves the changes
 * to the server. launch puts the node into the intent as a serializable extra. initIntent reads it
 * back along with the application object, and initView, which needs both, fills the form, hides
 * rows based on the node's flags and marks the channel count found among the app's play nodes.
 * Saving copies the form into the node, rebuilds its connection params and sends a modify request.
 * On success it posts a refresh event carrying the node and closes the screen.
 */
package com.bellavo.lite.Ui.dvr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.web.response.DevItemInfo;
import com.UmCore.View.Um1012PlayNode;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import core.common.api.ResultCallbacks;
import core.common.api.ShareApi;
import core.device.widget.ListSelectDialog;
import core.common.request.ModifyNodeRequest;
import core.app.bus.event.NodeRefreshEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AcUm1012ModifyDeviceActivity extends AcUm1012WithBackActivity {
	
	/**
	 * Node being edited; it comes from the "node" extra, is changed in place on save, and is then
	 * sent in the request and the refresh event.
	 */
	private Um1012PlayNode node;
	/**
	 * Set in initIntent; initView scans its play nodes to count this device's cameras.
	 */
	public AcUm1012Application application;
	
    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_modify_device;
    }
    
    /**
	 * 启动
	 * @param context
	 * @param node
	 */
	public static void launch(Context context, Um1012PlayNode node) {
		// The extra key "node" must match the one read in initIntent.
		Intent intent = new Intent(context, AcUm1012ModifyDeviceActivity.class);
		Bundle bundle = new Bundle();
        bundle.putSerializable("node", node);
        intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	@BindView(R.id.id__et_dev_name) public EditText um1012etDevName;//设备昵称
	@BindView(R.id.id__et_umid) public EditText um1012etUmid;
	@BindView(R.id.id__ll_umid) public LinearLayout um1012llUmid;
	
	@BindView(R.id.id__rl_uname) public RelativeLayout um1012rlUname;
	@BindView(R.id.id__et_uname) public EditText um1012etUname;
	
	@BindView(R.id.id__rl_pwd) public RelativeLayout um1012rlPwd;
	@BindView(R.id.id__et_pwd) public EditText um1012etPwd;
	
	@BindView(R.id.id__rl_stream) public RelativeLayout um1012rlStream;
	@BindView(R.id.id__tv_stream) public TextView um1012tvStream;
	@BindView(R.id.id__ll_channel) public LinearLayout um1012llChannel;
	
	@BindView(R.id.id__channel_1) public TextView um1012channel1;
	@BindView(R.id.id__channel_4) public TextView um1012channel4;
	@BindView(R.id.id__channel_8) public TextView um1012channel8;
	@BindView(R.id.id__channel_9) public TextView um1012channel9;
	@BindView(R.id.id__channel_16) public TextView um1012channel16;
	@BindView(R.id.id__channel_25) public TextView um1012channel25;
	@BindView(R.id.id__channel_36) public TextView um1012channel36;
	@BindView(R.id.id__channel_64) public TextView um1012channel64;
	@BindView(R.id.id__channel_128) public TextView um1012channel128;
	
	@BindView(R.id.id__bt_save) public Button um1012btSave;
	
	@BindView(R.id.id__ll_ip_port) public LinearLayout um1012llIpPort;
	@BindView(R.id.id__et_ip_address) public EditText um1012etIp;
	@BindView(R.id.id__et_port) public EditText um1012etPort;
	
	private ListSelectDialog streamDialog;
	
	// 码流
	private final int mainStreamType = 0;
	/**
	 * Stream numbers as stored in the node are 0 for main and 1 for sub; the label and the dialog
	 * map between these values and the two string resources.
	 */
	private final int subStreamType = 1;
	/**
	 * Starts at the node's stream number and changes when an item is picked in the stream dialog;
	 * saving always writes this value into the node.
	 */
	private int streamNo;
	/**
	 * Written by selectChannel; starts at 0.
	 */
	private int channelNum;
	
	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		um1012etDevName.setText(node.getName());
		um1012etPwd.setText(node.getDev_passaword());
		// A changeDevicePwd value of 2 hides both the user and password rows, but those fields are
		// still filled here and still written back to the node on save.
		if(node.changeDevicePwd == 2) {
			um1012rlPwd.setVisibility(View.GONE);
			um1012rlUname.setVisibility(View.GONE);
		} else {
			um1012rlPwd.setVisibility(View.VISIBLE);
			um1012rlUname.setVisibility(View.VISIBLE);
		}
		um1012etUname.setText(node.getDev_user());
		// A stream value other than 0 or 1 is kept in streamNo but leaves the label with the
		// layout's default text.
		streamNo = node.getDev_stream_no();
		if (node.getDev_stream_no() == mainStreamType) {
			this.um1012tvStream.setText(R.string.s_maintype);
		} else if(node.getDev_stream_no() == subStreamType) {
			this.um1012tvStream.setText(R.string.s_subtype);
		}
		if(node.isCamera()){
			um1012llChannel.setVisibility(View.GONE);
		}
        // Mode 0 shows IP and port and hides the device id row; mode 2 only fills the id; any
        // other mode leaves the layout's default visibility.
        if(node.getConnMode() == 0) {
            um1012etIp.setText(node.getIp());
            um1012etPort.setText(String.valueOf(node.getPort()));
            um1012llIpPort.setVisibility(View.VISIBLE);
            um1012llUmid.setVisibility(View.GONE);
        }else if(node.getConnMode() == 2){
            um1012etUmid.setText(node.getUmid());
        }
		//查找该设备下都有几个通道
		int cameraCount=0;
        List<Um1012PlayNode> playNodes = application.getPlayNodes();
		for(int i =0;i<playNodes.size();i++){
			Um1012PlayNode child = playNodes.get(i);
			// Counts camera children whose parent id equals this node's id; for example, four such
			// cameras give 4 and mark the 4-channel option.
			if(child.isCamera()&&this.node.node.dwNodeId.equals(child.node.dwParentNodeId)){
				cameraCount++;
			}
		}
		selectChannel(cameraCount);
	}
	
	/**
	 * Clears every channel option first, then activates the one whose count equals cameraCount; a
	 * count outside 1, 4, 8, 9, 16, 25, 36, 64 and 128, such as 3, leaves none active.
	 */
	private void selectChannel(int cameraCount){
		um1012channel1.setActivated(false);
		um1012channel4.setActivated(false);
		um1012channel8.setActivated(false);
		um1012channel9.setActivated(false);
		um1012channel16.setActivated(false);
		um1012channel25.setActivated(false);
		um1012channel36.setActivated(false);
		um1012channel64.setActivated(false);
		um1012channel128.setActivated(false);
		switch (cameraCount) {
		case 1:
			um1012channel1.setActivated(true);
			channelNum=1;
			break;
		case 4:
			um1012channel4.setActivated(true);
			channelNum=4;
			break;
		case 8:
			um1012channel8.setActivated(true);
			channelNum=8;
			break;
		case 9:
			um1012channel9.setActivated(true);
			break;
		case 16:
			um1012channel16.setActivated(true);
			break;
		case 25:
			um1012channel25.setActivated(true);
			channelNum=25;
			break;
		case 36:
			um1012channel36.setActivated(true);
			channelNum=36;
			break;
		case 64:
			um1012channel64.setActivated(true);
			channelNum=64;
			break;
		case 128:
			um1012channel128.setActivated(true);
			channelNum=128;
			break;

		default:
			break;
		}
	}
	
	@OnClick({R.id.id__bt_save, R.id.id__tv_stream})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.id__bt_save:
			// Loading is hidden again in both callbacks of the request.
			showLoading();
			ModifyNodeRequest request = new ModifyNodeRequest();	
			// Form values go into the node before the connection params are built, because
			// toConnectParams reads them back through the node's getters.
			node.setName(um1012etDevName.getText().toString());
			node.setDev_user(um1012etUname.getText().toString());
			node.setDev_passaword(um1012etPwd.getText().toString());
			node.setDev_stream_no(streamNo);
			if (node.getConnMode() == 0) {
				node.ip = um1012etIp.getText().toString();
				try {
					// If the port text is not a number, the node keeps its previous port.
					node.port = Integer.parseInt(um1012etPort.getText().toString());
				} catch (NumberFormatException e) {}
			}
			// Rebuilds the connection params from the updated fields; a new password, stream or
			// port only reaches them through this call.
			node.setConnParams(DevItemInfo.toConnectParams(node.getVendorId(), node.getUmid(), node.getIp(), node.getPort(), 
					node.getDev_user(), node.getDev_passaword(), node.getDev_ch_num(), node.getDev_ch_no(), node.getDev_stream_no()));
			request.setNode(node);
			ShareApi.modifyNode(request, new ResultCallbacks.ResultCallback<Integer, Integer>() {
	
				@Override
				public void onFailure(Integer result) {
					hideLoading();
					showToast(result);
				}
	
				@Override
				public void onSuccess(Integer result) {
					hideLoading();
					showToast(result);
					// EventBus subscribers to NodeRefreshEvent receive the edited node before this
					// screen closes.
					EventBus.getDefault().post(new NodeRefreshEvent(node));
					finish();
				}
				
			});
			break;
			
		case R.id.id__tv_stream:
			// The dialog is built once and reused on later taps.
			if(streamDialog == null) {
				streamDialog=new ListSelectDialog.Builder()
				.setCancelable(false)
				.setTitle(getString(R.string.s_streamtype1))
				.setItems(new String[]{getString(R.string.s_maintype), getString(R.string.s_subtype)})
				.build();
				streamDialog.setOnItemClickListener(new ListSelectDialog.OnItemClickListener() {
					
					@Override
					public void onItemClick(int number, String name) {
						um1012tvStream.setText(name);
						// The picked item is matched by its label text, so streamNo follows
						// whichever of the two strings was chosen.
						if(getString(R.string.s_maintype).equals(name)) {
							streamNo = mainStreamType;
						} else if(getString(R.string.s_subtype).equals(name)) {
							streamNo = subStreamType;
						}
					}
					
					@Override
					public void onCancel() {
						
					}
				});
			}
			// Preselects the item whose label matches the current stream text.
			streamDialog.setSelectedItem(um1012tvStream.getText().toString());
			streamDialog.show(getSupportFragmentManager(), TAG);
			break;

		}
	}

	@Override
	public boolean initIntent(Intent intent) {
		application = (AcUm1012Application) getApplication();
		// initView reads node and application, so both must be set here first.
		node = (Um1012PlayNode) intent.getSerializableExtra("node");
		return super.initIntent(intent);
	}
}
