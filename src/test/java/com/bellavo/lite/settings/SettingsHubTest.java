/*
 * Robolectric tests drive the DVR settings hub and the camera hub it opens for a channel, reading
 * its labels and the intents that each row click starts. Each test opens the hub for a node and
 * waits until devAbilityLevel is filled, so rows are checked only after the device's ability reply
 * has arrived. Rows bound to a channel are checked before and after another channel is picked. A
 * rename is checked both on screen and in the cloud's node list. In the inherited play nodes,
 * index 1 is the channel shown as CH1 and index 2 the one titled NVR-2.
 */
package com.bellavo.lite.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Player.web.response.DevItemInfo;
import com.UmCore.View.Um1012PlayNode;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bellavo.lite.Ui.dvr.*;
import com.meyetech.umeye.android.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The settings hubs: what they show and which screen each row opens for the device and channel. */
public class SettingsHubTest extends SettingsBaseTest {

    /**
     * Opens the hub with the node as its "node" extra and blocks until devAbilityLevel is set, so
     * callers can click rows that depend on the device's abilities.
     */
    private AcUm1012DvrSetActivity openHub(Um1012PlayNode node) {
        AcUm1012DvrSetActivity hub = open(AcUm1012DvrSetActivity.class, new Intent().putExtra("node", node));
        waitFor(() -> hub.devAbilityLevel != null);
        return hub;
    }

    @Test
    public void dvrHubOpensEachRowForTheDeviceAndChannel() {
        AcUm1012DvrSetActivity hub = openHub(dvr);
        assertEquals("NVR", text(hub, R.id.id__title));
        assertEquals("CH1", text(hub, R.id.tv_channel));
        assertEquals("NVR-1", text(hub, R.id.tv_channel_name));
        // Each pair is a row id and the screen that row must start; each of these screens gets the
        // DVR's connection parameters, checked by the umid appearing in its currentId extra.
        Object[][] rows = {
                {R.id.id__ll_dev_info, AcUm1012AcDevInfoNew.class}, {R.id.id__ll_time_set, AcUm1012AcDevTimeNew.class},
                {R.id.id__ll_record_storage, AcUm1012AcRecordStorageManage.class}, {R.id.id__ll_pwd_manager, AcUm1012AcDevSetPassword.class},
                {R.id.id__ll_video_image_control, AcUm1012AcDevImageControl.class}, {R.id.id__ll_video_advance_setting, AcUm1012AcDevAdvanceSettings.class},
                {R.id.id__ll_video_plan, AcUm1012VideoPlanActivity.class}, {R.id.id__ll_common_alarm, AcAcUm1012MultiAlarmSettings.class},
                {R.id.id__ll_video_light_setting, AcAcUm1012DevLightSettings.class}};
        for (Object[] row : rows) {
            click(hub, (Integer) row[0]);
            Intent intent = started(hub, (Class<?>) row[1]);
            assertTrue(intent.getStringExtra("currentId").contains(dvr.getUmid()));
        }
        // Opening the started storage screen shows that the device name is carried over: its title
        // starts with "NVR ".
        click(hub, R.id.id__ll_record_storage);
        AcUm1012AcRecordStorageManage storage = open(AcUm1012AcRecordStorageManage.class, started(hub, AcUm1012AcRecordStorageManage.class));
        assertTrue(text(storage, R.id.id__tv_title).startsWith("NVR "));
        click(hub, R.id.id__ll_dev_share);
        started(hub, AcUm1012ShareDevActivity.class);
        click(hub, R.id.id__ll_param);
        assertEquals(dvr.getNodeId(), ((Um1012PlayNode) started(hub, AcUm1012ModifyDeviceActivity.class).getSerializableExtra("node")).getNodeId());

        // the channel rows follow the picked channel; the pages they open are titled for it
        click(hub, R.id.id__ll_channel);
        // Item 1 is the second channel, so the label turns to CH2 and the channel index passed on
        // becomes 1, counted from zero.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals("CH2", text(hub, R.id.tv_channel));
        click(hub, R.id.id__ll_video_plan);
        assertEquals(1, started(hub, AcUm1012VideoPlanActivity.class).getIntExtra("iChNo", -1));
        click(hub, R.id.id__ll_video_image_control);
        AcUm1012AcDevImageControl page = open(AcUm1012AcDevImageControl.class, started(hub, AcUm1012AcDevImageControl.class));
        // The image page's title joins the picked channel's name and its label.
        assertEquals("NVR-2 CH2", text(page, R.id.id__tv_title));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h640dp")
    public void channelRowReadsItsLabelWholeAndCutsALongName() {
        // The name is too long for a 320dp width; native graphics mode gives real text layout, so
        // line counts and ellipsis can be measured.
        app.getPlayNodes().get(1).setName("Warehouse North Loading Bay NVR-1");
        AcUm1012DvrSetActivity hub = openHub(dvr);
        idle();
        // The first child of the channel row is its fixed label, which must stay on one line while
        // the name beside it is cut with an ellipsis.
        TextView label = (TextView) ((ViewGroup) hub.findViewById(R.id.id__ll_channel)).getChildAt(0);
        TextView name = hub.findViewById(R.id.tv_channel_name);
        assertEquals(1, label.getLineCount());
        assertEquals(1, name.getLineCount());
        assertTrue(name.getLayout().getEllipsisCount(0) > 0);
    }

    @Test
    public void renameGoesToTheCloudAndShowsInTheHub() {
        AcUm1012DvrSetActivity hub = openHub(dvr);
        click(hub, R.id.id__ll_modify_name);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("Garage");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals("Garage", text(hub, R.id.tv_channel_name));
        assertToast(R.string.modify_s_success);
        boolean renamed = false;
        for (DevItemInfo d : cloudNodes()) {
            // node_id is turned into a string to compare with the play node's id; the new name
            // must land on play node 1.
            renamed |= d.node_name.equals("Garage") && String.valueOf(d.node_id).equals(app.getPlayNodes().get(1).getNodeId());
        }
        assertTrue(renamed);
        // The channel's rename leaves the DVR's own title and rows.
        assertEquals("NVR", text(hub, R.id.id__title));
        click(hub, R.id.id__ll_dev_info);
        // Device info still gets the DVR's own connection parameters, not those of the renamed
        // channel.
        assertEquals(dvr.getConnParams(), started(hub, AcUm1012AcDevInfoNew.class).getStringExtra("currentId"));
    }

    @Test
    public void imageRowOpensForADeviceThatReportsNoAbilities() {
        // With operation 109 answered by Result 0 and no Value, the image row still opens, but
        // without the "reversion" extra.
        deviceAnswers(109, "{\"Operation\":109,\"Request_Type\":0,\"Result\":0}");
        AcUm1012DvrSetActivity hub = openHub(dvr);
        click(hub, R.id.id__ll_video_image_control);
        assertFalse(started(hub, AcUm1012AcDevImageControl.class).hasExtra("reversion"));
    }

    @Test
    public void dvrChannelOpensTheCameraHub() {
        AcUm1012DvrSetActivity hub = openHub(dvr);
        Um1012PlayNode channel = app.getPlayNodes().get(2);
        // Launching with a channel node instead of the DVR starts the camera hub, which then waits
        // for its own ability reply.
        AcUm1012DvrSetActivity.launch(hub, channel);
        AcUm1012CameraSetActivity cameraHub = open(AcUm1012CameraSetActivity.class, started(hub, AcUm1012CameraSetActivity.class));
        waitFor(() -> cameraHub.devAbilityLevel != null);
        assertEquals("NVR-2", text(cameraHub, R.id.id__title));
        click(cameraHub, R.id.id__ll_common_alarm);
        assertEquals(channel.getNodeId(), started(cameraHub, AcAcUm1012MultiAlarmSettings.class).getStringExtra("dwNodeId"));
        click(cameraHub, R.id.id__ll_video_plan);
        // The camera hub for play node 2 passes channel index 1 to the record plan, as the DVR hub
        // did after CH2 was picked.
        assertEquals(1, started(cameraHub, AcUm1012VideoPlanActivity.class).getIntExtra("iChNo", -1));
    }
}
