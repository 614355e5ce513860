/*
 * Drives the album tab of the home activity under Robolectric against files created in the photo
 * and video folders. setUp logs out and writes three photos in two camera folders plus one
 * recording. open() builds the home activity, taps the album tab and polls until both child pages
 * have scanned their folders and posted lists of the expected size. Helpers read each page's
 * adapter data as header and file rows, and lay out a list at a fixed size so its view holders
 * exist. Each test then works the device and day filters, the edit menu, sharing, deletion and
 * item taps, and close() tears the activity down.
 */
package com.bellavo.lite.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Player.web.response.DevItemInfo;
import com.UmCore.View.Um1012MultiMediaBean;
import com.bellavo.lite.Adapter.Um1012MediaAdapter;
import com.bellavo.lite.Adapter.Um1012SelectDevAdapter;
import com.bellavo.lite.Ui.AcUm1012MainHomeActivity;
import com.bellavo.lite.Ui.main.AcUm1012AlbumFragment;
import com.bellavo.lite.Ui.main.AcUm1012MediaFragment;
import com.bellavo.lite.Ui.realview.AcUm1012LocalVideoPlayActivity;
import com.meyetech.umeye.android.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.alarm.event.VideoShareFragment;
import app.module.album.ui.local.PhotoShareFragment;
import common.sdk.cache.CachePaths;
import core.app.media.model.SelectDevItem;
import common.sdk.cloud.api.CloudApiClient;
import core.common.util.DeviceNodes;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /**
     * Used as the context for paths and strings, and through its shadow to read started activities
     * and the latest popup window.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open(); page() and click() dereference it, so every test calls open() before using
     * them.
     */
    private AcUm1012AlbumFragment album;
    private ActivityController<AcUm1012MainHomeActivity> controller;

    @After
    public void close() {
        // Null in a test that failed before open(), so teardown must not assume an activity
        // exists.
        if (controller != null) {
            controller.pause().stop().destroy(); // the pages leave the event bus
        }
    }

    @Before
    public void setUp() throws Exception {
        // Initialised before the photo and video paths are read below.
        CachePaths.init(app);
        CloudApiClient.getInstance().logout(); // no devices unless a test adds them
        // The assertions expect rows ordered newest first and grouped under one header per day,
        // using the timestamp in each file name; the CamB file is the newest of its day.
        file(DeviceNodes.getPhotoPath(), "CamA/20261201080000.jpg");
        file(DeviceNodes.getPhotoPath(), "CamA/20261203090000.jpg");
        file(DeviceNodes.getPhotoPath(), "CamB/20261203100000.jpg");
        file(DeviceNodes.getVideoPath(), "CamA/20261202110000.mp4");
    }

    /**
     * createNewFile returns false for an existing file, so a file left over from an earlier test
     * fails setUp instead of being silently reused.
     */
    private static File file(String dir, String name) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        assertTrue(f.createNewFile());
        return f;
    }

    /** Logs a new user in and gives the cloud stand-in these devices: the home list loads them. */
    private void addDevices(String... names) {
        CloudApiClient cloud = CloudApiClient.getInstance();
        // The nanoTime remainder keeps up to nine digits, so each call registers a user name not
        // used earlier in the run; device ids get a suffix the same way. Call this before open(),
        // since the home list loads its devices when the activity is set up.
        String user = "album" + System.nanoTime() % 1000000000L;
        cloud.register(user, "pw1234", "", "", "", null);
        cloud.login(user, "pw1234");
        for (String name : names) {
            DevItemInfo info = new DevItemInfo();
            info.dev_id = name + System.nanoTime() % 1000000000L;
            info.node_name = name;
            info.id_type = 1;
            cloud.addDevice(info, null);
        }
    }

    /** Opens the home screen and taps its album tab. */
    private void open() {
        controller = Robolectric.buildActivity(AcUm1012MainHomeActivity.class).setup();
        AcUm1012MainHomeActivity home = controller.get();
        // Drains posts queued during setup before the tab row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) home.findViewById(R.id.id__tab_layout)).getChildAt(2).performClick();
        album = (AcUm1012AlbumFragment) home.getSupportFragmentManager().findFragmentByTag("tab2");
        // Five photo rows are three files plus two day headers; two video rows are one header plus
        // the recording.
        waitFor(() -> names(page(PhotoShareFragment.class)).size() == 5 && names(page(VideoShareFragment.class)).size() == 2);
    }

    /** Lets the pages' background scans finish and post their results to the main looper. */
    private static void waitFor(BooleanSupplier done) {
        // The scans run off the main thread and only their posted results are drained by idle(),
        // so this polls up to 200 rounds of idle plus a 10 ms sleep, about two seconds in all.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last drain and check, so a result posted during the final sleep still counts and a
        // real timeout fails with "timed out".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Returns the first child fragment of the given class, or null before the pager has attached
     * it; the cast requires both page classes to extend AcUm1012MediaFragment.
     */
    private AcUm1012MediaFragment page(Class<?> type) {
        for (Fragment f : album.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (AcUm1012MediaFragment) f;
            }
        }
        return null;
    }

    private static List<Um1012MultiMediaBean> items(AcUm1012MediaFragment page) {
        // A null page yields an empty list, so waitFor predicates can run before the pages exist.
        return page == null ? new ArrayList<>() : ((Um1012MediaAdapter) page.um1012mRecyclerView.getAdapter()).getData();
    }

    /** The rows shown: day headers as "yyyy-MM-dd", files as "folder/name". */
    private static List<String> names(AcUm1012MediaFragment page) {
        List<String> names = new ArrayList<>();
        for (Um1012MultiMediaBean bean : items(page)) {
            File f = new File(bean.getPath());
            // Item type 2 is a header carrying its day; any other type is taken as a file. For
            // example, a path ending "CamB/20261203100000.jpg" becomes "CamB/20261203100000.jpg".
            names.add(bean.getItemType() == 2 ? bean.getDate() : f.getParentFile().getName() + "/" + f.getName());
        }
        return names;
    }

    private static View row(AcUm1012MediaFragment page, int position) {
        RecyclerView list = page.um1012mRecyclerView;
        // Without an exact measure and layout the RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null; a position outside the 2000-pixel height
        // would fail the same way.
        list.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 960, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(int id) {
        album.getView().findViewById(id).performClick();
        // Runs whatever the click listener posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browseListsFilesNewestFirstUnderDayHeaders() {
        open();
        AcUm1012MediaFragment photos = page(PhotoShareFragment.class);
        assertEquals(List.of("2026-12-03", "CamB/20261203100000.jpg", "CamA/20261203090000.jpg", "2026-12-01", "CamA/20261201080000.jpg"), names(photos));
        // Row 0 is a header whose date view shows its day.
        assertEquals("2026-12-03", ((TextView) row(photos, 0).findViewById(R.id.id__tv_date)).getText().toString());
        // Row 1 is a photo, so its video badge is hidden, while the recording's row below shows
        // it.
        assertEquals(View.GONE, row(photos, 1).findViewById(R.id.id__iv_video_logo).getVisibility());
        AcUm1012MediaFragment records = page(VideoShareFragment.class);
        assertEquals(List.of("2026-12-02", "CamA/20261202110000.mp4"), names(records));
        assertEquals(View.VISIBLE, row(records, 1).findViewById(R.id.id__iv_video_logo).getVisibility());
    }

    @Test
    public void filterByDeviceAndDayKeepsTheFilterAfterARescan() throws Exception {
        addDevices("CamA", "CamB");
        open();
        AcUm1012MediaFragment photos = page(PhotoShareFragment.class);
        // The device label opens a popup window, read back through the application shadow.
        photos.um1012tv_filte_device.performClick();
        RecyclerView devices = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.id__recycler);
        // The popup also lists channels, so rows are found by name rather than by fixed position.
        clickRow(devices, rowNamed(devices, "CamB"));
        assertEquals("CamB", photos.um1012tv_filte_device.getText().toString());
        assertEquals(List.of("2026-12-03", "CamB/20261203100000.jpg"), names(photos));
        // the day's first file is CamB's: CamA's file of that day keeps its own header
        photos.um1012tv_filte_device.performClick();
        clickRow(devices, rowNamed(devices, "CamA"));
        assertEquals(List.of("2026-12-03", "CamA/20261203090000.jpg", "2026-12-01", "CamA/20261201080000.jpg"), names(photos));
        photos.um1012tv_filte_device.performClick();
        // Row 0 clears the device filter: the day-filtered result below holds files from both
        // folders.
        clickRow(devices, 0);
        photos.um1012tv_filte_time.performClick();
        MaterialCalendarView calendar = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.id__calendarView);
        // onDateClicked is not public, so reflection triggers the same selection a tap on a
        // calendar day would.
        Method tap = MaterialCalendarView.class.getDeclaredMethod("onDateClicked", CalendarDay.class, boolean.class);
        tap.setAccessible(true);
        // The month is zero-based here: 11 selects the twelfth month, as the slash-form label
        // checked at the end confirms.
        tap.invoke(calendar, CalendarDay.from(2026, 11, 3), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("2026-12-03", "CamB/20261203100000.jpg", "CamA/20261203090000.jpg"), names(photos));

        // deleting one file rescans the folder: the day filter stays on
        click(R.id.id__ib_edit);
        // Row 1 is the CamB file, the first file under the day header.
        row(photos, 1).findViewById(R.id.id__checkBox).performClick();
        click(R.id.id__edit_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleting starts a background rescan; two rows mean the header plus the remaining CamA
        // file.
        waitFor(() -> names(photos).size() == 2);
        assertEquals(List.of("2026-12-03", "CamA/20261203090000.jpg"), names(photos));
        // The day label survives the rescan, showing the filter was kept rather than reset.
        assertEquals("2026/12/03", photos.um1012tv_filte_time.getText().toString());
    }

    /** The device popup lists the devices and their channels: the row of one device. */
    private static int rowNamed(RecyclerView devices, String name) {
        List<SelectDevItem> rows = ((Um1012SelectDevAdapter) devices.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (name.equals(rows.get(i).getName())) {
                return i;
            }
        }
        // A missing name fails the test with that name instead of a null holder later.
        throw new AssertionError(name + " not listed");
    }

    private static void clickRow(RecyclerView list, int position) {
        // AT_MOST lets the popup list take only the height its rows need, up to 1000 pixels, and
        // layout uses that measured height.
        list.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 960, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editModeSelectsSharesDeletesAndCancels() {
        open();
        AcUm1012MediaFragment photos = page(PhotoShareFragment.class);
        click(R.id.id__ib_edit);
        // Edit mode hides the tab strip, shows the edit menu and flags file rows to show a
        // checkbox.
        assertEquals(View.GONE, album.um1012fl_tab.getVisibility());
        assertEquals(View.VISIBLE, album.um1012rl_menu_local_media.getVisibility());
        assertTrue(items(photos).get(1).isShowCheckBox());

        click(R.id.id__edit_select);
        for (Um1012MultiMediaBean bean : items(photos)) {
            // Select-all marks exactly the file rows (type 1) and never the headers.
            assertEquals(bean.getItemType() == 1, bean.isSelected());
        }
        // Only the shown photo page is affected; the recording stays unselected.
        assertFalse(items(page(VideoShareFragment.class)).get(1).isSelected());
        click(R.id.id__edit_share);
        // With all three photos selected, share shows this toast and starts no activity.
        assertEquals(app.getString(R.string.share_s_video_must_1), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Unchecking rows 1 and 2 leaves only row 4 selected, the older CamA photo, which is why
        // the shared Uri below ends with that file.
        row(photos, 1).findViewById(R.id.id__checkBox).performClick();
        row(photos, 2).findViewById(R.id.id__checkBox).performClick();
        click(R.id.id__edit_share);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream extra is the content Uri built through
        // the FileProvider authority.
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.meyetech.umeye.android.FileProvider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith("CamA/20261201080000.jpg"));

        click(R.id.id__edit_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleting the only file of the older day also drops its header, leaving three rows.
        waitFor(() -> names(photos).size() == 3);
        assertFalse(new File(DeviceNodes.getPhotoPath(), "CamA/20261201080000.jpg").exists());
        assertEquals(List.of("2026-12-03", "CamB/20261203100000.jpg", "CamA/20261203090000.jpg"), names(photos));

        // Cancel restores the tab strip and clears the checkbox flags.
        click(R.id.id__edit_cancle);
        assertEquals(View.VISIBLE, album.um1012fl_tab.getVisibility());
        assertFalse(items(photos).get(1).isShowCheckBox());
        click(R.id.id__ib_edit);
        // Switching pages while editing also leaves edit mode, as the two checks after it show.
        album.um1012mViewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, album.um1012fl_tab.getVisibility());
        assertFalse(items(photos).get(1).isShowCheckBox());
    }

    @Test
    public void tappingARecordingPlaysItAndTappingAPhotoShowsIt() {
        open();
        // Row 1 is the recording; tapping it starts the player with the file path in the "path"
        // extra.
        row(page(VideoShareFragment.class), 1).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(AcUm1012LocalVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("path").endsWith("CamA/20261202110000.mp4"));

        // A photo tap shows a dialog instead of starting an activity.
        row(page(PhotoShareFragment.class), 1).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotNull(shown);
        assertTrue(shown.isShowing());
    }

    @Test
    public void deleteWithNothingSelectedOnlyTellsSo() {
        open();
        click(R.id.id__ib_edit);
        click(R.id.id__edit_delete);
        assertEquals(app.getString(R.string.no_file_s_selected), ShadowToast.getTextOfLatestToast());
        // With nothing selected, delete only shows the toast; no confirmation dialog is built.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void selectAllActsOnTheShownPageAndTogglesBack() {
        open();
        // Page 1 is the recordings, so select-all applies there and leaves the photo page alone; a
        // second tap clears it again.
        album.um1012mViewPager.setCurrentItem(1);
        click(R.id.id__ib_edit);
        click(R.id.id__edit_select);
        assertTrue(items(page(VideoShareFragment.class)).get(1).isSelected());
        assertFalse(items(page(PhotoShareFragment.class)).get(1).isSelected());
        click(R.id.id__edit_select);
        assertFalse(items(page(VideoShareFragment.class)).get(1).isSelected());
    }
}
