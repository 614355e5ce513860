/*
 * Lists devices found on the local network and lets the user either pick one or capture a device
 * trace log. loadDevices passes the executor made in initData to ShareApi.searchLocalDevices and
 * fills the adapter with the result; pull-to-refresh repeats this. Tapping an item's child view
 * returns that device's ID, model, IP, port and channel count to the caller through setResult. A
 * long press can start a trace thread that writes the device's trace to a file. The volatile
 * tracing flag, logDevId and logFilePath are shared between that thread and the UI, and leaving
 * while a trace runs offers to email the log.
 */
package com.bellavo.lite.Ui.dvr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.UmCore.View.Um1012LocalDevBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.Adapter.Um1012LocalDevAdapter;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import core.common.api.ResultCallbacks;
import core.common.api.ShareApi;
import lib.common.util.DeviceClientProvider;
import core.common.util.DeviceNodes;
import app.device.client.DeviceClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AcUm1012SearchLocalDevActivity extends AcUm1012WithBackActivity {
    /**
     * Result extra keys; EXTRA_DEV_NAME carries the device model, and EXTRA_DEV_IP carries
     * sIpaddr_1.
     */
    public static final String EXTRA_UMID = "UMID";
    public static final String EXTRA_DEV_NAME = "DEV_NAME";
    public static final String EXTRA_DEV_IP = "DEV_IP";
    public static final String EXTRA_DEV_PORT = "DEV_PORT";
    public static final String EXTRA_DEV_CH_NUM = "DEV_CH_NUM";
    @BindView(R.id.id__rv_dev)
    public RecyclerView um1012mRecyclerView;
    @BindView(R.id.id__srl)
    public SwipeRefreshLayout um1012srl;
    private ExecutorService executor;
    private Um1012LocalDevAdapter adapter;
    private DeviceClient deviceManager;

    /**
     * ID of the traced device, set when a trace is confirmed; together with logFilePath it decides
     * whether leaving shows the send-log dialog.
     */
    public String logDevId;
    /**
     * True while a trace thread is polling; the UI thread clears it to end that thread's loop,
     * which is why it is volatile.
     */
    public volatile boolean tracing = false;
    /**
     * Full path of the current trace file, set by the trace thread once startTrace has succeeded.
     */
    public String logFilePath;


    /**
     * Offers the log only while a trace runs and both ID and path are known; otherwise the screen
     * closes, and onDestroy clears tracing.
     */
    private void onBackButtonClick(View v) {
        if (tracing && !TextUtils.isEmpty(logDevId) && !TextUtils.isEmpty(logFilePath)) {
            showSendLogDialog();
        } else {
            finish();
        }
    }

    /**
     * Opens the list for a result under request code req; a picked device comes back as RESULT_OK
     * with the EXTRA_ keys.
     */
    public static void start2(Activity activity, int req) {
        Intent starter = new Intent(activity, AcUm1012SearchLocalDevActivity.class);
        activity.startActivityForResult(starter, req);
    }

    @SuppressLint("IntentReset")
    private void sendLogByEmail(String devId, String filename) {
        String emailTitle = "FEEDBACK From " + (getString(R.string.app_names_)) + " LocalDeviceTrace-" + devId;
        String SENDEN = "helpdesk@mail.example";
        String SENDEN2 = "helpdesk2@mail.example";

        String emailAddress[] = {SENDEN, SENDEN2};
        String emailContent;
        emailContent = "";

        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setData(Uri.parse("mailto:"));

        intent.putExtra(Intent.EXTRA_SUBJECT, emailTitle);
        intent.putExtra(Intent.EXTRA_TEXT, emailContent);
        intent.putExtra(Intent.EXTRA_EMAIL, emailAddress);

        Uri uri; //邮件附件
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", new File(filename));
            // Grant permissions to email clients
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(filename));
        }
        intent.setType("text/plain");
        imageUris.add(uri);
        // ACTION_SEND_MULTIPLE takes its attachments as an ArrayList of URIs in EXTRA_STREAM, even
        // when there is only one file.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);


        startActivity(Intent.createChooser(intent, "Please choose the Email type"));
    }

    private void onSendLogConfirmed(DialogInterface dialog, int which) {
        sendLogByEmail(logDevId, logFilePath);
        dialog.cancel();
    }

    private void loadDevices() {
        // Hands the screen's executor and a callback to the search; a failure value is shown as a
        // toast.
        ShareApi.searchLocalDevices(getActivity(), executor, new ResultCallbacks.ResultCallback<List<Um1012LocalDevBean>, Integer>() {
            @Override
            public void onFailure(Integer value) {
                showToast(value);
            }

            @Override
            public void onSuccess(List<Um1012LocalDevBean> data) {
                // A null refresh layout means the views are already unbound, so the result is
                // dropped.
                if (um1012srl == null) {
                    return;
                }
                // Stops the spinner started in initData or by a pull.
                if (um1012srl.isRefreshing()) {
                    um1012srl.setRefreshing(false);
                }
                // An empty result clears the rows already in the adapter and sets the empty view.
                if (data.size() == 0) {
                    adapter.replaceData(data);
                    adapter.setEmptyView(R.layout.um1012_layout_empty_view);
                } else {
                    adapter.replaceData(data);
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        um1012mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new Um1012LocalDevAdapter(R.layout.um1012_item_local_dev);
        adapter.bindToRecyclerView(um1012mRecyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_UMID, adapter.getData().get(i).getsDevId());
                intent.putExtra(EXTRA_DEV_NAME, adapter.getData().get(i).getsDevModel());
                intent.putExtra(EXTRA_DEV_IP, adapter.getData().get(i).getsIpaddr_1());
                intent.putExtra(EXTRA_DEV_PORT, adapter.getData().get(i).getiDevPort());
                intent.putExtra(EXTRA_DEV_CH_NUM, adapter.getData().get(i).getUsChNum());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Allows one trace at a time: while tracing, a long press only shows a toast.
                // Returning true consumes the long press in either case.
                if (!tracing) {
                    new AlertDialog.Builder(AcUm1012SearchLocalDevActivity.this)
                            .setMessage(getString(R.string.trace_dev_log))
                            .setPositiveButton(R.string.confirms_, (dialog, which) ->
                                    startTraceFromDialog(i, dialog, which))
                            .setNegativeButton(R.string.s_cancel, null).show();
                } else {
                    showToast("已经开启了一个设备日志跟踪");
                }
                return true;
            }

            // Records the device ID for the send-log dialog and starts tracing by the device's
            // first adapter MAC.
            private void startTraceFromDialog(final int i, DialogInterface dialog, int which) {
                Um1012LocalDevBean data = adapter.getData().get(i);
                logDevId = data.getsDevId();
                startTracing(data.getsDevId(), data.sAdapterMac_1);
                dialog.cancel();
            }
        });

        um1012srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDevices();
            }
        });

        try {
            // Routes the layout's back button through the same trace check as the hardware back
            // key.
            findViewById(R.id.id__back_btn).setOnClickListener(v -> onBackButtonClick(v));
        } catch (Exception e) {
        }
    }

    public void showSendLogDialog() {
        // Clears tracing first, so the trace thread leaves its loop and flushes and closes the
        // file before the log is sent; cancelling only dismisses the dialog, and the trace stays
        // stopped.
        tracing = false;
        new AlertDialog.Builder(AcUm1012SearchLocalDevActivity.this)
                .setMessage("LOG:\n" + logFilePath + "\n\n是否发送邮件到helpdesk@mail.example")
                .setPositiveButton(R.string.confirms_, (dialog, which) ->
                        onSendLogConfirmed(dialog, which))
                .setNegativeButton(R.string.s_cancel, null).show();
    }

    /**
     * Runs a trace on a new thread with its own DeviceClient, not the deviceManager field. Only
     * when startTrace succeeds does it set tracing and create <devId>_yyyy-MM-dd-HHmmss.txt under
     * DeviceNodes.LOG_DIR. It then polls readTraceLog every 200 ms until tracing is cleared, and
     * it calls stopSearch whether or not the trace started.
     */
    public void startTracing(final String devId, final String mac) {
        new Thread() {
            @Override
            public void run() {
                DeviceClient deviceManager = new DeviceClient();
                deviceManager.prepare();
                if (deviceManager.startTrace(mac)) {
                    tracing = true;
                    try {
                        String line = System.getProperty("line.separator");
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HHmmss");
                        logFilePath = DeviceNodes.LOG_DIR + devId + "_" + dateFormat.format(new Date()) + ".txt";
                        FileOutputStream fileOutputStream = new FileOutputStream(logFilePath);
                        try {
                            // Poll the device trace until tracing is switched off
                            while (tracing) {
                                String traceLog = deviceManager.readTraceLog();
                                // Empty reads write nothing; each non-empty read gets the platform
                                // line separator appended.
                                if (!TextUtils.isEmpty(traceLog)) {
                                    traceLog += line;
                                    fileOutputStream.write(traceLog.getBytes());
                                }
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            fileOutputStream.flush();
                        } finally {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                deviceManager.stopSearch();
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running trace, whose thread then closes the log file.
        tracing = false;
        executor.shutdown();
        executor = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with an active trace and a known ID and path opens the send-log dialog and is
        // consumed. Otherwise tracing is cleared, which stops any trace, and back proceeds
        // normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tracing && !TextUtils.isEmpty(logDevId) && !TextUtils.isEmpty(logFilePath)) {
                showSendLogDialog();
                return true;
            } else {
                tracing = false;
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {
        super.initData();
        um1012srl.measure(0, 0);
        // The spinner stays on until loadDevices reports success.
        um1012srl.setRefreshing(true);
        um1012srl.setColorSchemeColors(getResources().getColor(R.color.um1012_colorPrimary));
        deviceManager = DeviceClientProvider.getClient();
        // The executor must exist before loadDevices hands it to ShareApi; onDestroy shuts it
        // down.
        executor = Executors.newSingleThreadExecutor();
        loadDevices();
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_search_local_dev;
    }
}
