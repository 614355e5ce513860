/*
 * A ButterKnife binder that looks up nine views of a playback-selection fragment by id and assigns
 * them to its fields in the constructor. No click listeners are set here. unbind nulls the same
 * fields and throws if it is called a second time.
 */
package com.bellavo.lite.Ui.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meyetech.umeye.android.R;
import com.bellavo.lite.Widget.Um1012SimpleSwipeRefreshLayout;
import com.bellavo.lite.Widget.Um1012TimePickerView;

public class AcUm1012SelectPlaybackFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind checks this to detect a repeated call.
     */
    private AcUm1012SelectPlaybackFragment fragment;

    @UiThread
    public AcUm1012SelectPlaybackFragment_ViewBinding(AcUm1012SelectPlaybackFragment fragment, View view) {
        this.fragment = fragment;
        // Each lookup fails with an exception if the id is missing or the view is not of the given
        // class.
        fragment.um1012timePickerView = Utils.findRequiredViewAsType(view, R.id.id__time_picker, "field 'um1012timePickerView'", Um1012TimePickerView.class);
        fragment.um1012cbox_time_start = Utils.findRequiredViewAsType(view, R.id.id__cbox_time_start, "field 'um1012cbox_time_start'", CheckBox.class);
        fragment.um1012cbox_time_end = Utils.findRequiredViewAsType(view, R.id.id__cbox_time_end, "field 'um1012cbox_time_end'", CheckBox.class);
        fragment.um1012rg_stream_no = Utils.findRequiredViewAsType(view, R.id.rgid__pb_steam_no, "field 'um1012rg_stream_no'", RadioGroup.class);
        fragment.um1012swipeLayout = Utils.findRequiredViewAsType(view, R.id.id__swipe_container, "field 'um1012swipeLayout'", Um1012SimpleSwipeRefreshLayout.class);
        fragment.um1012listView = Utils.findRequiredViewAsType(view, R.id.id__lvLive, "field 'um1012listView'", ListView.class);
        fragment.um1012btnAdd = Utils.findRequiredViewAsType(view, R.id.id__start_liveview, "field 'um1012btnAdd'", TextView.class);
        fragment.um1012rg_playback = Utils.findRequiredViewAsType(view, R.id.rgid__rg_playback, "field 'um1012rg_playback'", RadioGroup.class);
        // Bound as a plain View, so any view type at this id is accepted.
        fragment.um1012LayoutStream = Utils.findRequiredView(view, R.id.laid__pb_stream_no_checker, "field 'um1012LayoutStream'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AcUm1012SelectPlaybackFragment target = fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a second unbind throws instead of running again.
        fragment = null;

        // Every field assigned in the constructor is nulled here, so the fragment keeps no views
        // after unbinding.
        target.um1012timePickerView = null;
        target.um1012cbox_time_start = null;
        target.um1012cbox_time_end = null;
        target.um1012rg_stream_no = null;
        target.um1012swipeLayout = null;
        target.um1012listView = null;
        target.um1012btnAdd = null;
        target.um1012rg_playback = null;
        target.um1012LayoutStream = null;
    }
}
