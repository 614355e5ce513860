/*
 * Builds the home screen's four tabs by pairing fragment classes with titles in the same order.
 * Both lists go to the tab layout, which shows the chosen fragment in the main container through
 * the support fragment manager.
 */
package com.bellavo.lite.Ui;

import android.os.Bundle;

import com.UmCore.Base.AcUm1012CommonActivity;
import com.bellavo.lite.Ui.main.AcUm1012AlbumFragment;
import com.bellavo.lite.Ui.main.AcUm1012FgDevListManager;
import com.bellavo.lite.Ui.main.AcUm1012MineFragment;
import com.bellavo.lite.Widget.TabHost.Um1012MyFragmentTabLayout;
import com.meyetech.umeye.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.alarm.event.AlarmEventFragment;
import app.tabs.FragmentTabAdapter;

/**
 * Home screen after login: the bottom tab bar with the devices, alarms, album and me tabs.
 */
public class AcUm1012MainHomeActivity extends AcUm1012CommonActivity {

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_main_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The fragment at each index is shown under the title at the same index, so both lists
        // must change together.
        List<Class> fragments = Arrays.<Class>asList(AcUm1012FgDevListManager.class, AlarmEventFragment.class,
                AcUm1012AlbumFragment.class, AcUm1012MineFragment.class);
        List<String> titles = Arrays.asList(getString(R.string.home_s_devices), getString(R.string.home_s_alarms),
                getString(R.string.home_s_album), getString(R.string.home_s_me));
        Um1012MyFragmentTabLayout tabLayout = findViewById(R.id.id__tab_layout);
        // The tab layout handles switching between fragments from here on; this activity keeps no
        // reference to them.
        tabLayout.setupWithFragment(getSupportFragmentManager(), R.id.id__main_container,
                new FragmentTabAdapter(fragments, titles, new ArrayList<Integer>()));
    }
}
