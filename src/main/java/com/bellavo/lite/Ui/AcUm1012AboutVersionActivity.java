/*
 * Fills the about screen with a title built from two string resources, the app version, and the
 * server addresses reported by the cloud client. Tapping either of two text views opens the
 * privacy policy or the user agreement. The TextView fields are assigned by the matching
 * _ViewBinding class, and initData reads them, so binding must happen before it runs.
 */
package com.bellavo.lite.Ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meyetech.umeye.android.R;
import com.bellavo.lite.Tools.ProtocolType;

import common.sdk.cloud.api.CloudApiClient;
import lib.common.util.AppVersion;
import common.app.util.Logger;

public class AcUm1012AboutVersionActivity extends AcUm1012WithBackActivity {
    @BindView(R.id.id__version)
    public TextView um1012version;
    @BindView(R.id.id__server)
    public TextView um1012server;
    @BindView(R.id.id__title)
    public TextView um1012title;

    private String versionName;

    public static void start(Context context) {
        Intent intent = new Intent(context, AcUm1012AboutVersionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Both ids share this one handler. The view id picks the ProtocolType handed to the policy
     * screen, and any other id is ignored.
     */
    @OnClick({R.id.id__txtprivacy1, R.id.id__txtprivacy2})
    public void openProtocol(View view) {
        switch (view.getId()) {

            case R.id.id__txtprivacy1:
                AcUm1012PrivacyPolicyActivity.startWithProtocol(this, ProtocolType.PrivacyPolicy);
                break;
            case R.id.id__txtprivacy2:
                AcUm1012PrivacyPolicyActivity.startWithProtocol(this, ProtocolType.UserAgreement);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_about;
    }

    @Override
    public void initData() {
        super.initData();
        String title = getString(R.string.about_ss_) + "  " + getString(R.string.app_names_);
        um1012title.setText(title);
        try {
            versionName = AppVersion.getVersionName(getActivity());
            Logger.info("versionName:" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // append adds the version after whatever text the layout already gives this view, instead
        // of replacing it.
        um1012version.append(versionName);
        // When the client returns an array, its first two entries are shown as "Ser:first,second".
        // A null array leaves the server view as the layout set it.
        String[] ss = CloudApiClient.getInstance().getServerAddress();
        if (ss != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("Ser:");
            sb.append(ss[0]);
            sb.append(",");
            sb.append(ss[1]);
            um1012server.setText(sb.toString());
        }
    }
}
