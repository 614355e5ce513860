/*
 * Lists every id that TimeZone.getAvailableIDs returns, in that order, and returns the tapped one
 * under "SelectTimeZone".
 */
package com.bellavo.lite.Ui.dvr;

import android.app.Activity;
import android.content.Intent;

import com.bellavo.lite.DbModel.Um1012SingleSelectBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Picks a time zone id; the result's string value is the id.
 */
public class AcUm1012SelectTimeZoneActivity extends AcUm1012SelectActivity {

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AcUm1012SelectTimeZoneActivity.class), requestCode);
    }

    @Override
    protected String resultKey() {
        return "SelectTimeZone";
    }

    @Override
    protected List<Um1012SingleSelectBean> loadItems() {
        List<Um1012SingleSelectBean> items = new ArrayList<>();
        for (String id : TimeZone.getAvailableIDs()) {
            // The id serves as both the label and the string value. The int value is always 0 and
            // carries nothing.
            items.add(item(id, 0, id));
        }
        return items;
    }
}
