/*
 * Opens a screen for one Um1012PlayNode and hosts an AcUm1012CloudEventFragment built from it.
 * launch packs the node into the intent under the key "node", and initData reads that key back and
 * adds the fragment into the R.id.content container. initView only sets the title text.
 */
package com.bellavo.lite.Ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.UmCore.View.Um1012PlayNode;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

public class AcUm1012AcAlarmEvent extends AcUm1012WithBackActivity {

    @BindView(R.id.id__title)
    public TextView um1012title;

    /**
     * 这里传入一个节点
     */
    public static void launch(Context context, Um1012PlayNode node) {
        Intent it = new Intent(context, AcUm1012AcAlarmEvent.class);
        Bundle b = new Bundle();
        // The key "node" must match the one read back in initData. Otherwise the fragment receives
        // null.
        b.putSerializable("node", node);
        it.putExtras(b);
        context.startActivity(it);
    }

    /** The fragment takes its node through its constructor: a re-created screen adds it again from the intent instead of restoring it. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    public void initView(Bundle um1012b) {
        super.initView(um1012b);
        um1012title.setText(getString(R.string.dev_message));
    }

    @Override
    public void initData() {
        super.initData();
        // getSerializableExtra returns null when the screen was started without this extra, for
        // example not through launch. The fragment is then built with a null node.
        Um1012PlayNode node = (Um1012PlayNode) getIntent().getSerializableExtra("node");
        FragmentTransaction um1012tr = getSupportFragmentManager().beginTransaction();
        // The fragment is tagged with its class name, so it can be found later with
        // findFragmentByTag. commit schedules the add rather than running it at once.
        um1012tr.add(R.id.content, new AcUm1012CloudEventFragment(node), AcUm1012CloudEventFragment.class.getName());
        um1012tr.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_alarm_event;
    }
}
