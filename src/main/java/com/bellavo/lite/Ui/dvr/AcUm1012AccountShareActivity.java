/*
 * Reads the device node from the "node" extra, takes an account name from the text box, and asks
 * ShareApi to share that node's id with it. The loading indicator is shown before the call and
 * hidden in both callbacks. The screen closes only on success; on failure it stays open so the
 * user can try again.
 */
package com.bellavo.lite.Ui.dvr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.UmCore.View.Um1012PlayNode;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import core.common.api.ResultCallbacks;
import core.common.api.ShareApi;

import java.util.ArrayList;

/**
 * Shares a device (with its channels) with another account, named by the user.
 */
public class AcUm1012AccountShareActivity extends AcUm1012WithBackActivity {
    private Um1012PlayNode playNode;
    private EditText etAccount;

    public static void launch(Context context, Um1012PlayNode playNode) {
        Intent intent = new Intent(context, AcUm1012AccountShareActivity.class);
        intent.putExtra("node", playNode);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_account_share;
    }

    @Override
    public boolean initIntent(Intent intent) {
        playNode = (Um1012PlayNode) intent.getSerializableExtra("node");
        return playNode != null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        etAccount = findViewById(R.id.id__et_share_account);
        findViewById(R.id.id__bt_share).setOnClickListener(v -> share());
    }

    private void share() {
        // Surrounding spaces are trimmed, so an account made only of spaces counts as empty and
        // nothing is sent.
        String account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToast(R.string.share_s_account_empty);
            return;
        }
        // The API takes a list of node ids; only this device's id goes into it.
        ArrayList<String> nodeIds = new ArrayList<>();
        nodeIds.add(playNode.getNodeId());
        showLoading();
        ShareApi.shareNodes(nodeIds, account, new ResultCallbacks.ResultCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer result) {
                hideLoading();
                // The callback's Integer goes straight to showToast, here and in onFailure.
                showToast(result);
                finish();
            }

            @Override
            public void onFailure(Integer result) {
                hideLoading();
                showToast(result);
            }
        });
    }
}
