/*
 * Robolectric tests of how content shared in a conference call shows up on the active call screen.
 * Each test first builds a conference with conferenceCallScreen. It then has the user's
 * CollaborationService open a collaboration for that call and has participant 2005 start sharing.
 * The tests check the sharing label, the collaboration layout, and the slider with its page
 * viewer. Views are found by id, or with contains, which searches the layout's whole subtree for a
 * view type. Every step that changes state is followed by idling the main looper, so callbacks
 * posted to the screen have run before anything is asserted.
 */
package com.jaltatia.android.flare.calls.collab;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.jaltatia.android.flare.FlareApplication;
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
import com.jaltatia.clientservices.collaboration.slider.SliderStandIn;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContentSharingTest {

    @Test
    public void contentAParticipantSharesIsShownOnTheConferenceCallScreen() {
        ActiveCallActivity activity = conferenceCallScreen();
        // 2005 is the address of the participant invited in conferenceCallScreen, and sharing
        // fails the test if no participant with that address exists.
        sharing(activity, "2005");

        TextView label = activity.findViewById(R.id.collaboration_sharing_label);
        assertEquals(View.VISIBLE, label.getVisibility());
        // The expected label text carries the sharer's address, 2005.
        assertEquals("2005 is sharing", label.getText().toString());
        ViewGroup collaborationView = activity.findViewById(R.id.collaboration_layout);
        // contains walks every descendant, so the content plane passes however deeply the layout
        // nests it.
        assertTrue("the shared content is shown", collaborationView.getVisibility() == View.VISIBLE
                && contains(collaborationView, ContentSharingPlaneViewGroup.class));
    }

    @Test
    public void whenThePresenterStopsSharingItsContentAndLabelLeaveTheScreen() {
        ActiveCallActivity activity = conferenceCallScreen();
        CollaborationStandIn collaboration = sharing(activity, "2005");

        ((ContentSharingStandIn) collaboration.getContentSharing()).endSharing();
        // Ending the share only reaches the screen once the main looper has run what it posted.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.collaboration_sharing_label).getVisibility());
        // contains is false here only if no ContentSharingPlaneViewGroup is left anywhere below
        // the collaboration layout.
        assertFalse("no shared content shown", contains(activity.findViewById(R.id.collaboration_layout), ContentSharingPlaneViewGroup.class));
    }

    @Test
    public void theSliderShowsTheSharedPagesAndOpensOneInTheViewerUntilLiveIsPressed() {
        ActiveCallActivity activity = conferenceCallScreen();
        CollaborationStandIn collaboration = sharing(activity, "2005");
        SliderStandIn slider = (SliderStandIn) collaboration.getSlider();
        // Slides are added in order, so the red page sits at adapter position 0 and the blue page
        // at position 1.
        slider.addSlide(page(Color.RED));
        slider.addSlide(page(Color.BLUE));
        ShadowLooper.idleMainLooper();

        ViewGroup collaborationView = activity.findViewById(R.id.collaboration_layout);
        // The slider is opened by a tap on the collaboration view, and its thumbnail list only
        // exists after that.
        tap(collaborationView);
        RecyclerView thumbnails = activity.findViewById(R.id.slider_panel_recyclerView);
        assertNotNull("the slider is shown", thumbnails);
        // The count of 2 matches the two slides added above.
        assertEquals(2, thumbnails.getAdapter().getItemCount());

        // Position 1 is the second page. findViewHolderForAdapterPosition only returns a holder
        // for a row that has been laid out.
        thumbnails.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.slider_image_box).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue("live sharing paused while a page is viewed", collaboration.isReceivingSharingPaused());
        ViewPager viewer = collaborationView.findViewById(R.id.view_pager_panel);
        assertNotNull("the page viewer is shown", viewer);
        // The pager index is zero-based (1), while the button text counts from one ("Slide 2 of
        // 2").
        assertEquals(1, viewer.getCurrentItem());
        assertEquals("Slide 2 of 2", ((TextView) collaborationView.findViewById(R.id.collab_replay_button)).getText().toString());

        // The live button is looked up on the activity, not inside the collaboration view.
        activity.findViewById(R.id.collab_live_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse("live again", collaboration.isReceivingSharingPaused());
        // After going live, the pager must be gone from the collaboration view and the content
        // plane must be back.
        assertNull("the viewer is closed", collaborationView.findViewById(R.id.view_pager_panel));
        assertTrue("the shared content is shown again", contains(collaborationView, ContentSharingPlaneViewGroup.class));
    }

    /** The active call screen of a conference call (2001, then 2005 added). */
    private static ActiveCallActivity conferenceCallScreen() {
        ApplicationComponent component = VoipUser.signIn();
        component.sliderManager();  // created at the app's start (ApplicationHelper.startService), before any collaboration
        Intent screen = VoipUser.dial(component, "2001");
        // The intent returned by dial is the one the call maker started, so its CALL_ID extra
        // names the new call.
        ActiveCallActivity activity = Robolectric.buildActivity(ActiveCallActivity.class, screen).setup().get();
        ShadowLooper.idleMainLooper();
        // The CALL_ID of the first call tells the invite which call 2005 joins, turning it into a
        // conference. The -1 default only applies if the extra is missing.
        EventBus.getDefault().post(new NumberEnteredEvent("2005", screen.getIntExtra("CALL_ID", -1),
                NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_P2PCALL));
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The conferencing server opens web collaboration for the call, and the participant at address shares content. */
    private static CollaborationStandIn sharing(ActiveCallActivity activity, String address) {
        // The call is looked up through the same CALL_ID extra the screen was started with.
        CallStandIn call = CallServiceStandIn.findCall(activity.getIntent().getIntExtra("CALL_ID", -1));
        ApplicationComponent component = ((FlareApplication) RuntimeEnvironment.getApplication()).getApplicationComponent();
        CollaborationService collaborationService = ((ClientSdkFacadeImpl) component.clientSdkFacade()).getUser().getCollaborationService();
        CollaborationStandIn collaboration = (CollaborationStandIn) collaborationService.createCollaborationForCall(call, null);
        // The screen needs to see the new collaboration before sharing starts on it.
        ShadowLooper.idleMainLooper();
        ((ContentSharingStandIn) collaboration.getContentSharing()).startSharing(participant(call, address));
        ShadowLooper.idleMainLooper();
        return collaboration;
    }

    /** A shared page: a small picture in one colour, PNG-encoded. */
    private static byte[] page(int color) {
        // eraseColor fills every pixel of the 16 by 9 bitmap with the one colour.
        Bitmap bitmap = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /**
     * A single tap on the collaboration view as the shared content under the finger passes it
     * (the layout watches touches on their way to its children), confirmed once the double-tap
     * time has passed.
     */
    private static void tap(ViewGroup view) {
        // Down and up share one downTime and the point (5, 5), and the up comes 50 ms after the
        // down.
        long now = SystemClock.uptimeMillis();
        view.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.onInterceptTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Idling advances the clock by the double-tap timeout plus 100 ms, for example 300 + 100 =
        // 400 ms. This lets messages delayed up to that timeout run, so the single tap is settled.
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 100, TimeUnit.MILLISECONDS);
    }

    /**
     * Scans the conference's participants for an exact address match. It throws an AssertionError
     * naming the address if none matches, so a wrong setup fails loudly.
     */
    private static ActiveParticipant participant(CallStandIn call, String address) {
        for (ActiveParticipant participant : call.getConference().getParticipants()) {
            if (participant.getAddress().equals(address)) {
                return participant;
            }
        }
        throw new AssertionError("no participant " + address);
    }

    /**
     * Depth-first search that counts the view itself and returns at the first match; a view that
     * is not a ViewGroup is checked alone.
     */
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
