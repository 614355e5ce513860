/*
 * Lists the current user's shared devices and lets the user withdraw a share. initView builds the
 * adapter before initData calls loadShareList, and that order matters because both network
 * callbacks write into that adapter. The loaded list keeps only root entries, whose parent_node_id
 * is "0". A row's child click opens a confirmation dialog, and confirming calls deleteSharedNode.
 * When the server accepts the delete, the adapter drops the deleted entry and any entries whose
 * parent is that node, without fetching the list again.
 */
package com.bellavo.lite.Ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.Player.web.response.ShareDeviceBean;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.Adapter.MyShareAdapter;

import core.common.api.ResultCallbacks;
import core.common.api.ShareApi;

import java.util.ArrayList;
import java.util.List;

public class AcUm1012MyShareActivity extends AcUm1012WithBackActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Created in initView. Both ShareApi callbacks read and replace its data, so it must exist
     * before initData starts the first request.
     */
    private MyShareAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, AcUm1012MyShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_share;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyShareAdapter(R.layout.item_my_share);
        adapter.bindToRecyclerView(recyclerView);
        // The adapter's child-click listener receives only a position. The item at that position
        // in the activity's adapter is the share that the dialog will offer to delete.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showDeleteDialog(AcUm1012MyShareActivity.this.adapter.getData().get(position));
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        loadShareList();
    }

    /**
     * Sends a one-element list holding the node id, plus the share_to value, to
     * ShareApi.deleteShare. The loading indicator is hidden on both outcomes, and the returned
     * code is shown as a toast in each case.
     */
    private void deleteSharedNode(ShareDeviceBean info) {
        showLoading();
        ArrayList<String> list = new ArrayList<>();
        list.add(info.node_id);
        ShareApi.deleteShare(list, info.share_to, new ResultCallbacks.ResultCallback<Integer, Integer>() {
            @Override
            public void onFailure(Integer errorInfo) {
                hideLoading();
                showToast(errorInfo);
            }

            @Override
            public void onSuccess(Integer code) {
                hideLoading();
                showToast(code);
                // Collects the deleted node and its direct children. For example, deleting node
                // "12" removes the entry with node_id "12" and every entry whose parent_node_id is
                // "12".
                List<ShareDeviceBean> items = adapter.getData();
                List<ShareDeviceBean> toDels = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    ShareDeviceBean device = items.get(i);
                    if (info.node_id.equals(device.node_id)) {
                        toDels.add(device);
                    } else if (info.node_id.equals(device.parent_node_id)) {
                        toDels.add(device);
                    }
                }
                // The adapter is refreshed only when at least one entry matched, so a delete for a
                // row no longer present leaves the list as it is.
                if (toDels.size() > 0) {
                    items.removeAll(toDels);
                    adapter.replaceData(items);
                }
            }
        });
    }

    /**
     * Fetches the share list from ShareApi with the argument 3. On failure the loading indicator
     * is hidden and the error code is shown as a toast.
     */
    private void loadShareList() {
        showLoading();
        ShareApi.getShareList(3, new ResultCallbacks.ResultCallback<List<ShareDeviceBean>, Integer>() {
            @Override
            public void onFailure(Integer code) {
                hideLoading();
                showToast(code);
            }

            @Override
            public void onSuccess(List<ShareDeviceBean> bean) {
                hideLoading();
                // Filtering works on a copy, so the list passed to the callback is left untouched.
                List<ShareDeviceBean> list = new ArrayList<>(bean);
                List<ShareDeviceBean> toDels = new ArrayList<>();
                //筛选掉非根节点
                for (ShareDeviceBean it : list) {
                    // Only entries with parent_node_id "0" survive. For example, entries with
                    // parents "0", "0" and "5" leave two rows.
                    if (!it.parent_node_id.equals("0")) {
                        toDels.add(it);
                    }
                }
                list.removeAll(toDels);
                adapter.replaceData(list);
            }
        });
    }

    /**
     * The positive button runs deleteSharedNode for the captured item. The negative callback does
     * nothing beyond the dialog's own handling.
     */
    private void showDeleteDialog(ShareDeviceBean info) {
        new MaterialDialog.Builder(this)
                .content(R.string.delete_visitor_prompt)
                .cancelable(true)
                .positiveText(R.string.confirms_)
                .negativeText(R.string.s_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteSharedNode(info);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .build()
                .show();

    }
}
