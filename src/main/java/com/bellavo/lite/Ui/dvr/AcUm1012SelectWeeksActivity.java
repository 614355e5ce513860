/*
 * Reuses the select layout with a multiple-choice adapter filled from R.array.weeks. Each checkbox
 * tap writes its state into the matching bean, and the menu button collects the checked beans.
 * Because the state lives in the beans, the returned list reflects only taps made through the
 * child-click listener.
 */
package com.bellavo.lite.Ui.dvr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meyetech.umeye.android.R;
import com.bellavo.lite.Adapter.Um1012MultipleSelectAdapter;
import com.bellavo.lite.DbModel.Um1012MultipleSelectBean;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import java.util.ArrayList;

/**
 * Ticks days of the week; the confirm button returns the ticked ones (int value = index in
 * R.array.weeks) under "SelectWeeks".
 */
public class AcUm1012SelectWeeksActivity extends AcUm1012WithBackActivity {
    private Um1012MultipleSelectAdapter adapter;

    public static void launch(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AcUm1012SelectWeeksActivity.class), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_select;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.id__recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Um1012MultipleSelectAdapter(R.layout.um1012_item_multiple_select);
        adapter.bindToRecyclerView(recyclerView);
        ArrayList<Um1012MultipleSelectBean> items = new ArrayList<>();
        String[] weeks = getResources().getStringArray(R.array.weeks);
        for (int i = 0; i < weeks.length; i++) {
            Um1012MultipleSelectBean bean = new Um1012MultipleSelectBean();
            bean.setText(weeks[i]);
            bean.setIntValue(i);
            items.add(bean);
        }
        adapter.replaceData(items);
        // The clicked child view is cast to CheckBox, so the item layout must raise child clicks
        // only from its checkbox.
        adapter.setOnItemChildClickListener((a, view, position) ->
                adapter.getItem(position).setCheck(((CheckBox) view).isChecked()));
        findViewById(R.id.id__menu_btn1).setOnClickListener(v -> {
            ArrayList<Um1012MultipleSelectBean> checked = new ArrayList<>();
            // Walks all beans in list order, so the result keeps the array order whatever order
            // the days were ticked in.
            for (Um1012MultipleSelectBean bean : adapter.getData()) {
                if (bean.isCheck()) {
                    checked.add(bean);
                }
            }
            // Returns RESULT_OK even with nothing ticked, which gives the caller an empty list.
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("SelectWeeks", checked));
            finish();
        });
    }
}
