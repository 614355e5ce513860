/*
 * Album screen with two swipeable pages, photos at 0 and records at 1, plus a tab bar and an edit
 * menu that take turns being shown. initView builds the tabs, gives the titles to a pager adapter
 * and keeps the tab bar and the pager in step both ways. Each page change also leaves edit mode
 * through showTabMenu. Clicks on the edit menu post EventBus messages that carry the current page
 * index, so the page fragments can act on them. Mode changes are posted as MediaPageStatusEvent
 * with 1 for edit and 0 for normal.
 */
package com.bellavo.lite.Ui.main;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.meyetech.umeye.android.R;

import core.base.ui.BaseFragment;
import core.app.media.event.DeletePhotoMessage;
import core.app.media.event.MediaPageStatusEvent;
import core.app.media.event.SelectAllPhotoMessage;
import core.app.media.event.SharePhotoMessage;
import app.module.album.ui.local.PhotoShareFragment;
import app.alarm.event.VideoShareFragment;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class AcUm1012AlbumFragment extends BaseFragment {
    /**
     * These values are also page positions. Tab order, the adapter's getItem() and onViewClicked all
     * rely on photos being 0 and records being 1.
     */
    public static final int TAB_PHOTOS = 0;
    public static final int TAB_RECORD = 1;

    @BindView(R.id.id__viewPager)
    public ViewPager um1012mViewPager;
    @BindView(R.id.id__tabLayout)
    public CommonTabLayout um1012mTabLayout;

    @BindView(R.id.id__rl_menu_local_media)
    public View um1012rl_menu_local_media;

    @BindView(R.id.id__ib_edit)
    public View um1012ib_edit;
    @BindView(R.id.id__fl_tab)
    public View um1012fl_tab;

    @Override
    public void initData() {
        super.initData();
        // Starts outside edit mode, with the tab bar shown and MediaPageStatusEvent(0) posted.
        showTabMenu();
    }

    @Override
    public void initView(View um1012view) {
        super.initView(um1012view);
        ArrayList<CustomTabEntity> items = new ArrayList<>();
        // Both icon ids are 0, so the tabs carry only titles.
        items.add(new TabEntity(getString(R.string.photos_), 0, 0));
        items.add(new TabEntity(getString(R.string.s_record), 0, 0));
        um1012mTabLayout.setTabData(items);
        // The titles are taken from the tab entities, so the adapter's page count always equals
        // the number of tabs, here 2.
        String[] titles = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            titles[i] = items.get(i).getTabTitle();
        }
        um1012mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), titles));
        // Only onTabSelect acts: it moves the pager to the chosen tab. onTabReselect does nothing.
        um1012mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                um1012mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Pager to tab: a swipe updates the tab bar. Every selected page, whether reached by swipe
        // or by tab, leaves edit mode.
        um1012mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                um1012mTabLayout.setCurrentTab(position);
                showTabMenu();
            }
        });
        // Selects the photos tab to match the pager's first page, 0.
        um1012mTabLayout.setCurrentTab(TAB_PHOTOS);
        // With 2 pages the limit is 1, so the page beside the current one is kept alive too, and
        // both pages stay created.
        um1012mViewPager.setOffscreenPageLimit(um1012mViewPager.getAdapter().getCount()-1);
        um1012mTabLayout.setIndicatorAnimEnable(true);
        um1012mTabLayout.setIndicatorBounceEnable(true);
    }

    /**
     * The select, delete and share buttons post a message holding the current page index. For
     * example, delete on the records page posts DeletePhotoMessage(1). A page index other than 0
     * or 1 posts nothing.
     */
    @OnClick({R.id.id__ib_edit, R.id.id__edit_select, R.id.id__edit_delete, R.id.id__edit_share, R.id.id__edit_cancle})
    public void onViewClicked(View um1012view) {
        switch (um1012view.getId()) {
            case R.id.id__edit_select:

                switch (um1012mViewPager.getCurrentItem()) {
                    case TAB_PHOTOS:
                        EventBus.getDefault().post(new SelectAllPhotoMessage(TAB_PHOTOS));
                        break;
                    case TAB_RECORD:
                        EventBus.getDefault().post(new SelectAllPhotoMessage(TAB_RECORD));
                        break;
                }

                break;
            case R.id.id__edit_delete:
                switch (um1012mViewPager.getCurrentItem()) {
                    case TAB_PHOTOS:
                        EventBus.getDefault().post(new DeletePhotoMessage(TAB_PHOTOS));
                        break;
                    case TAB_RECORD:
                        EventBus.getDefault().post(new DeletePhotoMessage(TAB_RECORD));
                        break;
                }
                break;
            case R.id.id__edit_share:

                switch (um1012mViewPager.getCurrentItem()) {
                    case TAB_PHOTOS:
                        EventBus.getDefault().post(new SharePhotoMessage(TAB_PHOTOS));
                        break;
                    case TAB_RECORD:
                        EventBus.getDefault().post(new SharePhotoMessage(TAB_RECORD));
                        break;
                }
                break;
            // The edit button enters edit mode and cancel leaves it. Neither depends on the
            // current page.
            case R.id.id__ib_edit:
                showLocalMediaMenu();
                break;
            case R.id.id__edit_cancle:
                showTabMenu();
                break;
        }
    }

    /**
     * Enters edit mode: hides the tab bar, shows the edit menu and posts MediaPageStatusEvent(1).
     * showTabMenu reverses each step.
     */
    public void showLocalMediaMenu() {
        um1012fl_tab.setVisibility(View.GONE);
        um1012rl_menu_local_media.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new MediaPageStatusEvent(1));
    }

    /**
     * Runs from initData, from the cancel button and on every page change, so it can post
     * MediaPageStatusEvent(0) even when edit mode was already off.
     */
    public void showTabMenu() {
        um1012fl_tab.setVisibility(View.VISIBLE);
        um1012rl_menu_local_media.setVisibility(View.GONE);
        EventBus.getDefault().post(new MediaPageStatusEvent(0));
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_fragment_album;
    }

    /**
     * 相册Fragment的ViewPager适配器
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * The length of this array sets the page count and its entries supply the page titles.
         */
        private CharSequence[] titles;// 页卡标题

        /**
         * getChildFragmentManager is passed in, so the page fragments are nested inside this
         * fragment.
         */
        public TabPagerAdapter(FragmentManager fm, CharSequence[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than the two tab constants returns null. getCount() keeps positions in
            // range only while there are exactly two titles.
            Fragment fragment = null;

            if (position == TAB_PHOTOS) {
                fragment = new PhotoShareFragment();
            } else if (position == TAB_RECORD) {
                fragment = new VideoShareFragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position comes from the pager and stays below getCount, so it is within the array.
            return titles[position];
        }
    }

    /**
     * getTabTitle() returns the title, getTabSelectedIcon() the selected icon and getTabUnselectedIcon() the unselected icon.
     */
    public class TabEntity implements CustomTabEntity {
        private String title;
        private int selectedIcon;
        private int unselectedIcon;

        public TabEntity(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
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
