/*
 * Lets the user pick a sensor type from the string array sensor_type. The chosen row is returned
 * to the caller as a result, and the activity then finishes. The device id and name are read from
 * the intent in initData.
 */
package com.bellavo.lite.Ui.dvr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.appcore.ui.adapter.SensorTypeAdapter;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.AcUm1012Application;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

/**
 * 当前设备号以及设备名称的传入
 */
public class AcUm1012AcAlarmMotionDetect extends AcUm1012WithBackActivity {
    public String currentId;// 当前设备ID
    public String deviceName;// 设备名字
    private SensorTypeAdapter adapter;
    private ListView listView;
    private String[] sensorTypes;

    public AcUm1012Application application;

    @Override
    public void initData() {
        super.initData();
        application = (AcUm1012Application) getApplicationContext();
        currentId = getIntent().getStringExtra("currentId");
        deviceName = getIntent().getStringExtra("deviceName");
        listView = (ListView) findViewById(R.id.id__list);
        // The list shows these strings in array order, which fixes the position-to-number mapping
        // below.
        sensorTypes = getResources().getStringArray(R.array.sensor_type);
        adapter = new SensorTypeAdapter(this, sensorTypes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result is 1-based: tapping the first row returns Sensor = 1, and the third
                // returns 3.
                setResult(RESULT_OK, new Intent().putExtra("Sensor", position + 1));
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.um1012_ac_alarm_motiondetect;
    }
}
