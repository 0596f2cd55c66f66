/*
 * Checks contact screens while a VoIP call is up. The first test dials, then builds the picker,
 * the unified search and the new-contact screen from intents. It treats each as a
 * CallBannerActivity and expects children in the view named by getDestinationLayoutId. The second
 * test adds two server contacts, dials the first, opens the transfer picker from a plain host and
 * taps rows with synthetic touches. Tapping the dialled party must leave the picker open, and
 * tapping another contact must finish it. The private tap helper finds a row by its texts and
 * sends a down and an up near its corner.
 */
package com.jaltatia.android.flare.contacts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchResults;
import com.jaltatia.android.flare.contacts.search.UnifiedSearchActivity;
import com.jaltatia.android.flare.injection.ApplicationComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * During a call the contacts screens show the call banner in their banner container: the contact
 * picker the call controls open, the search and the new-contact screen lay it out.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsScreensDuringCallTest {

    @Test
    public void contactsScreensShowTheCallBanner() throws Exception {
        FlareApplication app = ContactsTestSupport.app();
        ApplicationComponent component = VoipUser.signIn();
        // dial returns the call screen's intent, whose CALL_ID extra the picker intent reuses
        // below.
        Intent callScreen = VoipUser.dial(component, "2001");
        assertNotNull("no call", callScreen);
        ContactsTestSupport.idle();

        // The picker needs an origination reason, passed as the enum's name, and the call id; the
        // search needs a result style, also passed by name.
        Intent[] screens = {
                new Intent(app, ContactPickerListActivity.class)
                        .putExtra(ContactPickerListActivity.KEY_EXTRA_PICKER_ORIGINATION_REASON,
                                ContactPickerListFragment.ContactPickerOriginationReason.PICK_CONTACT_FOR_ADD_PARTICIPANT.name())
                        .putExtra(ContactPickerListActivity.KEY_EXTRA_CALL_ID, callScreen.getIntExtra("CALL_ID", -1)),
                new Intent(app, UnifiedSearchActivity.class).putExtra(UnifiedSearchActivity.KEY_EXTRA_SEARCH_RESULTS_STYLE,
                        UnifiedContactsSearchResults.SearchResultStyle.SEARCH_RESULT_STYLE_DISPLAY_CONTACT.name()),
                new Intent(app, AddContactActivity.class),
        };
        for (Intent screen : screens) {
            // Loading the class from the intent's component lets one loop build every screen; the
            // unchecked cast assumes each listed screen extends CallBannerActivity.
            @SuppressWarnings("unchecked")
            Class<? extends CallBannerActivity> type = (Class<? extends CallBannerActivity>) Class.forName(screen.getComponent().getClassName());
            CallBannerActivity activity = Robolectric.buildActivity(type, screen).setup().get();
            ContactsTestSupport.idle();
            // getDestinationLayoutId names the container each screen places its banner in; an
            // empty container means no banner.
            ViewGroup bannerContainer = activity.findViewById(activity.getDestinationLayoutId());
            assertTrue(type.getSimpleName() + " shows no call banner", bannerContainer.getChildCount() > 0);
        }
    }

    /** Transfer: the call's own party (greyed) picks nothing; another contact is picked. */
    @Test
    @Config(qualifiers = "h800dp")
    public void theGreyedPartyPicksNothingAnotherContactIsPicked() throws Exception {
        // The h800dp qualifier gives a taller screen so both contact rows are laid out as children
        // the tap helper can find.
        ApplicationComponent component = VoipUser.signIn();
        ContactsTestSupport.addServerContact("Sven", "Aas", "2001");
        ContactsTestSupport.addServerContact("Bo", "Park", "2002");
        int callId = VoipUser.dial(component, "2001").getIntExtra("CALL_ID", -1);
        ContactsTestSupport.idle();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The call id is given in both id arguments along with the dialled number, the party the
        // picker is expected to grey out.
        ContactPickerListActivity.startActivity(host, ContactPickerListFragment.ContactPickerOriginationReason.PICK_CONTACT_FOR_TRANSFER, callId, callId, "2001");
        // startActivity only records the intent on the plain host; the picker is then built from
        // that recorded intent.
        Activity picker = Robolectric.buildActivity(ContactPickerListActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        ContactsTestSupport.idle();
        RecyclerView list = picker.findViewById(R.id.contacts_list_view);
        tap(list, "Sven Aas");
        // Still running after the tap means the greyed row picked nothing.
        assertFalse("the call's own party was picked", picker.isFinishing());
        tap(list, "Bo Park");
        assertTrue(picker.isFinishing());
    }

    /**
     * Only rows currently attached as children are searched, so a name scrolled out of view is
     * reported as not listed.
     */
    private static void tap(RecyclerView list, String name) throws InterruptedException {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (ContactsTestSupport.texts(row).contains(name)) {
                // Both events share the down time, and the up follows 50 ms later, well under a
                // long-press delay, so the pair reads as a tap.
                long now = SystemClock.uptimeMillis();
                // The touch point is 5 px inside the row's top-left corner, in the list's
                // coordinates, since getX and getY are relative to the parent.
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getX() + 5, row.getY() + 5, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, row.getX() + 5, row.getY() + 5, 0));
                // Idling lets the click handler run before the caller checks isFinishing.
                ContactsTestSupport.idle();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
