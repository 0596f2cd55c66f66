/*
 * Lets participant 2005 accept remote camera control, then, as moderator, opens the room camera
 * control, picks the first offered room and presses up, left and zoom in. The participant object
 * keeps the camera position those presses produce, and that position is compared with the expected
 * value for each axis.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.widget.ListView;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.call.conference.ActiveParticipantStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsTest.activeConferenceCall;
import static com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsTest.click;
import static com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsTest.find;
import static com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsTest.moderatorControls;
import static com.jaltatia.android.flare.calls.conferences.ConferenceModeratorControlsTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class FarEndCameraControlTest {

    @Test
    public void theModeratorPicksTheRoomAndTurnsAndZoomsItsCamera() {
        ActiveCallActivity activity = activeConferenceCall();
        ActiveParticipantStandIn room = null;
        // The loop keeps the last match; the cast gives access to allowCameraRemoteControl and
        // getCameraPosition.
        for (ActiveParticipant participant : CallServiceStandIn.findCall(activity.getIntent().getIntExtra("CALL_ID", -1)).getConference().getParticipants()) {
            if (participant.getAddress().equals("2005")) {
                room = (ActiveParticipantStandIn) participant;
            }
        }
        assertNotNull("2005 is in the conference", room);
        room.allowCameraRemoteControl();
        // Lets the permission reach the controls before the camera control row is opened.
        ShadowLooper.idleMainLooper();

        click(row(moderatorControls(activity), "Control room camera"));
        ListView rooms = (ListView) find(activity.getSupportFragmentManager().getFragments(), R.id.list_dialog_view);
        assertNotNull("the rooms with a controllable camera are offered", rooms);
        // The first offered room is taken to be 2005, the participant allowed above.
        rooms.performItemClick(rooms.getAdapter().getView(0, null, rooms), 0, 0);
        ShadowLooper.idleMainLooper();

        // Each press is a separate click on the camera control view found by id after the room was
        // chosen.
        click(find(activity.getSupportFragmentManager().getFragments(), R.id.button_far_end_camera_control_move_up));
        click(find(activity.getSupportFragmentManager().getFragments(), R.id.button_far_end_camera_control_move_left));
        click(find(activity.getSupportFragmentManager().getFragments(), R.id.button_far_end_camera_control_zoom_in));
        // The array follows the message: tilt, pan, zoom; up gives 1, left gives -1, zoom in gives
        // 1.
        assertArrayEquals("tilted up, panned left, zoomed in", new int[] {1, -1, 1}, room.getCameraPosition());
    }
}
