/*
 * Adapts a list of Um1012MessageInfo to list rows, reusing a recycled row view when there is one.
 * Each row shows the device name, the alarm time and a new-alarm marker. setData keeps the
 * caller's list itself rather than a copy, and then refreshes the view.
 */
package d.app.main.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.UmCore.View.Um1012MessageInfo;
import com.meyetech.umeye.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the app-wide alarm list: device, alarm time, and a mark on alarms not read yet.
 */
public class AlarmListAdapter extends BaseAdapter {
    private final Activity activity;
    private List<Um1012MessageInfo> data = new ArrayList<>();

    public AlarmListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<Um1012MessageInfo> data) {
        // The list is not copied, so later changes the caller makes to it appear on the next
        // refresh.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Um1012MessageInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.um1012_item_alarm_msg, parent, false);
        }
        Um1012MessageInfo info = data.get(position);
        // Falls back to the device id when the alarm carries no device name.
        String name = info.getDevName() != null ? info.getDevName() : info.getDevId();
        ((TextView) convertView.findViewById(R.id.id__tv_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.id__tv_time)).setText(info.getAlarmTime());
        // INVISIBLE rather than GONE keeps the marker's space, so rows line up the same whether or
        // not it shows.
        convertView.findViewById(R.id.id__iv_new).setVisibility(info.isNew() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
