/*
 * Binds a mixed list of Um1012MultiMediaBean rows, where each bean's item type picks one of the
 * two layouts registered in the constructor. Media rows get a Glide-loaded thumbnail from the
 * bean's path, along with checkbox and video-badge state. Date rows show only a date header.
 * Checkbox taps are routed through the adapter's child click listener, so the host screen handles
 * selection.
 */
package com.bellavo.lite.Adapter;

import android.widget.ImageView;

import com.UmCore.View.Um1012MultiMediaBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meyetech.umeye.android.R;

import common.app.util.Logger;

import java.util.List;

public class Um1012MediaAdapter extends BaseMultiItemQuickAdapter<Um1012MultiMediaBean , BaseViewHolder> {

    /**
     * Item type values returned by the bean's getItemType; each type must be registered with
     * addItemType before rows of that type can be bound.
     */
    public static final int ITEM_TYPE_MEDIA = 1;
    public static final int ITEM_TYPE_DATE = 2;

    public Um1012MediaAdapter(List<Um1012MultiMediaBean> dataList) {
        super(dataList);
        addItemType(ITEM_TYPE_MEDIA, R.layout.um1012_item_multimedia);
        addItemType(ITEM_TYPE_DATE, R.layout.um1012_item_date_album);
    }

    @Override
    public void convert(BaseViewHolder helper , final Um1012MultiMediaBean item) {
        // Item types other than these two constants fall through and bind nothing.
        if (item.getItemType() == ITEM_TYPE_MEDIA) {
            if (item.isVideo()) {
                Logger.debug("item.getPath(): " + item.getPath());
                Glide.with(mContext)
                        .load(item.getPath())
                        .into((ImageView) helper.getView(R.id.id__iv_image));
            } else {
                Logger.debug("item.getPath(): " + item.getPath());
                Glide.with(mContext)
                        .load( item.getPath())
                        .into((ImageView) helper.getView(R.id.id__iv_image));
            }
            // setGone shows the view when the flag is true and sets it GONE otherwise, so the
            // checkbox appears only in selection mode and the video logo only for videos.
            helper.setGone( R.id.id__checkBox , item.isShowCheckBox())
                    .setGone( R.id.id__iv_video_logo , item.isVideo())
                    .setChecked( R.id.id__checkBox , item.isChecked())
                    .addOnClickListener( R.id.id__checkBox );
        } else if (item.getItemType() == ITEM_TYPE_DATE) {
            helper.setText( R.id.id__tv_date , item.getDate());
        }
    }
}
