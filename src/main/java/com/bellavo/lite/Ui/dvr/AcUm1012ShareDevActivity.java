/*
 * Lists the users a device is shared with, lets the user revoke one share, and opens the
 * account-share screen. initIntent stores the node from the launching intent. initData sets up the
 * list and its row handler. onResume reloads the list from ShareApi each time the screen becomes
 * visible, so new shares show up after returning from the account-share screen. Confirming a
 * delete calls ShareApi.deleteShare, and on success the matching row is removed locally without a
 * reload.
 */
package com.bellavo.lite.Ui.dvr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.web.response.DevShareInfo;
import com.UmCore.View.Um1012PlayNode;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.Adapter.ShareAdapter;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import core.common.api.ShareApi;
import core.common.api.ResultCallbacks;

import java.util.ArrayList;
import java.util.List;

public class AcUm1012ShareDevActivity extends AcUm1012WithBackActivity {
    /**
     * Read from the "node" extra in initIntent; its device id drives the share query, and it is
     * handed on to the account-share screen.
     */
    private Um1012PlayNode playNode;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Holds the shares currently shown; removeShare searches its data to find the row to drop.
     */
    private ShareAdapter shareAdapter;

    /**
     * The extra key "node" must match the one initIntent reads back. The node is passed as a
     * Serializable.
     */
    public static void launch(Context context, Um1012PlayNode playNode) {
        Intent intent = new Intent(context, AcUm1012ShareDevActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node", playNode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_dev;
    }

    @Override
    public void initData() {
        super.initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        shareAdapter = new ShareAdapter(R.layout.item_share);
        // Attaching the adapter to the list makes replaceData and remove update the screen
        // directly.
        shareAdapter.bindToRecyclerView(recyclerView);
        shareAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, so any child-view click reported for a
                // row opens the delete prompt for that row's share.
                showDeleteConfirm(shareAdapter.getData().get(position));
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in initData refreshes the list each time the user comes back
        // to this screen.
        loadShareList();
    }

    @Override
    public boolean initIntent(Intent intent) {
        playNode = (Um1012PlayNode) intent.getSerializableExtra("node");
        return super.initIntent(intent);
    }

    @OnClick(R.id.account_share_tv)
    public void onViewClicked() {
        AcUm1012AccountShareActivity.launch(this, playNode);
    }

    private void loadShareList() {
        showLoading();
        // On success the whole adapter data is replaced, so stale rows disappear and an empty list
        // clears the view; on failure the error code is shown as a toast.
        ShareApi.queryShares(playNode.getDevId(), new ResultCallbacks.ResultCallback<List<DevShareInfo>, Integer>() {
            @Override
            public void onFailure(Integer errcode) {
                hideLoading();
                showToast(errcode);
            }

            @Override
            public void onSuccess(List<DevShareInfo> list) {
                hideLoading();
                shareAdapter.replaceData(list);
            }
        });

    }

    private void showDeleteConfirm(final DevShareInfo info) {
        // The dialog can be dismissed without action; only the positive button leads to
        // removeShare.
        new MaterialDialog.Builder(this)
                .content(R.string.delete_visitor_prompt)
                .cancelable(true).positiveText(R.string.confirms_)
                .negativeText(R.string.s_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        removeShare(info);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .build().show();

    }

    private void removeShare(final DevShareInfo info) {
        showLoading();
        // deleteShare takes a list of node ids; only this share's node is sent, together with the
        // recipient's user id.
        ArrayList<String> deviceIds = new ArrayList<>();
        deviceIds.add(info.node_id);
        ShareApi.deleteShare(deviceIds, info.to_userid, new ResultCallbacks.ResultCallback<Integer, Integer>() {
            @Override
            public void onFailure(Integer errcode) {
                hideLoading();
                showToast(errcode);
            }

            @Override
            public void onSuccess(Integer errcode) {
                hideLoading();
                // The returned code is shown even on success.
                showToast(errcode);
                // Finds the first row with the same recipient, e.g. rows for users A, B, C and
                // info for B give index 1; if the list was reloaded and the row is gone, index
                // stays -1 and nothing is removed.
                int index = -1;
                for (int i = 0; i < shareAdapter.getData().size(); i++) {
                    if (info.to_userid.equals(shareAdapter.getData().get(i).to_userid)) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    shareAdapter.remove(index);
                }
            }
        });
    }
}
