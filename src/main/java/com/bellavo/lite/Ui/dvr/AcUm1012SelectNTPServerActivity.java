/*
 * startForResult flattens the server list into two parallel extras, addresses and ports. loadItems
 * reads them back index by index and builds one entry per server.
 */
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
        // A null list is treated as empty, so the picker opens with no entries.
        int count = srvList == null ? 0 : srvList.size();
        String[] addresses = new String[count];
        int[] ports = new int[count];
        for (int i = 0; i < count; i++) {
            addresses[i] = srvList.get(i).getSrv_addr();
            ports[i] = srvList.get(i).getSrv_port();
        }
        activity.startActivityForResult(new Intent(activity, AcUm1012SelectNTPServerActivity.class)
                .putExtra("addresses", addresses).putExtra("ports", ports), requestCode);
    }

    @Override
    protected String resultKey() {
        return "SelectNTPServer";
    }

    @Override
    protected List<Um1012SingleSelectBean> loadItems() {
        List<Um1012SingleSelectBean> items = new ArrayList<>();
        String[] addresses = getIntent().getStringArrayExtra("addresses");
        int[] ports = getIntent().getIntArrayExtra("ports");
        for (int i = 0; i < addresses.length; i++) {
            // Entry i pairs addresses[i] with ports[i]. For example, an address with port 123
            // shows as address:123 and returns 123 as its int value.
            items.add(item(addresses[i] + ":" + ports[i], ports[i], addresses[i]));
        }
        return items;
    }
}
