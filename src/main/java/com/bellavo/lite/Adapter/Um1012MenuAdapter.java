/*
 * Binds menu entries to a caller-supplied row layout, showing the bean's icon resource and name;
 * the icon's selected state follows the bean, so state drawables in the layout can highlight the
 * current entry.
 */
package com.bellavo.lite.Adapter;

import android.widget.ImageView;

import com.UmCore.View.Um1012MenuBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meyetech.umeye.android.R;

public class Um1012MenuAdapter extends BaseQuickAdapter<Um1012MenuBean , BaseViewHolder> {

    public Um1012MenuAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper , Um1012MenuBean item) {
        // Registers the row container for child clicks so that taps reach the adapter's
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.id__ll_wnd1);
        ImageView icon =  helper.getView(R.id.btn);
        icon.setImageResource(item.iconRes);
        icon.setSelected(item.isSelected());
        helper.setText(R.id.id__tv_name , item.name);
    }
}
