/*
 * Seeds the device address book with one contact and grants READ_CONTACTS so local contacts are
 * read, then starts the user. It opens UnifiedSearchActivity in the display-contact style and
 * types part of the contact's last name. The test then moves the main looper past the search bar's
 * pause, idles the SDK work and collects every text shown in the container.
 */
package com.jaltatia.android.flare.contacts.search;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.AddressBook;
import com.jaltatia.android.flare.contacts.ContactsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Local search: text typed in the search bar finds a contact of the device's address book.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalContactsSearchTest {

    @Test
    public void typedTextFindsAddressBookContact() throws Exception {
        // The permission is granted before startUser(), because the SDK is configured at start and
        // local contacts stay off without it.
        shadowOf(ContactsTestSupport.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddressBook.install();
        AddressBook.add(3, "Nia", "Holt", "555 0103");
        ContactsTestSupport.startUser();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnifiedSearchActivity.class)
                .putExtra(UnifiedSearchActivity.KEY_EXTRA_SEARCH_RESULTS_STYLE,
                        UnifiedContactsSearchResults.SearchResultStyle.SEARCH_RESULT_STYLE_DISPLAY_CONTACT.name());
        UnifiedSearchActivity activity = Robolectric.buildActivity(UnifiedSearchActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.unifiedContactsSearchEditText)).setText("Hol");
        // the bar searches once typing has paused for half a second
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // idle() lets the search started after the pause finish and its results reach the list.
        ContactsTestSupport.idle();

        List<String> texts = ContactsTestSupport.texts(activity.findViewById(R.id.container));
        // Hol matches the last name Holt, so the row shows the full name.
        assertTrue(texts.toString(), texts.contains("Nia Holt"));
    }
}
