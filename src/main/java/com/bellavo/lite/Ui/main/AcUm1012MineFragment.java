/*
 * A profile screen fragment that shows the signed-in user's full name and hides the contact row.
 * It routes taps on six rows through one handler, five of which open activities. The feedback row
 * instead shares the app log file and the cache path with another app through a chooser. View
 * fields and click wiring come from AcUm1012MineFragment_ViewBinding, so the fields are set before
 * initData uses them.
 */
package com.bellavo.lite.Ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.meyetech.umeye.android.R;
import com.bellavo.lite.Ui.AcUm1012AboutVersionActivity;
import com.bellavo.lite.Ui.AcUm1012MyShareActivity;
import com.bellavo.lite.Ui.AcUm1012NativeSettingActivity;
import com.bellavo.lite.Ui.ContactUsActivity;
import com.bellavo.lite.Ui.user.AcUm1012UserManagerActivity;

import common.sdk.cache.CachePaths;
import common.sdk.cloud.api.CloudApiClient;
import core.base.ui.BaseFragment;
import lib.common.util.AppVersion;
import common.app.util.LogRecorder;
import common.app.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class AcUm1012MineFragment extends BaseFragment {

    /**
     * Public so the binding class can assign it directly; initData hides this row on every call.
     */
    @BindView(R.id.id__ll_contact)
    public LinearLayout id__ll_contact;
    @BindView(R.id.id__tv_personal_center)
    public TextView um1012tvPersonalCenter;

    /**
     * Set and logged in initData; no other shown code reads it.
     */
    private String versionName;

    @Override
    public int getLayoutId() {
        return R.layout.um1012_fragment_mine;
    }


    /**
     * Every listed id must also appear as a case below; an id without a case is silently ignored
     * by the switch.
     */
    @OnClick({R.id.id__ll_about, R.id.id__ll_contact,R.id.id__ll_feedback, R.id.id__ll_settings, R.id.rl_my_share, R.id.id__rl_personal_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id__rl_personal_center:
                AcUm1012UserManagerActivity.start(getActivity());
                break;

            case R.id.id__ll_about:
                AcUm1012AboutVersionActivity.start(getActivity());
                break;
            case R.id.id__ll_contact:
                ContactUsActivity.start(getActivity());
                break;
            case R.id.id__ll_feedback:
                sendFeedbackFiles();
                break;
            case R.id.id__ll_settings:
                AcUm1012NativeSettingActivity.start(getActivity());
                break;
            case R.id.rl_my_share:
                AcUm1012MyShareActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Runs before the name lookup, so the row is hidden even if the lines after it fail.
        id__ll_contact.setVisibility(View.GONE);
        // A failed version lookup is only printed, so the name label below is still filled.
        try {
            versionName = AppVersion.getVersionName(getActivity());
            Logger.log("versionName:" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The name is read once from the CloudApiClient singleton per initData call; nothing in
        // this class refreshes it later.
        um1012tvPersonalCenter.setText(CloudApiClient.getInstance().getUserInfo().getFullName());
    }


    /**
     * Sends two URIs in one ACTION_SEND_MULTIPLE intent: the LogRecorder file first, then the
     * CachePaths path.
     */
    private void sendFeedbackFiles() {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // NEW_TASK lets the intent start even when the fragment's activity context isn't used as a
        // task owner.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ArrayList<Uri> logUris = new ArrayList<>();
            Uri appLogUri;
            Uri cacheLogUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                appLogUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".FileProvider", new File(LogRecorder.getFilePath()));
                cacheLogUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".FileProvider", new File(CachePaths.getCachePath()));
                // Without this grant the receiving app cannot open the content URIs.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                appLogUri = Uri.fromFile(new File(LogRecorder.getFilePath()));
                cacheLogUri = Uri.fromFile(new File(CachePaths.getCachePath()));
            }
            logUris.add(appLogUri);
            logUris.add(cacheLogUri);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, logUris);
            // A wildcard type is used because the two attachments need not share one MIME type.
            intent.setType("*/*");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // The chooser asks the user to pick a target app each time instead of reusing a default.
        getActivity().startActivity(Intent.createChooser(intent, "Please choose file"));
    }

}
