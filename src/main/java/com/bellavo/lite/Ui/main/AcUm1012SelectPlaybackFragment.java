/*
 * Supplies only its layout and its view fields, with no logic of its own. The package-private
 * fields start as null and stay null until they are bound, so nothing should touch them before the
 * view exists.
 */
package com.bellavo.lite.Ui.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bellavo.lite.Widget.Um1012SimpleSwipeRefreshLayout;
import com.bellavo.lite.Widget.Um1012TimePickerView;
import com.meyetech.umeye.android.R;

import core.base.ui.BaseFragment;

/** Picker of a playback: time range, stream and devices (its views are bound by its binding). */
public class AcUm1012SelectPlaybackFragment extends BaseFragment {
    Um1012TimePickerView um1012timePickerView;
    CheckBox um1012cbox_time_start;
    CheckBox um1012cbox_time_end;
    RadioGroup um1012rg_stream_no;
    Um1012SimpleSwipeRefreshLayout um1012swipeLayout;
    ListView um1012listView;
    TextView um1012btnAdd;
    RadioGroup um1012rg_playback;
    View um1012LayoutStream;

    @Override
    public int getLayoutId() {
        return R.layout.um1012_fragment_select_playback;
    }
}
