/*
 * Lists the sensitivity names, one row each, in the single-select item layout's text view.
 */
package com.appcore.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.meyetech.umeye.android.R;

/**
 * One row per sensitivity name.
 */
public class SensorTypeAdapter extends ArrayAdapter<String> {

    public SensorTypeAdapter(Context context, String[] sensorTypes) {
        super(context, R.layout.um1012_item_single_select, R.id.id__textView, sensorTypes);
    }
}
