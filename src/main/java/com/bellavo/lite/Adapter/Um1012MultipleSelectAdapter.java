/*
 * Binds Um1012MultipleSelectBean rows to a caller-supplied layout as a label with a checkbox whose
 * checked state mirrors the bean's isCheck flag.
 */
package com.bellavo.lite.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.DbModel.Um1012MultipleSelectBean;

public class Um1012MultipleSelectAdapter extends BaseQuickAdapter<Um1012MultipleSelectBean , BaseViewHolder> {

    public Um1012MultipleSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper , Um1012MultipleSelectBean item) {
        // Only the checkbox is registered for child clicks, and binding only reflects isCheck, so
        // the click handler must update the bean and refresh the row.
        helper.setText(R.id.id__textView,item.getText())
        .addOnClickListener(R.id.id__checkBox)
        .setChecked(R.id.id__checkBox,item.isCheck());
    }
}
