/*
 * Builds tab descriptions from parallel lists that the caller passes in and keeps sharing.
 * getTab(i) pairs the i-th title with the i-th fragment class. getCount follows the title list, so
 * the class list must be at least as long.
 */
package app.tabs;

import android.view.View;

import com.bellavo.lite.Widget.TabHost.Um1012MyFragmentTabLayout;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter implements Um1012MyFragmentTabLayout.TabAdapter {

    private List<Class> fragmentClasses = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<Integer> iconIds = new ArrayList<>();

    public FragmentTabAdapter(List<Class> fragmentClasses, List<String> titles, List<Integer> iconIds) {
        this.fragmentClasses = fragmentClasses;
        this.titles = titles;
        this.iconIds = iconIds;
    }

    @Override
    public TabItem getTab(int position) {
        // getTabView returns null, so each TabItem built here carries a title and a fragment class
        // but no view.
        return new TabItem.TabItemBuilder(titles.get(position), getTabView(position), fragmentClasses.get(position)).build();
    }

    @Override
    public View getTabView(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public void onTabSelected(int position) {

    }
}
