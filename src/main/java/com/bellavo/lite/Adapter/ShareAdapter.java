package com.bellavo.lite.Adapter;

import android.text.TextUtils;

import com.Player.web.response.DevShareInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meyetech.umeye.android.R;

/**
 * The accounts a device is shared with; the delete button is a child click.
 */
public class ShareAdapter extends BaseQuickAdapter<DevShareInfo, BaseViewHolder> {

    public ShareAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, DevShareInfo item) {
        helper.setText(R.id.tv_share_account, TextUtils.isEmpty(item.to_username) ? item.to_userid : item.to_username)
                .addOnClickListener(R.id.tv_share_delete);
    }
}
