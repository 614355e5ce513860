package com.bellavo.lite.Ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import b.q.b.o;

import butterknife.BindView;
import butterknife.OnClick;

import com.UmCore.View.Um1012CustomViewPager;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import core.app.util.NetworkUtil;
import core.app.util.StatusBarUtil;

/**
 * Two-page password reset screen. Page 0 resets by phone and page 1 by account; the two text
 * toggles switch between them.
 */
public class AcUm1012ForgetPwdActivity extends AcUm1012WithBackActivity {

    public static void start(Context context){
        context.startActivity(new Intent(context, AcUm1012ForgetPwdActivity.class));
    }

    @BindView(R.id.id__viewPager)
    public Um1012CustomViewPager um1012mViewPager;
    @BindView(R.id.id__tv_phone)
    public TextView um1012tv_phone;
    @BindView(R.id.id__tv_email)
    public TextView um1012tv_email;

    private TabPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_forget_pwd;
    }



    @Override
    public void setupViewPager(Bundle savedInstanceState) {
        super.setupViewPager(savedInstanceState);
        // The length of the titles array sets the page count, so it must match the cases handled
        // in v.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), new CharSequence[]{"Phone", "Account"});
        um1012mViewPager.setCanScroll(false);
        um1012mViewPager.setAdapter(pagerAdapter);
        um1012mViewPager.c(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void c(int i) {
                // Toggle visibility follows the index. For 0 the email toggle shows and the phone
                // toggle hides; for 1 it is the reverse. Other values change nothing.
                if (i == 0){

                    um1012tv_email.setVisibility(View.VISIBLE);
                    um1012tv_phone.setVisibility(View.GONE);


                }else if (i == 1) {

                    um1012tv_email.setVisibility(View.GONE);
                    um1012tv_phone.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void b(int i) {

            }
        });
    }

    public class TabPagerAdapter extends o {

        private CharSequence[] titles;

        public TabPagerAdapter(FragmentManager fm, CharSequence[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int e() {
            return titles.length;
        }

        @Override
        public CharSequence g(int position) {
            return titles[position];
        }

        @Override
        public Fragment v(int position) {
            // Position 0 is the phone fragment and 1 the account fragment; any other position
            // returns null.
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
        // to T. The email toggle uses 1 and the phone toggle uses 0.
        switch (view.getId()) {
            case R.id.id__tv_email:
                um1012tv_email.setVisibility(View.GONE);
                um1012tv_phone.setVisibility(View.VISIBLE);
                um1012mViewPager.T(1, true);
                break;
            case R.id.id__tv_phone:
                um1012tv_email.setVisibility(View.VISIBLE);
                um1012tv_phone.setVisibility(View.GONE);
                um1012mViewPager.T(0, true);
                break;
            default:
                break;
        }
    }


    @Override
    public void restoreTab() {
        super.restoreTab();
        // Without phone support the account page is forced and both toggles are hidden, so there
        // is no way back to the phone page.
        if (!NetworkUtil.isPhoneSupported(getActivityContext())) {
            um1012mViewPager.setCurrentItem(1);
            um1012tv_email.setVisibility(View.GONE);
            um1012tv_phone.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupStatusBar() {
        StatusBarUtil.setTransparent(getActivityContext());
        StatusBarUtil.setDarkMode(getActivityContext(), true);
    }
}
