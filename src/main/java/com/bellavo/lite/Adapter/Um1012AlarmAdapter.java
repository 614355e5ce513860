/*
 * Binds each stored alarm to a row of the caller's layout: name, type and the time from its alarm
 * info, with a highlight colour for the selected row. The thumbnail is loaded by Glide from the
 * image URL, or a built-in picture is shown when the URL is empty.
 */
package com.bellavo.lite.Adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bellavo.lite.DbModel.Um1012AlarmBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meyetech.umeye.android.R;

/**
 * Rows of a device's cloud alarms: device name, alarm type, time and thumbnail; the selected row
 * is highlighted.
 */
public class Um1012AlarmAdapter extends BaseQuickAdapter<Um1012AlarmBean, BaseViewHolder> {

    public Um1012AlarmAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Um1012AlarmBean item) {
        helper.setText(R.id.id__tv_name, item.getName())
                .setText(R.id.id__tv_type, item.getAlarmType())
                .setText(R.id.id__tv_time, item.getAlarmInfo() != null ? item.getAlarmInfo().alarm_time : "");
        // Unselected rows are reset to transparent so a recycled view does not keep an earlier
        // highlight.
        helper.itemView.setBackgroundResource(item.isSelect() ? R.color.um1012_alarm_selected : android.R.color.transparent);
        ImageView img = helper.getView(R.id.id__iv_img);
        if (TextUtils.isEmpty(item.getImgUrl())) {
            img.setImageResource(R.drawable.um1012_alarm_img);
        } else {
            Glide.with(mContext).load(item.getImgUrl()).into(img);
        }
    }
}
