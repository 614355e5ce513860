/*
 * Lists the schedule segments of a recording plan, one row per segment. Each row shows a 1-based
 * number, a formatted start-end time range, and four checkboxes for general, input-alarm, motion
 * and analysis recording. Checkbox and time-area taps are reported through child click listeners
 * so that the host can edit the bean and rebind.
 */
package com.bellavo.lite.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.Json.Um1012VideoPlanInfo;

import core.base.util.DateFormatUtils;

public class Um1012VideoPlanAdapter extends BaseQuickAdapter<Um1012VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean , BaseViewHolder> {

    public Um1012VideoPlanAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper , Um1012VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean item) {
        // The row number is the adapter position plus one, so the first row reads 1. Each enable
        // flag drives two states: -1 hides its checkbox, 1 checks it, and any other value, such as
        // 0, shows it unchecked.
        helper.setText(R.id.id__tv_plan , ""+(helper.getAdapterPosition()+1))
                .setText(R.id.id__tv_time , DateFormatUtils.formatTime(item.getStart_time())+"-"+DateFormatUtils.formatTime(item.getEnd_time()))
                .setGone(R.id.id__cb_general , item.getEna_general()!= -1)
                .setGone(R.id.id__cb_alarm , item.getEna_inputalarm()!= -1)
                .setGone(R.id.id__cb_motion , item.getEna_motion()!= -1)
                .setGone(R.id.id__cb_analy , item.getEna_analyalarm()!= -1)
                .setChecked(R.id.id__cb_general , item.getEna_general() == 1)
                .setChecked(R.id.id__cb_alarm,item.getEna_inputalarm() == 1)
                .setChecked(R.id.id__cb_motion,item.getEna_motion()==1)
                .setChecked(R.id.id__cb_analy,item.getEna_analyalarm()== 1)
                .addOnClickListener(R.id.id__cb_general)
                .addOnClickListener(R.id.id__cb_alarm)
        .addOnClickListener(R.id.id__cb_motion)
        .addOnClickListener(R.id.id__cb_analy)
        .addOnClickListener(R.id.id__ll_time);
    }
}
