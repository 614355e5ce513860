/*
 * Runs the registration screen, which holds two fragments in a pager that cannot be swiped: phone
 * sign-up on page 0 and account sign-up on page 1. Two text links act as a toggle, and only the
 * link for the other page is visible. Tapping a link moves the pager, and a page listener keeps
 * the links in sync. initData jumps straight to page 1 and hides both links when phone login is
 * not supported.
 */
package com.bellavo.lite.Ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.UmCore.View.Um1012CustomViewPager;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import common.app.util.NetworkUtil;
import common.app.util.StatusBarUtil;

public class AcUm1012UserRegisterActivity extends AcUm1012WithBackActivity {

    @BindView(R.id.id__viewPager)
    public Um1012CustomViewPager um1012mViewPager;
    @BindView(R.id.id__tv_phone)
    public TextView um1012tv_phone;
    @BindView(R.id.id__tv_email)
    public TextView um1012tv_email;


    public static void start(Context context) {
        Intent starter = new Intent(context, AcUm1012UserRegisterActivity.class);
        context.startActivity(starter);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The titles array sets the page count to 2, so getItem must return a fragment for
        // positions 0 and 1.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), new CharSequence[]{"Phone", "Account"});
        // With scrolling disabled, pages change only through setCurrentItem, either from a link
        // tap or from initData.
        um1012mViewPager.setCanScroll(false);//设置禁止滑动
        um1012mViewPager.setAdapter(pagerAdapter);
        // On page 0 only the email link shows, which leads to page 1. On page 1 only the phone
        // link shows.
        um1012mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    um1012tv_email.setVisibility(View.VISIBLE);
                    um1012tv_phone.setVisibility(View.GONE);
                } else if (position == 1) {
                    um1012tv_email.setVisibility(View.GONE);
                    um1012tv_phone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // setCurrentItem(1) fires onPageSelected, which makes the phone link visible. The two
        // hides come after it so that both links end up gone.
        if (!NetworkUtil.isPhoneLoginSupported(getActivity())) {
            um1012mViewPager.setCurrentItem(1);
            um1012tv_email.setVisibility(View.GONE);
            um1012tv_phone.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupStatusBar() {
        StatusBarUtil.setTranslucent(getActivity());
        StatusBarUtil.setDarkText(getActivity(), true);
    }

    /**
     * Creates a new fragment per position on request. The page count comes from the titles array.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        private CharSequence[] titles;

        public TabPagerAdapter(FragmentManager fm, CharSequence[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new AcUm1012RegisterByPhoneFragment();
                case 1:
                    return new AcUm1012RegisterByAccountFragment();
                default:
                    // This case is not reached while titles has two entries, since the pager asks
                    // only for indices below getCount.
                    return null;
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must be a valid index into titles, otherwise this throws
            // ArrayIndexOutOfBoundsException.
            return titles[position];
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_register;
    }

    @OnClick({R.id.id__tv_phone, R.id.id__tv_email})
    public void onViewClicked(View view) {
        // Each case sets the link visibility directly and then smooth-scrolls. The page listener
        // applies the same visibility once the page changes.
        switch (view.getId()) {
            case R.id.id__tv_phone:
                um1012tv_email.setVisibility(View.VISIBLE);
                um1012tv_phone.setVisibility(View.GONE);
                um1012mViewPager.setCurrentItem(0, true);
                break;
            case R.id.id__tv_email:
                um1012tv_email.setVisibility(View.GONE);
                um1012tv_phone.setVisibility(View.VISIBLE);
                um1012mViewPager.setCurrentItem(1, true);
                break;
        }
    }
}
