/*
 * Shows a MaterialCalendarView inside an AlertDialog that is owned by a dialog fragment. A caller
 * stores a date listener through the setter. onCreateDialog then registers that listener on the
 * calendar when it inflates the layout.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.meyetech.umeye.android.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

public class CalendarDialog extends AppCompatDialogFragment {

    /**
     * This must be set before onCreateDialog builds the dialog, since onCreateDialog attaches it to the calendar view only
     * at that point.
     */
    private OnDateSelectedListener dateChangedListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout is inflated with no parent because AlertDialog.Builder takes it through
        // setView. Layout params on the layout's root are therefore not resolved against a
        // container here.
        View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.um1012_dialog_basic, null);
        MaterialCalendarView calendarView = dialogView.findViewById(R.id.id__calendarView);
        // With no listener stored, the calendar is still shown, but no selection callback is
        // registered on it.
        if (dateChangedListener != null) {
            calendarView.setOnDateChangedListener(dateChangedListener);
        }
        return new AlertDialog.Builder(requireActivity()).setView(dialogView).create();
    }

    public OnDateSelectedListener getDateChangedListener() {
        return dateChangedListener;
    }

    public void setDateChangedListener(OnDateSelectedListener dateChangedListener) {
        this.dateChangedListener = dateChangedListener;
    }
}
