package com.bellavo.lite.Adapter;

import com.UmCore.View.Um1012LocalDevBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meyetech.umeye.android.R;

/**
 * Rows of the LAN search: device id, then IP and port. A tap on a row is a child click.
 */
public class Um1012LocalDevAdapter extends BaseQuickAdapter<Um1012LocalDevBean, BaseViewHolder> {

    public Um1012LocalDevAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, Um1012LocalDevBean item) {
        helper.setText(R.id.id__tv_dev_id, item.getsDevId())
                .setText(R.id.id__tv_dev_ip, item.getsIpaddr_1() + ":" + item.getiDevPort())
                .addOnClickListener(R.id.id__ll_local_dev);
    }
}
