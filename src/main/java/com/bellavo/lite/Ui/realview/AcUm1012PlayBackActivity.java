/*
 * Takes a node and a start and end time from the launch intent and builds one fragment for each of
 * the two tabs. A CommonTabLayout switches between them. Tab selection goes to showTab, which adds
 * a fragment on its first showing and afterwards only shows or hides it, capping the hidden one's
 * lifecycle. DateTab is the tab entry type, and both tabs here use its plain title.
 */
package com.bellavo.lite.Ui.realview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.Player.Source.TDateTime;
import com.UmCore.View.Um1012PlayNode;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.meyetech.umeye.android.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Playback of one node from a day on: the device's recordings (SD card) and the cloud's clips, in
 * two tabs.
 */
public class AcUm1012PlayBackActivity extends AcUm1012WithBackActivity {

    /**
     * Filled by the view binding, which has to run before initView touches it.
     */
    @BindView(R.id.id__tabLayout)
    CommonTabLayout tabLayout;

    private Um1012PlayNode node;
    private TDateTime startTime;
    private TDateTime endTime;
    /**
     * Index 0 holds device recordings and index 1 holds cloud clips. The indexes match tab
     * positions, which showTab relies on.
     */
    private final Fragment[] fragments = new Fragment[2];

    public static void start(Context context, Um1012PlayNode node, TDateTime startTime, TDateTime endTime) {
        Intent intent = new Intent(context, AcUm1012PlayBackActivity.class);
        intent.putExtra("node", node);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        context.startActivity(intent);
    }

    /** The fragments take their node through their constructors: a re-created screen builds them again from the intent instead of restoring them. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null keeps the fragment manager from restoring old fragments, so showTab's
        // isAdded checks only ever see the fragments built in initView.
        super.onCreate(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_play_back;
    }

    @Override
    public boolean initIntent(Intent intent) {
        // A launch extra of another type makes these casts throw ClassCastException.
        node = (Um1012PlayNode) intent.getSerializableExtra("node");
        startTime = (TDateTime) intent.getSerializableExtra("startTime");
        endTime = (TDateTime) intent.getSerializableExtra("endTime");
        // All three values are needed, because both fragments receive them in their constructors.
        return node != null && startTime != null && endTime != null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        fragments[0] = new AcUm1012RemotePlayFragment(node, startTime, endTime);
        fragments[1] = new AcUm1012CloudStoragePLayFragment(node, startTime, endTime);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        // Icon ids of 0 mean no icons. time stays null, so these strings are the tab titles.
        tabs.add(new DateTab(getString(R.string.playback_s_device), 0, 0));
        tabs.add(new DateTab(getString(R.string.playback_s_cloud), 0, 0));
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // The device tab is shown first, matching the tab layout's initial selection at position
        // 0.
        showTab(0);
    }

    /**
     * Adds a tab's fragment the first time it shows; the other one is hidden (and pauses). The
     * title names the node, or the channel a fragment shown again plays.
     */
    private void showTab(int position) {
        // The title is reset to the node's name on every switch.
        setTitle(node.getName());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (i == position) {
                if (!fragment.isAdded()) {
                    ft.add(R.id.id__fl_container, fragment, "tab" + i);
                }
                ft.show(fragment);
                // Example of switching from 0 to 1: fragment 0 is hidden and capped at STARTED, so
                // it gets onPause but not onStop. Fragment 1 is added on its first showing, shown
                // and allowed to resume.
                ft.setMaxLifecycle(fragment, androidx.lifecycle.Lifecycle.State.RESUMED);
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
                ft.setMaxLifecycle(fragment, androidx.lifecycle.Lifecycle.State.STARTED);
            }
        }
        // commitNow applies the transaction at once, so isAdded is already true on the next switch
        // and the same fragment is never added twice.
        ft.commitNow();
    }

    /** A tab: its title, or once a day is set, that day ("MM-dd"). */
    public static class DateTab implements CustomTabEntity {
        private final String title;
        private final int selectedIcon;
        private final int unselectedIcon;
        /**
         * Null until setTime is called. While it is null, the tab shows title.
         */
        private TDateTime time;

        public DateTab(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        public TDateTime getTime() {
            return time;
        }

        public void setTime(TDateTime time) {
            this.time = time;
        }

        @Override
        public String getTabTitle() {
            // For example, iMonth 3 and iDay 7 give "03-07". Locale.US keeps the digits ASCII
            // whatever the device locale is.
            return time == null ? title : String.format(Locale.US, "%02d-%02d", time.iMonth, time.iDay);
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }
    }
}
