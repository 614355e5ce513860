/*
 * A horizontal strip of equal-width tabs built from a TabAdapter. A tap on any tab goes to
 * setCurrentTab, which shows the chosen tab's fragment in the container and hides the others.
 * Fragments are found by the tag "tab" plus their index, so ones the manager already holds are
 * reused. setupWithFragment has to run first, because it sets the manager, container and adapter
 * that setCurrentTab reads.
 */
package com.bellavo.lite.Widget.TabHost;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.tabs.TabItem;

/**
 * Bottom tab bar: one tab per adapter entry; the selected tab's fragment is shown in the container
 * and the others are hidden. Each fragment is created once from its class (no-arg constructor plus
 * the tab's arguments).
 */
public class Um1012MyFragmentTabLayout extends LinearLayout {

    public interface TabAdapter {
        TabItem getTab(int position);

        View getTabView(int position);

        int getCount();

        void onTabSelected(int position);
    }

    private FragmentManager fragmentManager;
    private int containerId;
    private TabAdapter adapter;
    /**
     * Starts at -1 so that the first setCurrentTab(0) is not treated as a repeat.
     */
    private int currentTab = -1;

    public Um1012MyFragmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the tabs and shows the first one. */
    public void setupWithFragment(FragmentManager fm, int containerId, TabAdapter adapter) {
        this.fragmentManager = fm;
        this.containerId = containerId;
        this.adapter = adapter;
        setOrientation(HORIZONTAL);
        // Clears old children so a second setup does not append another row. Child i must be tab
        // i, because setCurrentTab uses getChildAt(i).
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            TabItem item = adapter.getTab(i);
            View tab = item.getView();
            // A TabItem without its own view gets a centered TextView with its title and 24 pixels
            // of vertical padding.
            if (tab == null) {
                TextView text = new TextView(getContext());
                text.setText(item.getTitle());
                text.setGravity(Gravity.CENTER);
                text.setPadding(0, 24, 0, 24);
                tab = text;
            }
            final int position = i;
            tab.setOnClickListener(v -> setCurrentTab(position));
            // Width 0 with weight 1 makes every tab share the bar's width equally.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setCurrentTab(0);
    }

    public void setCurrentTab(int position) {
        // Repeats and out-of-range positions do nothing. Tapping the current tab therefore neither
        // rebuilds the transaction nor calls onTabSelected again.
        if (position == currentTab || position < 0 || position >= adapter.getCount()) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == position);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == position ? Color.rgb(0x1E, 0x88, 0xE5) : Color.GRAY);
            }
            // Looking up by tag finds fragments the manager restored after re-creation, so they
            // are shown again instead of duplicated.
            Fragment f = fragmentManager.findFragmentByTag(tag(i));
            if (i == position) {
                if (f == null) {
                    TabItem item = adapter.getTab(i);
                    // The FragmentFactory builds the fragment from its class name.
                    f = fragmentManager.getFragmentFactory().instantiate(getContext().getClassLoader(), item.getFragmentClass().getName());
                    f.setArguments(item.getArguments());
                    ft.add(containerId, f, tag(i));
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
        }
        // Runs synchronously, so the next lookup by tag sees the new fragment. It does not throw
        // after state is saved, but a change made then can be lost on restore.
        ft.commitNowAllowingStateLoss();
        // currentTab is updated only after the commit, and the adapter is told last.
        currentTab = position;
        adapter.onTabSelected(position);
    }

    private static String tag(int position) {
        return "tab" + position;
    }
}
