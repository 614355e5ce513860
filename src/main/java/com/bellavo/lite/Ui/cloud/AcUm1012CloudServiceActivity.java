package com.bellavo.lite.Ui.cloud;

import android.content.Intent;

/**
 * The cloud (UMID) service screen the UMID dialog opens (extras "umid", "channel" counted from 1,
 * "pt"): the cloud-storage purchase of that device channel, which the payment stand-in answers unpaid.
 */
public class AcUm1012CloudServiceActivity extends AcUm1012PayYunServiceActivity {

    @Override
    public boolean initIntent(Intent intent) {
        if (!intent.hasExtra("name")) {
            intent.putExtra("name", intent.getStringExtra("umid"));
            intent.putExtra("channel", intent.getIntExtra("channel", 1) - 1);
        }
        return super.initIntent(intent);
    }
}
