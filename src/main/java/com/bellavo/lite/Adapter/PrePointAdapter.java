/*
 * Shows one preset slot per entity. A slot whose image path is not empty counts as set and shows
 * its decoded thumbnail and plain number. A free slot shows no image and a plus sign before its
 * number. The check box appears only for set slots while editing.
 */
package com.bellavo.lite.Adapter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meyetech.umeye.android.R;

import core.app.common.entity.PrePointEntity;

/** The six preset slots of a device: the thumbnail of a set slot, or its number with "+" when free. */
public class PrePointAdapter extends BaseQuickAdapter<PrePointEntity, BaseViewHolder> {

    public PrePointAdapter() {
        super(R.layout.um1012_item_prepoint);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrePointEntity item) {
        boolean set = !TextUtils.isEmpty(item.getImagePath());
        ImageView image = helper.getView(R.id.iv_prepoint);
        // The bitmap is decoded from the file on every bind, on the calling thread; null clears a
        // recycled view's old image.
        image.setImageBitmap(set ? BitmapFactory.decodeFile(item.getImagePath()) : null);
        helper.setText(R.id.tv_prepoint, set ? String.valueOf(item.getSerNum()) : "+" + item.getSerNum());
        helper.setGone(R.id.cb_prepoint, set && item.isEditing());
        helper.setChecked(R.id.cb_prepoint, item.isChecked());
    }
}
