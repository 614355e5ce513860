/*
 * Turns on the action bar's up arrow when there is an action bar. The up press runs the same back
 * handling as the system back key.
 */
package com.bellavo.lite.Ui;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.UmCore.Base.AcUm1012CommonActivity;

/**
 * A screen with a back arrow in its title bar.
 */
public abstract class AcUm1012WithBackActivity extends AcUm1012CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        // Screens without an action bar skip this and get no arrow.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up is treated as back, so it leaves the screen, not the parent activity declared in the
        // manifest.
        onBackPressed();
        return true;
    }
}
