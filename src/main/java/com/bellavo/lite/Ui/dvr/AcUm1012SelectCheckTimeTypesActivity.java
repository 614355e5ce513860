/*
 * Lists the strings of R.array.check_time_types and returns the tapped one under
 * "SelectCheckTimeType", with the string itself as its string value.
 */
package com.bellavo.lite.Ui.dvr;

import android.app.Activity;
import android.content.Intent;

import com.meyetech.umeye.android.R;
import com.bellavo.lite.DbModel.Um1012SingleSelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks how the device sets its clock; the result's int value is the time type (1 manual, 2 NTP).
 */
public class AcUm1012SelectCheckTimeTypesActivity extends AcUm1012SelectActivity {

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AcUm1012SelectCheckTimeTypesActivity.class), requestCode);
    }

    @Override
    protected String resultKey() {
        return "SelectCheckTimeType";
    }

    @Override
    protected List<Um1012SingleSelectBean> loadItems() {
        List<Um1012SingleSelectBean> items = new ArrayList<>();
        String[] types = getResources().getStringArray(R.array.check_time_types);
        for (int i = 0; i < types.length; i++) {
            // Values follow array position starting from 1, so the first string returns 1 and the
            // second 2; reordering the array changes the values.
            items.add(item(types[i], i + 1, types[i]));
        }
        return items;
    }
}
