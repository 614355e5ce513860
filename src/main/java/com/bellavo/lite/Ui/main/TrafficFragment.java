/*
 * A fragment that inflates the same layout as AcUm1012MineFragment but binds only the name label.
 * It logs the app version and shows the user's full name; it attaches no click handling.
 */
package com.bellavo.lite.Ui.main;

import android.widget.TextView;

import butterknife.BindView;

import com.meyetech.umeye.android.R;

import common.sdk.cloud.api.CloudApiClient;
import core.base.ui.BaseFragment;
import lib.common.util.AppVersion;
import common.app.util.Logger;

public class TrafficFragment extends BaseFragment {
    @BindView(R.id.id__tv_personal_center)
    public TextView um1012tvPersonalCenter;
    private String versionName;

    @Override
    public int getLayoutId() {
        return R.layout.um1012_fragment_mine;
    }

    @Override
    public void initData() {
        super.initData();
        try {
            // A failed lookup is only printed, so the label below is still set.
            versionName = AppVersion.getVersionName(getActivity());
            Logger.log("versionName:" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        um1012tvPersonalCenter.setText(CloudApiClient.getInstance().getUserInfo().getFullName());
    }


}
