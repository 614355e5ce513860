/*
 * Binds Um1012SingleSelectBean rows to a caller-supplied layout, showing only each bean's text;
 * its int and string values are not displayed here.
 */
package com.bellavo.lite.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.DbModel.Um1012SingleSelectBean;

public class Um1012SingleSelectAdapter extends BaseQuickAdapter<Um1012SingleSelectBean , BaseViewHolder> {

    public Um1012SingleSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper , Um1012SingleSelectBean item) {
        helper.setText(R.id.id__textView,item.getText());
    }
}
