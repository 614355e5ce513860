/*
 * Hosts a two-page password-reset screen where page 0 resets by phone and page 1 by account, with
 * two text toggles to switch between them. initView builds the adapter and a page-change listener
 * that keeps the toggles in step with the visible page. onViewClicked moves the pager when a
 * toggle is tapped. initData selects page 1 and hides both toggles when phone login is reported as
 * unsupported. The toggle that is shown names the other page, not the current one.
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

public class AcUm1012ForgetPwdActivity extends AcUm1012WithBackActivity {

    /**
     * Starts this screen with a bare intent that carries no extras.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context, AcUm1012ForgetPwdActivity.class));
    }

    @BindView(R.id.id__viewPager)
    public Um1012CustomViewPager um1012mViewPager;
    @BindView(R.id.id__tv_phone)
    public TextView um1012tv_phone;
    @BindView(R.id.id__tv_email)
    public TextView um1012tv_email;

    /**
     * Created in initView; it decides both the page count and which fragment each page gets.
     */
    private TabPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_forget_pwd;
    }



    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The length of the titles array sets the page count, so it must match the cases handled
        // in getItem.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), new CharSequence[]{"Phone", "Account"});
        um1012mViewPager.setCanScroll(false);
        um1012mViewPager.setAdapter(pagerAdapter);
        um1012mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the toggles consistent when a page change does not come from a tap, such
                // as the setCurrentItem in initData. Page 0 offers the email toggle and page 1
                // offers the phone toggle.
                if (position == 0){

                    um1012tv_email.setVisibility(View.VISIBLE);
                    um1012tv_phone.setVisibility(View.GONE);


                }else if (position == 1) {

                    um1012tv_email.setVisibility(View.GONE);
                    um1012tv_phone.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Inner pager adapter. FragmentPagerAdapter asks getItem for a fragment only when the fragment
     * manager does not already hold one for that page, and reuses it after that.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        private CharSequence[] titles;

        public TabPagerAdapter(FragmentManager fm, CharSequence[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // There is no bounds check here, because the positions come from the pager and stay
            // below getCount.
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the phone fragment and 1 is the account fragment, matching the "Phone"
            // and "Account" titles.
            switch (position) {
                case 0:
                    return new AcUm1012ForgetPwdByPhoneFragment();
                case 1:
                    return new AcUm1012ForgetPwdByAccountFragment();
                default:
                    return null;
            }
        }
    }

    @OnClick({R.id.id__tv_email, R.id.id__tv_phone})
    public void onViewClicked(View view) {
        // Each toggle hides itself, shows the other one and passes the index of the page it names
        // to setCurrentItem. The email toggle uses 1 and the phone toggle uses 0.
        switch (view.getId()) {
            case R.id.id__tv_email:
                um1012tv_email.setVisibility(View.GONE);
                um1012tv_phone.setVisibility(View.VISIBLE);
                um1012mViewPager.setCurrentItem(1, true);
                break;
            case R.id.id__tv_phone:
                um1012tv_email.setVisibility(View.VISIBLE);
                um1012tv_phone.setVisibility(View.GONE);
                um1012mViewPager.setCurrentItem(0, true);
                break;
            default:
                break;
        }
    }


    @Override
    public void initData() {
        super.initData();
        // When phone login is unsupported, page 1 is selected and both toggles are hidden, so
        // there is no way back to page 0. The hides come after setCurrentItem, so they override
        // anything the page-change listener sets for that change.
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
}
