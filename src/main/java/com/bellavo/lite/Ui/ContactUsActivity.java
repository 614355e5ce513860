/*
 * Shows a contact layout under the back-arrow title bar it inherits; start launches it with no
 * extras and getLayoutId supplies the content.
 */
package com.bellavo.lite.Ui;

import android.content.Context;
import android.content.Intent;

import com.meyetech.umeye.android.R;

/**
 * Contact details of the service team.
 */
public class ContactUsActivity extends AcUm1012WithBackActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ContactUsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_contact_us;
    }
}
