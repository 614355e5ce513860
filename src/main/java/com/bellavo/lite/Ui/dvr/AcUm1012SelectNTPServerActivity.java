package com.bellavo.lite.Ui.dvr;

import android.app.Activity;
import android.content.Intent;

import com.bellavo.lite.DbModel.Um1012SingleSelectBean;
import com.bellavo.lite.Json.Um1012DevTimeRep;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the NTP servers the device offers; the result holds its address (string value) and
 * port (int value).
 */
public class AcUm1012SelectNTPServerActivity extends AcUm1012SelectActivity {

    public static void startForResult(Activity activity, int requestCode, List<Um1012DevTimeRep.ValueBean.SrvListBean> srvList) {
        Intent intent = new Intent(activity, AcUm1012SelectNTPServerActivity.class);
        intent.putExtra("srvList", srvList == null ? new ArrayList<>() : new ArrayList<>(srvList));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected String resultKey() {
        return "SelectNTPServer";
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<Um1012SingleSelectBean> loadItems() {
        List<Um1012SingleSelectBean> items = new ArrayList<>();
        List<Um1012DevTimeRep.ValueBean.SrvListBean> srvList = (List<Um1012DevTimeRep.ValueBean.SrvListBean>) getIntent().getSerializableExtra("srvList");
        for (Um1012DevTimeRep.ValueBean.SrvListBean srv : srvList) {
            items.add(item(srv.getSrv_addr() + ":" + srv.getSrv_port(), srv.getSrv_port(), srv.getSrv_addr()));
        }
        return items;
    }
}
