package com.UmCore.View;

import android.text.TextUtils;

import com.Player.Source.TFileListNode;
import com.Player.web.response.DevItemInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import common.sdk.cloud.api.CloudApiClient;

/**
 * One node of the user's device tree: a device (camera or DVR) or a channel of one, with what it
 * takes to connect to it. DeviceNodes.setNodes links the channels to their device.
 */
public class Um1012PlayNode implements Serializable {
    public TFileListNode node = new TFileListNode();
    public String umid = "";
    /** 5 = DVR/NVR, 2 = 4G (traffic) device. */
    public int dev_type;
    /** 2 = the device password may not be changed from the app. */
    public int changeDevicePwd;
    public String dev_user = "";
    public String dev_passaword = "";
    public int dev_ch_num;
    public int dev_ch_no;
    public int dev_stream_no;
    public String ip = "";
    public int port;
    /** The owner who shared the node with the user (empty for the user's own nodes). */
    public String share_to = "";
    public boolean parentIsDvr;
    private String name = "";
    private String connParams;
    private List<Um1012PlayNode> children = new ArrayList<>();
    private DevRechargeStatus.DataBean devRechargeBody;

    /** The node the cloud lists. */
    public static Um1012PlayNode ChangeData(DevItemInfo d) {
        Um1012PlayNode n = new Um1012PlayNode();
        n.node.dwNodeId = String.valueOf(d.node_id);
        n.node.dwParentNodeId = String.valueOf(d.parent_node_id);
        n.node.sNodeName = d.node_name;
        n.node.sDevId = d.dev_id == null ? "" : d.dev_id;
        n.node.iNodeType = d.node_type;
        n.node.id_type = d.id_type;
        n.node.usVendorId = d.vendor_id;
        n.node.iConnMode = d.conn_mode;
        n.node.ucDevState = d.state;
        n.name = d.node_name == null ? "" : d.node_name;
        n.umid = n.node.sDevId;
        n.dev_type = d.dev_type;
        n.ip = d.ip == null ? "" : d.ip;
        n.port = d.port;
        n.dev_user = d.dev_user == null ? "" : d.dev_user;
        n.dev_passaword = d.dev_pwd == null ? "" : d.dev_pwd;
        n.dev_ch_num = d.dev_ch_num;
        n.dev_ch_no = d.dev_ch_no;
        n.dev_stream_no = d.dev_stream_no;
        n.connParams = d.getConnParams();
        if (d.owner != null && !d.owner.equals(CloudApiClient.userName)) {
            n.share_to = d.owner;
        }
        return n;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        node.sNodeName = name;
    }

    public TFileListNode getNode() {
        return node;
    }

    public String getNodeId() {
        return node.dwNodeId;
    }

    public String getParentId() {
        return node.dwParentNodeId;
    }

    public String getUmid() {
        return umid;
    }

    /** The device's id in the cloud: its umid, or ip:port for a device added by IP. */
    public String getDevId() {
        return TextUtils.isEmpty(umid) ? ip + ":" + port : umid;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public int getVendorId() {
        return node.usVendorId;
    }

    public int getConnMode() {
        return node.iConnMode;
    }

    public String getConnParams() {
        if (connParams == null) {
            connParams = DevItemInfo.toConnectParams(node.usVendorId, umid, ip, port, dev_user, dev_passaword,
                    dev_ch_num, dev_ch_no, dev_stream_no);
        }
        return connParams;
    }

    public void setConnParams(String connParams) {
        this.connParams = connParams;
    }

    public String getDev_user() {
        return dev_user;
    }

    public void setDev_user(String dev_user) {
        this.dev_user = dev_user;
    }

    public String getDev_passaword() {
        return dev_passaword;
    }

    public void setDev_passaword(String dev_passaword) {
        this.dev_passaword = dev_passaword;
    }

    public int getDev_stream_no() {
        return dev_stream_no;
    }

    public void setDev_stream_no(int dev_stream_no) {
        this.dev_stream_no = dev_stream_no;
    }

    public int getDev_ch_no() {
        return dev_ch_no;
    }

    public int getDev_ch_num() {
        return dev_ch_num;
    }

    /** A DVR/NVR device node; its channels are its children. */
    public boolean isDvr() {
        return dev_type == 5 && node.iNodeType == 1;
    }

    /** A camera: a camera device, its channel, or a DVR channel. */
    public boolean isCamera() {
        return !isDvr();
    }

    /** A camera that is not a DVR channel, so it has its own password and parameters. */
    public boolean isTopCamera() {
        return isCamera() && !parentIsDvr;
    }

    /** Cloud storage goes by the device id, so only devices added by id have it. */
    public boolean isSupportOss() {
        return !TextUtils.isEmpty(umid);
    }

    public List<Um1012PlayNode> getChildren() {
        return children;
    }

    public void setChildren(List<Um1012PlayNode> children) {
        this.children = children;
    }

    public DevRechargeStatus.DataBean getDevRechargeBody() {
        return devRechargeBody;
    }

    public void setDevRechargeBody(DevRechargeStatus.DataBean devRechargeBody) {
        this.devRechargeBody = devRechargeBody;
    }
}
