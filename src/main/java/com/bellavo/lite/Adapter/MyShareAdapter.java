package com.bellavo.lite.Adapter;

import com.Player.web.response.ShareDeviceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meyetech.umeye.android.R;

/**
 * The user's shared devices and whom each is shared with; the cancel button is a child click.
 */
public class MyShareAdapter extends BaseQuickAdapter<ShareDeviceBean, BaseViewHolder> {

    public MyShareAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, ShareDeviceBean item) {
        helper.setText(R.id.tv_share_name, item.node_name)
                .setText(R.id.tv_share_to, item.share_to)
                .addOnClickListener(R.id.tv_cancel_share);
    }
}
