/*
 * Fills one device card per play node. Each card's preview area is forced to the size given at
 * construction, and the card shows the name and a coloured online or offline state. The
 * service-period row appears only when the node carries recharge data. Taps on the card's buttons
 * are registered as child clicks, so the hosting screen tells them apart by view id in its
 * child-click listener. Stable item ids come from the node id.
 */
package com.bellavo.lite.Adapter;

import android.view.View;
import android.view.ViewGroup;

import com.UmCore.View.Um1012PlayNode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meyetech.umeye.android.R;

/**
 * Device cards of the device list: name, online state, the 4G service period when the device
 * has one, and the card's action buttons (reported through the child-click listener).
 */
public class DeviceListAdapter extends BaseQuickAdapter<Um1012PlayNode, BaseViewHolder> {

    /**
     * Pixel size every card's preview is forced to; fractional parts are cut off when applied.
     */
    private final float itemWidth;
    private final float itemHeight;

    public DeviceListAdapter(float itemWidth, float itemHeight) {
        super(R.layout.um1012_item_device);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public long getItemId(int position) {
        Um1012PlayNode node = getItem(position);
        // The node id is parsed as a decimal long, so a non-numeric id throws
        // NumberFormatException; a missing item gives -1.
        return node == null ? -1 : Long.parseLong(node.getNodeId());
    }

    @Override
    protected void convert(BaseViewHolder helper, Um1012PlayNode item) {
        // The layout params are rewritten on every bind because row views are recycled between
        // positions.
        View preview = helper.getView(R.id.fl_preview);
        ViewGroup.LayoutParams lp = preview.getLayoutParams();
        lp.width = (int) itemWidth;
        lp.height = (int) itemHeight;
        preview.setLayoutParams(lp);
        // Only state 1 counts as online; any other value shows offline text and colour.
        boolean online = item.node.ucDevState == 1;
        // The 4G row is shown when recharge data exists, because in this library setGone's flag
        // means visible.
        helper.setText(R.id.tv_dev_name, item.getName())
                .setText(R.id.tv_dev_state, mContext.getString(online ? R.string.home_s_online : R.string.home_s_offline))
                .setTextColor(R.id.tv_dev_state, mContext.getResources().getColor(online ? R.color.home_online : R.color.home_offline))
                .setGone(R.id.ll_4g_device, item.getDevRechargeBody() != null)
                .addOnClickListener(R.id.tv_traffic_btn)
                .addOnClickListener(R.id.ll_4g_device)
                .addOnClickListener(R.id.ll_cloud_event)
                .addOnClickListener(R.id.ll_cloud_service)
                .addOnClickListener(R.id.ll_shared)
                .addOnClickListener(R.id.iv_more)
                .addOnClickListener(R.id.ll_playback)
                .addOnClickListener(R.id.play_iv);
        // The service text is filled only when recharge data exists; otherwise the row is hidden
        // and may keep stale text from a recycled view.
        if (item.getDevRechargeBody() != null) {
            helper.setText(R.id.tv_service_time, mContext.getString(R.string.home_s_service_time,
                    item.getDevRechargeBody().serverStartTime, item.getDevRechargeBody().serverEndTime));
        }
    }
}
