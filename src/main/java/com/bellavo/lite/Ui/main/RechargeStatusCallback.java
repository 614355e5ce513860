/*
 * Takes the recharge status reply requested by handleDevListResponse and attaches each entry to
 * the adapter's first node with the same umid, trimming start and end times to their first 10
 * characters. It reaches the adapter through the task's manager field and the fragment's static
 * accessor, then posts notifyDataSetChanged to the UI thread.
 */
package com.bellavo.lite.Ui.main;

import android.text.TextUtils;

import com.UmCore.View.DevRechargeStatus;
import com.UmCore.View.Um1012PlayNode;

import core.common.api.ResultCallbacks;

public class RechargeStatusCallback implements ResultCallbacks.ResultCallback<DevRechargeStatus, Integer> {

    private final AcUm1012FgDevListManager.DeviceStateRefreshTask task;

    public RechargeStatusCallback(AcUm1012FgDevListManager.DeviceStateRefreshTask deviceStateRefreshTask) {
        task = deviceStateRefreshTask;
    }

    @Override
    public void onFailure(Integer integer) {
    }

    private void refreshAdapter() {
        AcUm1012FgDevListManager.getDeviceAdapter(task.manager).notifyDataSetChanged();
    }

    @Override
    public void onSuccess(DevRechargeStatus devRechargeStatus) {
        // With a failed flag or null data, no node is updated, but the adapter is still refreshed
        // below.
        if (devRechargeStatus.success && devRechargeStatus.data != null) {
            for (int i = 0; i < devRechargeStatus.data.length; i++) {
                for (Um1012PlayNode node : AcUm1012FgDevListManager.getDeviceAdapter(task.manager).getData()) {
                    if (node.getUmid() != null && node.getUmid().equals(devRechargeStatus.data[i].sn)) {
                        // 时间截取前10位
                        if (!TextUtils.isEmpty(devRechargeStatus.data[i].serverEndTime) && devRechargeStatus.data[i].serverEndTime.length() >= 10) {
                            devRechargeStatus.data[i].serverEndTime = devRechargeStatus.data[i].serverEndTime.substring(0, 10);
                        }
                        if (!TextUtils.isEmpty(devRechargeStatus.data[i].serverStartTime) && devRechargeStatus.data[i].serverStartTime.length() >= 10) {
                            devRechargeStatus.data[i].serverStartTime = devRechargeStatus.data[i].serverStartTime.substring(0, 10);
                        }
                        node.setDevRechargeBody(devRechargeStatus.data[i]);

                        // Only the first node with a matching umid receives each entry.
                        break;
                    }
                }
            }
        }

        // getActivity returns null once the fragment is detached, and the refresh is then skipped.
        if (task.manager.getActivity() != null) {
            task.manager.getActivity().runOnUiThread(() -> {
                refreshAdapter();
            });
        }
    }
}
