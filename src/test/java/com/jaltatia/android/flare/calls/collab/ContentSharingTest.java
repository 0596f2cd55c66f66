package com.jaltatia.android.flare.calls.collab;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.android.flare.calls.NumberEnteredEvent;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.csdk.ClientSdkFacadeImpl;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.CallStandIn;
import com.jaltatia.clientservices.call.conference.ActiveParticipant;
import com.jaltatia.clientservices.collaboration.CollaborationService;
import com.jaltatia.clientservices.collaboration.CollaborationStandIn;
import com.jaltatia.clientservices.collaboration.contentsharing.ContentSharingPlaneViewGroup;
import com.jaltatia.clientservices.collaboration.contentsharing.ContentSharingStandIn;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContentSharingTest {

    @Test
    public void contentAParticipantSharesIsShownOnTheConferenceCallScreen() {
        ApplicationComponent component = VoipUser.signIn();
        Intent screen = VoipUser.dial(component, "2001");
        ActiveCallActivity activity = Robolectric.buildActivity(ActiveCallActivity.class, screen).setup().get();
        ShadowLooper.idleMainLooper();
        CallStandIn call = CallServiceStandIn.findCall(screen.getIntExtra("CALL_ID", -1));
        EventBus.getDefault().post(new NumberEnteredEvent("2005", call.getCallId(),
                NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_P2PCALL));
        ShadowLooper.idleMainLooper();

        // the conferencing server opens web collaboration for the conference call
        CollaborationService collaborationService = ((ClientSdkFacadeImpl) component.clientSdkFacade()).getUser().getCollaborationService();
        CollaborationStandIn collaboration = (CollaborationStandIn) collaborationService.createCollaborationForCall(call, null);
        ShadowLooper.idleMainLooper();
        ((ContentSharingStandIn) collaboration.getContentSharing()).startSharing(participant(call, "2005"));
        ShadowLooper.idleMainLooper();

        TextView label = activity.findViewById(R.id.collaboration_sharing_label);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("2005 is sharing", label.getText().toString());
        ViewGroup collaborationView = activity.findViewById(R.id.collaboration_layout);
        assertTrue("the shared content is shown", collaborationView.getVisibility() == View.VISIBLE
                && contains(collaborationView, ContentSharingPlaneViewGroup.class));
    }

    private static ActiveParticipant participant(CallStandIn call, String address) {
        for (ActiveParticipant participant : call.getConference().getParticipants()) {
            if (participant.getAddress().equals(address)) {
                return participant;
            }
        }
        throw new AssertionError("no participant " + address);
    }

    private static boolean contains(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
