/*
 * Builds one entry for each channel number in the "channels" extra, in the order given, and
 * returns the tapped one under "SelectChannel".
 */
package com.bellavo.lite.Ui.dvr;

import android.app.Activity;
import android.content.Intent;

import com.meyetech.umeye.android.R;
import com.bellavo.lite.DbModel.Um1012SingleSelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the given channels (0-based); the result's int value is the channel.
 */
public class AcUm1012SelectChannelActivity extends AcUm1012SelectActivity {

    public static void launch(Activity activity, int requestCode, ArrayList<Integer> channels) {
        Intent intent = new Intent(activity, AcUm1012SelectChannelActivity.class);
        intent.putIntegerArrayListExtra("channels", channels);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected String resultKey() {
        return "SelectChannel";
    }

    @Override
    protected List<Um1012SingleSelectBean> loadItems() {
        List<Um1012SingleSelectBean> items = new ArrayList<>();
        for (int channel : getIntent().getIntegerArrayListExtra("channels")) {
            // Labels count from 1 while the value stays 0-based. For example, channel 2 is shown
            // as the channels_ text followed by 3 and returns 2.
            items.add(item(getString(R.string.channels_) + (channel + 1), channel, null));
        }
        return items;
    }
}
