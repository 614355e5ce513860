/*
 * Holds the list screen shared by the single-choice pickers. Subclasses supply the items and the
 * result key; this class shows the items and returns the tapped one. The first tap sets RESULT_OK
 * and finishes the screen, so only one entry is ever returned.
 */
package com.bellavo.lite.Ui.dvr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meyetech.umeye.android.R;
import com.bellavo.lite.Adapter.Um1012SingleSelectAdapter;
import com.bellavo.lite.DbModel.Um1012SingleSelectBean;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import java.util.List;

/**
 * A list to pick one entry from; the tapped entry goes back to the caller as a
 * Um1012SingleSelectBean under resultKey().
 */
public abstract class AcUm1012SelectActivity extends AcUm1012WithBackActivity {

    /**
     * Key under which the chosen bean goes into the result intent; callers must read it by the
     * same key.
     */
    protected abstract String resultKey();

    /**
     * Called once from initView; its order is the on-screen order.
     */
    protected abstract List<Um1012SingleSelectBean> loadItems();

    @Override
    public int getLayoutId() {
        return R.layout.um1012_activity_select;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The menu button is hidden because tapping an entry already confirms the choice.
        findViewById(R.id.id__menu_btn1).setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.id__recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Um1012SingleSelectAdapter adapter = new Um1012SingleSelectAdapter(R.layout.um1012_item_single_select);
        adapter.bindToRecyclerView(recyclerView);
        adapter.replaceData(loadItems());
        adapter.setOnItemClickListener((a, view, position) -> {
            setResult(RESULT_OK, new Intent().putExtra(resultKey(), adapter.getItem(position)));
            finish();
        });
    }

    protected static Um1012SingleSelectBean item(String text, int intValue, String stringValue) {
        Um1012SingleSelectBean bean = new Um1012SingleSelectBean();
        bean.setText(text);
        bean.setIntValue(intValue);
        bean.setStringValue(stringValue);
        return bean;
    }
}
