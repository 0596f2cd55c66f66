package com.jaltatia.android.flare.contacts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchResults;
import com.jaltatia.android.flare.contacts.search.UnifiedSearchActivity;
import com.jaltatia.android.flare.injection.ApplicationComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        Intent callScreen = VoipUser.dial(component, "2001");
        assertNotNull("no call", callScreen);
        ContactsTestSupport.idle();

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
            @SuppressWarnings("unchecked")
            Class<? extends CallBannerActivity> type = (Class<? extends CallBannerActivity>) Class.forName(screen.getComponent().getClassName());
            CallBannerActivity activity = Robolectric.buildActivity(type, screen).setup().get();
            ContactsTestSupport.idle();
            ViewGroup bannerContainer = activity.findViewById(activity.getDestinationLayoutId());
            assertTrue(type.getSimpleName() + " shows no call banner", bannerContainer.getChildCount() > 0);
        }
    }
}
