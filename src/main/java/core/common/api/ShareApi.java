package core.common.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.Player.Source.TSearchDev;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.DevShareInfo;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ShareDeviceBean;
import com.UmCore.View.DevRechargeStatus;
import com.UmCore.View.Um1012LocalDevBean;
import com.UmCore.View.Um1012PlayNode;
import com.meyetech.umeye.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.device.client.DeviceClient;

import common.app.session.SessionManager;
import common.sdk.cloud.api.CloudApiClient;
import common.sdk.pay.PayClient;
import core.device.util.JsonHelper;
import core.app.helper.ModifyNameRequest;
import core.common.helper.ShareParams;
import core.common.request.ModifyNodeRequest;
import core.device.param.DeviceParam;

/**
 * Device and share requests to the cloud. Callbacks get a string resource id to show, except
 * addDeviceByUmid's failure -10001 (the id is bound to another account) and the lists.
 */
public class ShareApi {
    /** The device id is already bound to another account. */
    public static final int ERR_BOUND_ELSEWHERE = -10001;

    private static List<String> dvrUmids = new ArrayList<>();

    /** The ids of the user's DVR-type devices, from the last device list. */
    public static void setDvrUmids(List<String> umids) {
        dvrUmids = new ArrayList<>(umids);
    }

    /** A reply that reports success with okMessage and failure with the code's message. */
    private static SessionManager.Reply reply(final ResultCallbacks.ResultCallback<Integer, Integer> cb,
                                              final int okMessage, final int notFoundMessage) {
        return new SessionManager.Reply() {
            @Override
            protected void ok(ResponseCommon r) {
                cb.onSuccess(okMessage);
            }

            @Override
            protected void fail(int code) {
                cb.onFailure(code == CloudApiClient.ERR_NOT_FOUND ? notFoundMessage : SessionManager.messageOf(code));
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static <T> SessionManager.Reply listReply(final ResultCallbacks.ResultCallback<List<T>, Integer> cb) {
        return new SessionManager.Reply() {
            @Override
            protected void ok(ResponseCommon r) {
                cb.onSuccess((List<T>) r.b);
            }

            @Override
            protected void fail(int code) {
                cb.onFailure(SessionManager.messageOf(code));
            }
        };
    }

    private static DevItemInfo toItem(DeviceParam p) {
        DevItemInfo d = new DevItemInfo();
        d.node_name = p.devName;
        d.dev_id = p.umid;
        d.ip = p.ip;
        d.port = p.port;
        d.dev_user = p.userName;
        d.dev_pwd = p.password;
        d.dev_ch_num = p.channelNum;
        d.dev_stream_no = p.streamType;
        d.dev_type = p.devType;
        d.vendor_id = p.productId;
        return d;
    }

    public static void addDeviceByIp(Activity activity, DeviceParam param,
                                     ResultCallbacks.ResultCallback<Integer, Integer> cb) {
        DevItemInfo d = toItem(param);
        d.dev_id = "";
        d.id_type = 0;
        CloudApiClient.getInstance().addDevice(d, addReply(cb, R.string.add_s_ip_port_error));
    }

    public static void addDeviceByUmid(Activity activity, DeviceParam param,
                                       ResultCallbacks.ResultCallback<Integer, Integer> cb) {
        DevItemInfo d = toItem(param);
        d.ip = "";
        d.id_type = 1;
        d.conn_mode = 2;
        CloudApiClient.getInstance().addDevice(d, addReply(cb, R.string.add_s_umid_empty));
    }

    /** paramMessage: the message when the cloud refuses the id, or the IP and port, as missing or bad. */
    private static SessionManager.Reply addReply(final ResultCallbacks.ResultCallback<Integer, Integer> cb,
                                                 final int paramMessage) {
        return new SessionManager.Reply() {
            @Override
            protected void ok(ResponseCommon r) {
                cb.onSuccess(R.string.add_s_success);
            }

            @Override
            protected void fail(int code) {
                if (code == CloudApiClient.ERR_BOUND_ELSEWHERE) {
                    cb.onFailure(ERR_BOUND_ELSEWHERE);
                } else if (code == CloudApiClient.ERR_PARAM) {
                    cb.onFailure(paramMessage);
                } else {
                    cb.onFailure(code == CloudApiClient.ERR_EXISTS ? R.string.device_s_exists : SessionManager.messageOf(code));
                }
            }
        };
    }

    private static void update(Um1012PlayNode node, String name, ResultCallbacks.ResultCallback<Integer, Integer> cb) {
        CloudApiClient.getInstance().updateDevice(Long.parseLong(node.getNodeId()), name, 0, 0,
                node.getVendorId(), node.getUmid(), node.getIp(), node.getPort(), node.getDev_user(),
                node.getDev_passaword(), 0, node.getDev_stream_no(), "", 1,
                reply(cb, R.string.modify_s_success, R.string.modify_s_failed));
    }

    /** Renames a channel node. */
    public static void modifyNodeName(ShareParams params, ResultCallbacks.ResultCallback<Integer, Integer> cb) {
        update(params.getNode(), params.getName(), cb);
    }

    /** Renames a device. */
    public static void modifyDevice(ModifyNameRequest request, ResultCallbacks.ResultCallback<Integer, Integer> cb) {
        update(request.getNode(), request.getName(), cb);
    }

    /** Saves an edited node: name, user, password and stream. */
    public static void modifyNode(ModifyNodeRequest request, ResultCallbacks.ResultCallback<Integer, Integer> cb) {
        update(request.getNode(), request.getNode().getName(), cb);
    }

    /** Removes the device from the user's list (the owner deletes it; a user it was shared with drops the share). */
    public static void unbindDevice(Um1012PlayNode node, ResultCallbacks.ResultCallback<Integer, Integer> cb) {
        CloudApiClient.getInstance().deleteNode(node.getNodeId(),
                reply(cb, R.string.delete_s_success, R.string.delete_s_failed));
    }

    /** The user's own shares, each shared node with its share_to account id. */
    public static void getShareList(int type, ResultCallbacks.ResultCallback<List<ShareDeviceBean>, Integer> cb) {
        CloudApiClient.getInstance().getShareList(type, ShareApi.<ShareDeviceBean>listReply(cb));
    }

    /** The accounts the user's device devId is shared with. */
    public static void queryShares(String devId, ResultCallbacks.ResultCallback<List<DevShareInfo>, Integer> cb) {
        CloudApiClient.getInstance().queryShares(devId, ShareApi.<DevShareInfo>listReply(cb));
    }

    /** Shares the nodes (a device with its channels) with another account, by account name or id. */
    public static void shareNodes(ArrayList<String> nodeIds, String toUser,
                                  ResultCallbacks.ResultCallback<Integer, Integer> cb) {
        CloudApiClient.getInstance().shareNodes(nodeIds, toUser,
                reply(cb, R.string.share_s_success, R.string.account_s_not_exist));
    }

    /** Ends the shares of the nodes with one account. */
    public static void deleteShare(ArrayList<String> nodeIds, String toUserId,
                                   ResultCallbacks.ResultCallback<Integer, Integer> cb) {
        CloudApiClient.getInstance().deleteShares(nodeIds, toUserId,
                reply(cb, R.string.delete_s_success, R.string.delete_s_failed));
    }

    /** The 4G service period of the listed devices, from the recharge server. */
    public static void queryRechargeStatus(List<Um1012PlayNode> nodes,
                                           ResultCallbacks.ResultCallback<DevRechargeStatus, Integer> cb) {
        List<String> umids = new ArrayList<>();
        for (Um1012PlayNode node : nodes) {
            umids.add(node.getUmid());
        }
        cb.onSuccess(JsonHelper.getInstance().fromJson(PayClient.queryRechargeStatus(umids), DevRechargeStatus.class));
    }

    /** Searches the LAN on the executor and hands the devices found to the callback on the main thread. */
    public static void searchLocalDevices(Context context, ExecutorService executor,
                                          final ResultCallbacks.ResultCallback<List<Um1012LocalDevBean>, Integer> cb) {
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            DeviceClient client = new DeviceClient();
            final List<Um1012LocalDevBean> list = new ArrayList<>();
            int count = client.searchDevices(1);
            for (int i = 0; i < count; i++) {
                TSearchDev dev = client.getSearchResult(i);
                Um1012LocalDevBean bean = new Um1012LocalDevBean();
                bean.sDevId = dev.sDevId;
                bean.sDevModel = dev.sDevModel;
                bean.sIpaddr_1 = dev.sIpaddr_1;
                bean.iDevPort = dev.iDevPort;
                bean.usChNum = dev.usChNum;
                bean.sAdapterMac_1 = dev.sAdapterMac_1;
                list.add(bean);
            }
            client.stopSearch();
            main.post(() -> cb.onSuccess(list));
        });
    }
}
