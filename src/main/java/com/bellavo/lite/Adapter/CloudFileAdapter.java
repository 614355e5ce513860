/*
 * Binds each cloud event to a row of the layout the caller passes in, filling the start time and
 * type text views.
 */
package com.bellavo.lite.Adapter;

import com.bellavo.lite.Json.Um1012QueryFileResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meyetech.umeye.android.R;

/** The cloud clips of a day: time and alarm type of each. */
public class CloudFileAdapter extends BaseQuickAdapter<Um1012QueryFileResult, BaseViewHolder> {

    public CloudFileAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Um1012QueryFileResult item) {
        // The type label is whatever setAlarmType stored; this adapter does not derive it from the
        // numeric type field.
        helper.setText(R.id.id__tv_file_time, item.start_time)
                .setText(R.id.id__tv_file_type, item.getAlarmType());
    }
}
