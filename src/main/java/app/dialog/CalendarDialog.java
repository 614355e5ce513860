package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import b.b.i0;
import b.c.b.c_2;
import b.c.b.g_2;

import com.meyetech.umeye.android.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class CalendarDialog extends g_2 {

    /**
     * This must be set before U2 builds the dialog, since U2 attaches it to the calendar view only
     * at that point.
     */
    private d.r.a.p dateChangedListener;

    @i0
    @Override
    public Dialog U2(Bundle savedInstanceState) {
        // Inflated with no parent, so the layout parameters of the XML root are not applied.
        View dialogView = r().getLayoutInflater().inflate(R.layout.um1012_dialog_basic, null);
        MaterialCalendarView calendarView = dialogView.findViewById(R.id.id__calendarView);
        if (dateChangedListener != null) {
            calendarView.setOnDateChangedListener(dateChangedListener);
        }
        return new c_2.a_2(r()).M(dialogView).a();
    }

    public d.r.a.p getDateChangedListener() {
        return dateChangedListener;
    }

    public void setDateChangedListener(d.r.a.p dateChangedListener) {
        this.dateChangedListener = dateChangedListener;
    }
}
