/*
 * Lists the camera nodes among the application's play nodes in a multiple-choice list. confirm
 * collects the ticked ones, searches each for today's recordings on a background thread, and
 * returns everything to the caller. Row i of the list is cameras.get(i), and results are added in
 * picked order, so the nth result belongs to the nth node.
 */
package com.bellavo.lite.Ui.dvr;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.Player.Source.Date_Time;
import com.Player.Source.TDateTime;
import com.Player.Source.TVideoFile;
import com.UmCore.View.Um1012PlayNode;
import com.UmCore.View.Um1012VideoListResult;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;
import com.meyetech.umeye.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import common.player.search.FileSearcher;

/**
 * Picks cameras to play back together: the recordings of today are searched on each and handed
 * back with the nodes (extras playNodes, startDateTime, endTDateTime, vedioList, tmpStreamType).
 */
public class AcUm1012AcAddToPlay extends AcUm1012WithBackActivity {

    /**
     * Holds camera nodes only, in list-row order; initView fills it once.
     */
    private final List<Um1012PlayNode> cameras = new ArrayList<>();
    private ListView listView;

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_add_to_play;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        List<String> names = new ArrayList<>();
        for (Um1012PlayNode node : ((AcUm1012Application) getApplication()).getPlayNodes()) {
            if (node.isCamera()) {
                cameras.add(node);
                names.add(node.getName());
            }
        }
        listView = findViewById(R.id.id__lv_nodes);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        findViewById(R.id.id__btn_confirm).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        final ArrayList<Um1012PlayNode> picked = new ArrayList<>();
        // Positions that were never ticked read as false from the sparse array.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < cameras.size(); i++) {
            if (checked.get(i)) {
                picked.add(cameras.get(i));
            }
        }
        // With nothing ticked, no search starts and the screen stays open.
        if (picked.isEmpty()) {
            showToast(R.string.playback_s_select_none);
            return;
        }
        // Both ends take the phone's current date, so the window runs from 00:00:00 to 23:59:59
        // today; on 5 March, for example, both carry month 3 and day 5.
        final TDateTime start = today(0, 0, 0);
        final TDateTime end = today(23, 59, 59);
        showLoading();
        // The nodes are searched one after another off the UI thread. The reply is posted back
        // through runOnUiThread because hideLoading and finish act on the UI.
        new Thread(() -> {
            final ArrayList<Um1012VideoListResult> results = new ArrayList<>();
            for (Um1012PlayNode node : picked) {
                results.add(search(node, start, end));
            }
            runOnUiThread(() -> {
                hideLoading();
                Intent data = new Intent();
                data.putExtra("playNodes", picked);
                data.putExtra("startDateTime", start);
                // The end time goes under "endTDateTime" and the list under "vedioList"; the
                // caller must read exactly these keys.
                data.putExtra("endTDateTime", end);
                data.putExtra("vedioList", results);
                data.putExtra("tmpStreamType", 0);
                setResult(RESULT_OK, data);
                finish();
            });
        }).start();
    }

    /**
     * Always returns a result with a non-null list. When startSearch returns 0 or less, the list
     * stays empty and stopSearch is not called.
     */
    private Um1012VideoListResult search(Um1012PlayNode node, TDateTime start, TDateTime end) {
        Um1012VideoListResult result = new Um1012VideoListResult();
        result.multiData = new ArrayList<>();
        FileSearcher searcher = new FileSearcher(this);
        if (searcher.startSearch(node.getConnParams(), toDeviceTime(start), toDeviceTime(end), 255) > 0) {
            TVideoFile file;
            while ((file = searcher.nextFile()) != null) {
                result.multiData.add(file);
            }
            searcher.stopSearch();
        }
        return result;
    }

    private static TDateTime today(int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        TDateTime time = new TDateTime();
        time.iYear = calendar.get(Calendar.YEAR);
        // Calendar months count from 0: March gives 2 and is stored as 3.
        time.iMonth = calendar.get(Calendar.MONTH) + 1;
        time.iDay = calendar.get(Calendar.DAY_OF_MONTH);
        time.iHour = hour;
        time.iMinute = minute;
        time.iSecond = second;
        return time;
    }

    /**
     * Narrows each field for the device struct, year and month to short and the rest to byte. Day,
     * hour, minute and second are all below 128, so none of them is lost.
     */
    private static Date_Time toDeviceTime(TDateTime time) {
        Date_Time tm = new Date_Time();
        tm.year = (short) time.iYear;
        tm.month = (short) time.iMonth;
        tm.day = (byte) time.iDay;
        tm.hour = (byte) time.iHour;
        tm.minute = (byte) time.iMinute;
        tm.second = (byte) time.iSecond;
        return tm;
    }
}
