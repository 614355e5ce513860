/*
 * Binds device choices to a caller-supplied row layout: the selected item's name turns blue and
 * its select mark shows, while the others get black text.
 */
package com.bellavo.lite.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meyetech.umeye.android.R;

import core.app.media.model.SelectDevItem;

/**
 * 选择设备选项
 */
public class Um1012SelectDevAdapter extends BaseQuickAdapter<SelectDevItem,BaseViewHolder> {

    public Um1012SelectDevAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, SelectDevItem item) {
        // setVisible hides the mark as INVISIBLE rather than GONE, so it keeps its space and the
        // row does not shift when the selection changes.
        helper
                .setText(R.id.id__tv_name,item.getName())
                .setTextColor(R.id.id__tv_name,item.isSelected() ? mContext.getResources().getColor(R.color.um1012_color_circle_blue) : mContext.getResources().getColor(R.color.um1012_color_text_color_black))
                .setVisible(R.id.id__iv_select,item.isSelected());
    }
}
