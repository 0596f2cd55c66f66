/*
 * Tests the contact details screen, started with a contact's matching address as its id extra. One
 * test adds a contact through the contact service behind a hosted contacts list and reads the
 * visible texts of the details container. The other adds the contact through the shared helper and
 * checks both call icons carry a drawable. It then clicks the audio icon and follows the call
 * screen's CALL_ID extra to the call record. Both sign in a VoIP user first and idle the main
 * looper after each step so posted work completes.
 */
package com.jaltatia.android.flare.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.ActiveCallActivity;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.clientservices.call.CallServiceStandIn;
import com.jaltatia.clientservices.contact.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The contact details screen: opened with a contact's id, it shows the contact's name and the
 * numbers to call; the number's call and video buttons show their images, and the call button places a VoIP call and opens the call screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsDetailActivityTest {

    @Test
    public void detailsShowNameAndNumbers() throws Exception {
        VoipUser.signIn();
        ContactListNewActionFragment list = ContactsTestSupport.host(ContactListNewActionFragment.newInstance());
        // The contact service is reached through the list's adapter factory and contacts manager,
        // the same chain the list itself reads through.
        ContactsManagerImpl contactsManager = (ContactsManagerImpl) ((ContactsListAdapterFactoryImpl) list.contactsListAdapterFactory).contactsManager;
        Contact contact = ContactsTestSupport.addContact(contactsManager.contactService, "Bo", "Park", "2002");
        // Idling lets the add's completion and any list refresh it posts run before the screen is
        // opened.
        ShadowLooper.idleMainLooper();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactsDetailActivity.class)
                .putExtra(ContactsDetailActivity.EXTRA_CONTACT_ID, contact.getUniqueAddressForMatching());
        ContactsDetailActivity activity = Robolectric.buildActivity(ContactsDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // texts collects only visible text views, so hidden fields in the container cannot satisfy
        // the checks.
        List<String> texts = ContactsTestSupport.texts(activity.findViewById(R.id.container));
        assertTrue(texts.toString(), texts.contains("Bo Park"));
        assertTrue(texts.toString(), texts.contains("2002"));
    }

    @Test
    public void callIconPlacesCall() throws Exception {
        VoipUser.signIn();
        Contact contact = ContactsTestSupport.addServerContact("Bo", "Park", "2002");
        ShadowLooper.idleMainLooper();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactsDetailActivity.class)
                .putExtra(ContactsDetailActivity.EXTRA_CONTACT_ID, contact.getUniqueAddressForMatching());
        ContactsDetailActivity activity = Robolectric.buildActivity(ContactsDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // A null drawable on either icon means the button would show no image.
        for (int button : new int[] {R.id.contact_details_phone_audio_call_icon, R.id.contact_details_phone_video_call_icon}) {
            assertNotNull("the button shows its image", ((android.widget.ImageView) activity.findViewById(button)).getDrawable());
        }
        activity.findViewById(R.id.contact_details_phone_audio_call_icon).performClick();
        ShadowLooper.idleMainLooper();

        // The click should have started the call screen from the details activity itself.
        Intent screen = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ActiveCallActivity.class.getName(), screen.getComponent().getClassName());
        // The -1 default only comes into play when the CALL_ID extra is absent.
        assertEquals("2002", CallServiceStandIn.findCall(screen.getIntExtra("CALL_ID", -1)).getRemoteNumber());
    }
}
