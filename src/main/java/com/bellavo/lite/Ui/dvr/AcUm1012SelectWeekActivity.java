/*
 * Lists the strings of R.array.weeks and returns the tapped one under "SelectWeek", with its text
 * as the string value.
 */
package com.bellavo.lite.Ui.dvr;

import android.app.Activity;
import android.content.Intent;

import com.meyetech.umeye.android.R;
import com.bellavo.lite.DbModel.Um1012SingleSelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a day of the week; the result's int value is its index in R.array.weeks (0 Sunday).
 */
public class AcUm1012SelectWeekActivity extends AcUm1012SelectActivity {

    public static void launch(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AcUm1012SelectWeekActivity.class), requestCode);
    }

    @Override
    protected String resultKey() {
        return "SelectWeek";
    }

    @Override
    protected List<Um1012SingleSelectBean> loadItems() {
        List<Um1012SingleSelectBean> items = new ArrayList<>();
        String[] weeks = getResources().getStringArray(R.array.weeks);
        for (int i = 0; i < weeks.length; i++) {
            // Values follow array position starting from 0, so the third string returns 2; what
            // each index means depends on the array's order.
            items.add(item(weeks[i], i, weeks[i]));
        }
        return items;
    }
}
