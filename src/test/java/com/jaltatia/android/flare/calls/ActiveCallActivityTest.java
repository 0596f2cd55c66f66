package com.jaltatia.android.flare.calls;

import android.content.Intent;
import android.view.View;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.call.CallStandIn;
import com.jaltatia.clientservices.call.DTMFType;
import com.jaltatia.clientservices.media.AudioDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActiveCallActivityTest {

    @Test
    public void aNumberDialledOpensTheActiveCallScreenWhoseControlsReachTheCall() {
        ApplicationComponent component = VoipUser.signIn();
        Intent screen = VoipUser.dial(component, "2001");
        assertEquals(ActiveCallActivity.class.getName(), screen.getComponent().getClassName());
        CallStandIn call = CallServiceStandIn.findCall(screen.getIntExtra("CALL_ID", -1));
        assertEquals("2001", call.getRemoteNumber());

        ActiveCallActivity activity = Robolectric.buildActivity(ActiveCallActivity.class, screen).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(CallState.ESTABLISHED, call.getState());

        click(activity, R.id.midcall_mute);
        assertTrue("muted", call.isAudioMuted());
        click(activity, R.id.midcall_mute);
        assertFalse("unmuted", call.isAudioMuted());

        click(activity, R.id.midcall_hold);
        assertEquals(CallState.HELD, call.getState());
        click(activity, R.id.midcall_hold);
        assertEquals(CallState.ESTABLISHED, call.getState());

        click(activity, R.id.speakerActionItem);
        assertEquals(AudioDevice.Type.SPEAKER, component.audioDeviceManager().getActiveAudioDeviceType());

        click(activity, R.id.midcall_keypad);
        assertTrue("keypad shown", click(activity.getSupportFragmentManager().getFragments(), R.id.dialpad_five));
        assertEquals(Arrays.asList(DTMFType.FIVE), call.getSentDTMF());

        click(activity, R.id.active_call_end_call);
        assertTrue("ended", call.isOver());
    }

    private static void click(ActiveCallActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static boolean click(java.util.List<androidx.fragment.app.Fragment> fragments, int id) {
        for (androidx.fragment.app.Fragment fragment : fragments) {
            View view = fragment.getView() != null ? fragment.getView().findViewById(id) : null;
            if (view == null && fragment instanceof androidx.fragment.app.DialogFragment
                    && ((androidx.fragment.app.DialogFragment) fragment).getDialog() != null) {
                view = ((androidx.fragment.app.DialogFragment) fragment).getDialog().findViewById(id);
            }
            if (view != null) {
                view.performClick();
                ShadowLooper.idleMainLooper();
                return true;
            }
            if (click(fragment.getChildFragmentManager().getFragments(), id)) {
                return true;
            }
        }
        return false;
    }
}
