/*
 * Robolectric tests of the dialogs used around playback and of the local video screen, each hosted
 * on a plain FragmentActivity. SelectorDialog is checked for reporting and keeping a pick, for
 * cancel through its button and through the back key, and for coming back with its items after the
 * activity is recreated. CalendarDialog is checked through tapDay, which PlaybackTest also uses to
 * pick days. BubbleActionDialog must report the id of a bound view. idle() runs after each show or
 * tap so fragment transactions and dismissals are done before the assertions.
 */
package com.bellavo.lite.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import com.bellavo.lite.Ui.realview.AcUm1012LocalVideoPlayActivity;
import com.meyetech.umeye.android.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.dialog.BubbleActionDialog;
import app.dialog.CalendarDialog;
import app.dialog.SelectorDialog;

@RunWith(RobolectricTestRunner.class)
public class PlaybackDialogsTest {

    /**
     * Runs due main-looper tasks, which includes pending fragment transactions after a show or a
     * dismissal.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selectorDialogReportsAndKeepsThePickedItem() {
        // Three items give five children with a divider between each pair, so item i sits at child
        // 2i.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SelectorDialog dialog = new SelectorDialog("Stream", "HD", "SD", "Auto");
        List<Integer> picked = new ArrayList<>();
        dialog.setItemSelectListener(picked::add);
        dialog.showDialog(activity.getSupportFragmentManager(), "selector");
        idle();
        LinearLayout items = dialog.getView().findViewById(R.id.id__ll_item_view);
        assertEquals(5, items.getChildCount()); // 3 items, 2 dividers
        // Child 2 is item 1, "SD", which the listener receives as index 1.
        items.getChildAt(2).performClick();
        idle();
        assertEquals(List.of(1), picked);
        assertEquals(1, dialog.getSelectedIndex());
        assertEquals("SD", dialog.getSelectedItem());
        // No fragment with the tag is left, so a pick also dismisses the dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("selector"));
    }

    @Test
    public void selectorDialogCancelTellsTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A null title with a single item, shown through a caller-supplied transaction rather than
        // showDialog.
        SelectorDialog dialog = new SelectorDialog(null, "A");
        boolean[] cancelled = {false};
        dialog.setCancelListener(() -> cancelled[0] = true);
        dialog.showWithTransaction(activity.getSupportFragmentManager().beginTransaction(), "selector");
        idle();
        // The cancel button calls the cancel listener and dismisses the dialog.
        dialog.getView().findViewById(R.id.id__btn_cancel).performClick();
        idle();
        assertTrue(cancelled[0]);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("selector"));
    }

    @Test
    public void selectorDialogComesBackWithItsItemsWhenTheScreenIsRecreated() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        SelectorDialog dialog = new SelectorDialog("Stream", "HD", "SD", "Auto");
        dialog.showDialog(controller.get().getSupportFragmentManager(), "selector");
        idle();
        // The activity is rebuilt, and the dialog is looked up again by its tag in the new
        // fragment manager.
        controller.recreate();
        idle();
        SelectorDialog again = (SelectorDialog) controller.get().getSupportFragmentManager().findFragmentByTag("selector");
        // The title and all three items survive: child 4 is item 2, "Auto".
        assertEquals("Stream", ((TextView) again.getView().findViewById(R.id.id__tv_title)).getText().toString());
        LinearLayout items = again.getView().findViewById(R.id.id__ll_item_view);
        assertEquals(5, items.getChildCount());
        items.getChildAt(4).performClick();
        idle();
        assertEquals("Auto", again.getSelectedItem());
    }

    @Test
    public void selectorDialogBackKeyTellsTheListenerOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SelectorDialog dialog = new SelectorDialog(null, "A");
        // A counter rather than a flag, so a cancel reported on both the key down and the key up
        // shows as 2.
        int[] cancels = {0};
        dialog.setCancelListener(() -> cancels[0]++);
        dialog.showDialog(activity.getSupportFragmentManager(), "selector");
        idle();
        // Back is sent as a down and an up event straight to the dialog window; the listener must
        // run exactly once and the fragment must be gone.
        dialog.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(1, cancels[0]);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("selector"));
    }

    @Test
    public void calendarDialogReportsTheTappedDay() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CalendarDialog dialog = new CalendarDialog();
        List<CalendarDay> days = new ArrayList<>();
        // The listener collects each date it is given; one tap must give exactly that day.
        dialog.setDateChangedListener((widget, date, selected) -> days.add(date));
        dialog.show(activity.getSupportFragmentManager(), "calendar");
        idle();
        MaterialCalendarView calendar = ShadowDialog.getLatestDialog().findViewById(R.id.id__calendarView);
        CalendarDay day = CalendarDay.from(2026, 11, 3);
        tapDay(calendar, day);
        assertEquals(List.of(day), days);
    }

    /** What a tap on a day does (the day views are internal to the calendar). */
    static void tapDay(MaterialCalendarView calendar, CalendarDay day) throws Exception {
        // onDateClicked is not public, so it is reached by reflection; NoSuchMethodException
        // propagates through throws Exception if the calendar library lacks it.
        Method click = MaterialCalendarView.class.getDeclaredMethod("onDateClicked", CalendarDay.class, boolean.class);
        click.setAccessible(true);
        click.invoke(calendar, day, true);
        idle();
    }

    @Test
    public void bubbleActionDialogReportsTheTappedAction() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Built from the device-more layout; only the ids passed to bindClickIds report taps.
        BubbleActionDialog dialog = new BubbleActionDialog(activity, R.layout.layout_dev_more);
        List<Integer> actions = new ArrayList<>();
        dialog.setActionListener(actions::add);
        dialog.bindClickIds(R.id.rl_set, R.id.rl_delete);
        // The decor view serves as the view the bubble is shown against.
        dialog.setClickedView(activity.getWindow().getDecorView());
        dialog.show();
        idle();
        // Tapping a bound view passes its id to the listener.
        dialog.findViewById(R.id.rl_delete).performClick();
        assertEquals(List.of(R.id.rl_delete), actions);
    }

    @Test
    public void localVideoPlaysThePickedFileWithPlayPause() {
        FragmentActivity album = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Started with a title and a file path; the intent is captured on the caller and the
        // screen is built from it.
        AcUm1012LocalVideoPlayActivity.start(album, "CamA", "/sdcard/CamA/20261202110000.mp4");
        Intent intent = shadowOf(album).getNextStartedActivity();
        AcUm1012LocalVideoPlayActivity activity = Robolectric.buildActivity(AcUm1012LocalVideoPlayActivity.class, intent).setup().get();
        VideoView video = activity.findViewById(R.id.id__video_view);
        assertEquals("CamA", activity.getTitle().toString());
        // The shadow reports the path handed to the VideoView; playback starts on open and the
        // play button toggles it.
        assertEquals("/sdcard/CamA/20261202110000.mp4", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        ImageButton play = activity.findViewById(R.id.id__btn_play);
        play.performClick();
        assertFalse(video.isPlaying());
        play.performClick();
        assertTrue(video.isPlaying());
    }
}
