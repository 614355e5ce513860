/*
 * Tests open the record plan for a channel and go to the edit screen. There they change the plan
 * through the time, weeks and day selector screens, passing each screen's result back to the one
 * that started it. Each day's schedule sits in its own time view; the checks imply Monday is on
 * view 1 and Sunday on view 7. The device client's default plan gives every day four rows: the
 * first covers the whole day with general recording on, the rest run from 0 to 0. Saving must
 * change only the edited channel, which the last test checks by reading the other channel's plan.
 */
package com.bellavo.lite.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.UmCore.View.Um1012PlayNode;
import com.bellavo.lite.Json.Um1012VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean;
import com.bellavo.lite.Ui.dvr.*;
import com.bellavo.lite.Widget.TimeWheel.Um1012WheelView;
import com.bellavo.lite.Widget.Um1012VideoPlanTimeView;
import com.meyetech.umeye.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The record schedule of the channel the plan was opened for: shown per day, edited, copied, saved. */
public class SettingsVideoPlanTest extends SettingsBaseTest {

    /**
     * Takes the play node at index 1 + ch, so ch 0 is the node shown as CH1, and passes its
     * connection parameters, parent node id and channel number; returns once the first day view
     * has rows, so the plan reply has been parsed.
     */
    private AcUm1012VideoPlanActivity openPlan(int ch) {
        Um1012PlayNode channel = app.getPlayNodes().get(1 + ch);
        AcUm1012VideoPlanActivity plan = open(AcUm1012VideoPlanActivity.class, new Intent()
                .putExtra("currentId", channel.getConnParams()).putExtra("dwNodeId", channel.node.dwParentNodeId)
                .putExtra("iChNo", channel.getDev_ch_no()));
        waitFor(() -> !day(plan, R.id.id__videoPlanTimeView_1).isEmpty());
        return plan;
    }

    /**
     * The schedule rows that the given day view currently shows.
     */
    private static List<ScheduleBean> day(Activity plan, int view) {
        return ((Um1012VideoPlanTimeView) plan.findViewById(view)).getSchedule();
    }

    /**
     * Text of the time cell in the given row of the edit list, such as 08:00-12:00.
     */
    private static String row(RecyclerView rows, int row) {
        return ((TextView) child(rows, row, R.id.id__tv_time)).getText().toString();
    }

    @Test
    public void anUnreadableReplyReportsTheLoadFailed() {
        // A reply for operation 106 that is not JSON makes the plan screen show the load-failed
        // toast.
        deviceAnswers(106, "<html>busy</html>");
        Um1012PlayNode channel = app.getPlayNodes().get(1);
        open(AcUm1012VideoPlanActivity.class, new Intent().putExtra("currentId", channel.getConnParams())
                .putExtra("dwNodeId", channel.node.dwParentNodeId).putExtra("iChNo", channel.getDev_ch_no()));
        waitFor(() -> app.getString(R.string.s_get_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void copyingADayOntoItselfKeepsItsRowsEditable() {
        AcUm1012VideoPlanActivity plan = openPlan(0);
        click(plan, R.id.id__menu_btn1);
        Intent editRequest = started(plan, AcUm1012EditVideoPlanActivity.class);
        AcUm1012EditVideoPlanActivity edit = open(AcUm1012EditVideoPlanActivity.class, editRequest);
        click(edit, R.id.id__ll_copy);
        Intent weeksRequest = started(edit, AcUm1012SelectWeeksActivity.class);
        Activity weeks = open(AcUm1012SelectWeeksActivity.class, weeksRequest);
        RecyclerView days = weeks.findViewById(R.id.id__recycler);
        // Checking Sunday copies the edited day onto itself as well as onto Monday; the general
        // checkbox on row 0 must still toggle afterwards.
        child(days, 0, R.id.id__checkBox).performClick(); // Sunday, the day being edited
        child(days, 1, R.id.id__checkBox).performClick();
        click(weeks, R.id.id__menu_btn1);
        answer(edit, weeksRequest, weeks);
        child(edit.findViewById(R.id.id__recycler), 0, R.id.id__cb_general).performClick();

        click(edit, R.id.id__menu_btn1);
        waitFor(edit::isFinishing);
        answer(plan, editRequest, edit);
        // After saving, Sunday's first row has general recording off, while the first row of view
        // 2 keeps it on.
        waitFor(() -> day(plan, R.id.id__videoPlanTimeView_7).get(0).getEna_general() == 0);
        assertEquals(1, day(plan, R.id.id__videoPlanTimeView_2).get(0).getEna_general());
    }

    @Test
    public void editedAndCopiedPlanIsSavedForItsChannel() {
        AcUm1012VideoPlanActivity plan = openPlan(1);
        assertEquals("Channel 2", text(plan, R.id.id__tv_channel));
        click(plan, R.id.id__menu_btn1);
        Intent editRequest = started(plan, AcUm1012EditVideoPlanActivity.class);
        AcUm1012EditVideoPlanActivity edit = open(AcUm1012EditVideoPlanActivity.class, editRequest);
        assertEquals("Sunday", text(edit, R.id.id__tv_week));
        assertTrue(((RadioButton) edit.findViewById(R.id.id__rb_manual_video_main)).isChecked());
        RecyclerView rows = edit.findViewById(R.id.id__recycler);

        // Four rows per day, matching the device's default schedule.
        assertEquals(4, rows.getChildCount()); // every row of the day is laid out
        // row 2 of Sunday: 08:00-12:00
        child(rows, 1, R.id.id__ll_time).performClick();
        Intent timeRequest = started(edit, AcUm1012SelectPlanTimeActivity.class);
        Activity times = open(AcUm1012SelectPlanTimeActivity.class, timeRequest);
        ((Um1012WheelView) times.findViewById(R.id.id__wheel_start_hour)).setCurrentItem(8);
        ((Um1012WheelView) times.findViewById(R.id.id__wheel_end_hour)).setCurrentItem(12);
        // Start hour 8 and end hour 12 on the wheels give 08:00-12:00 for row 1.
        click(times, R.id.id__menu_btn1);
        answer(edit, timeRequest, times);
        assertEquals("08:00-12:00", row(rows, 1));

        // copy Sunday to Monday and Tuesday, then change Sunday alone
        click(edit, R.id.id__ll_copy);
        Intent weeksRequest = started(edit, AcUm1012SelectWeeksActivity.class);
        Activity weeks = open(AcUm1012SelectWeeksActivity.class, weeksRequest);
        RecyclerView days = weeks.findViewById(R.id.id__recycler);
        // Indexes 1 and 2 of the weeks list are Monday and Tuesday; the copy happens before
        // Sunday's row 0 is unchecked, so the copies keep general recording on.
        child(days, 1, R.id.id__checkBox).performClick();
        child(days, 2, R.id.id__checkBox).performClick();
        click(weeks, R.id.id__menu_btn1);
        answer(edit, weeksRequest, weeks);
        assertToast(R.string.cs_opy_succeed);
        child(rows, 0, R.id.id__cb_general).performClick();

        click(edit, R.id.id__ll_week);
        // Switching the edit screen to Monday shows the copied rows: 08:00-12:00 in row 1 and row
        // 0 still checked.
        pick(edit, AcUm1012SelectWeekActivity.class, 1);
        assertEquals("Monday", text(edit, R.id.id__tv_week));
        assertEquals("08:00-12:00", row(rows, 1));
        assertTrue(((CheckBox) child(rows, 0, R.id.id__cb_general)).isChecked());

        click(edit, R.id.id__menu_btn1);
        waitFor(edit::isFinishing);
        assertToast(R.string.modify_s_success);
        answer(plan, editRequest, edit);
        // Start times are seconds from midnight, so 08:00 is 8 * 3600 = 28800; waiting on Monday's
        // row 1 means the saved plan has been read back.
        waitFor(() -> day(plan, R.id.id__videoPlanTimeView_1).get(1).getStart_time() == 8 * 3600);
        // Only Sunday has row 0 off, Tuesday kept the copy, and Wednesday's row 1 stays at the
        // default start of 0.
        assertEquals(0, day(plan, R.id.id__videoPlanTimeView_7).get(0).getEna_general());
        assertEquals(1, day(plan, R.id.id__videoPlanTimeView_2).get(0).getEna_general());
        assertEquals(0, day(plan, R.id.id__videoPlanTimeView_3).get(1).getStart_time());

        // The first channel's plan still has the default end of 0 on Monday's row 1, so the save
        // went only to the channel shown as Channel 2.
        assertEquals(0, day(openPlan(0), R.id.id__videoPlanTimeView_1).get(1).getEnd_time());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }
}
