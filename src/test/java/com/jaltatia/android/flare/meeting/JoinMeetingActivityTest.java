package com.jaltatia.android.flare.meeting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.CallStandIn;
import com.jaltatia.clientservices.call.CallType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The join screen: a guest enters a name, the portal address and the meeting id and joins; the
 * portal (the SDK's unified portal service) answers the join request, and the app places the
 * meet-me call and opens the call screen.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinMeetingActivityTest {

    @Test
    public void joinsThePortalMeetingTheUserEnters() {
        EwsStandInRun.startClientSdk();
        JoinMeetingActivity activity = Robolectric.buildActivity(JoinMeetingActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        ((TextView) screen.findViewById(R.id.name)).setText("Bo Park");
        ((TextView) screen.findViewById(R.id.meeting_address)).setText("https://127.0.0.1:9/portal");
        ((TextView) screen.findViewById(R.id.meeting_id)).setText("4711");

        screen.findViewById(R.id.join_meeting).performClick();
        ShadowLooper.idleMainLooper();

        Intent callScreen = shadowOf(activity).getNextStartedActivity();
        assertNotNull(callScreen);
        assertEquals(ActiveCallActivity.class.getName(), callScreen.getComponent().getClassName());
        CallStandIn call = CallServiceStandIn.findCall(callScreen.getIntExtra("CALL_ID", -1));
        assertNotNull(call);
        assertEquals(CallType.HTTP_MEETME_CALLTYPE, call.getCallType());
    }
}
