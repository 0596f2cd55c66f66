/*
 * Opens UnifiedSearchActivity in the display-contact style and types into its search bar through
 * type(), which waits out the typing pause and idles the SDK so the results are on screen. Each
 * check reads every text under the container view. The first test adds two server contacts and
 * checks that a prefix of one last name lists only that contact. It then checks that a longer text
 * matching no one replaces the result with the no-results string. The second test enables the
 * prefs_acs_enabled preference, seeds one directory person and expects a directory section that
 * counts it.
 */
package com.jaltatia.android.flare.contacts.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.VoipUser;
import com.jaltatia.android.flare.contacts.ContactsTestSupport;

import com.jaltatia.clientservices.contact.ContactServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Contacts search: text typed in the search bar finds the matching contacts of the user's
 * contacts and the directory, and only those; text that matches no one says so.
 */
@RunWith(RobolectricTestRunner.class)
public class UnifiedSearchActivityTest {

    @Test
    public void typedTextFindsMatchingContacts() throws Exception {
        ContactsTestSupport.startUser();
        // Two contacts are added so the search can be seen to exclude one: Dun matches Dunn but
        // not Moss.
        ContactsTestSupport.addServerContact("Cy", "Dunn", "2003");
        ContactsTestSupport.addServerContact("Eva", "Moss", "2004");

        UnifiedSearchActivity activity = searchScreen();
        type(activity, "Dun");

        List<String> texts = ContactsTestSupport.texts(activity.findViewById(R.id.container));
        assertTrue(texts.toString(), texts.contains("Cy Dunn"));
        assertFalse(texts.toString(), texts.contains("Eva Moss"));

        // text that matches no one: the earlier result gives way to a note that says so
        type(activity, "Dunx");
        // Dunx extends the earlier text yet matches nothing, so the list must drop Cy Dunn rather
        // than keep the last results.
        texts = ContactsTestSupport.texts(activity.findViewById(R.id.container));
        assertFalse(texts.toString(), texts.contains("Cy Dunn"));
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.messaging_search_no_results_found)));
    }

    @Test
    public void directorySearchFindsColleaguesNotAmongContacts() throws Exception {
        // commit() writes the preference at once, before the user signs in below.
        FlareApplication.getDefaultSharedPreferences(ContactsTestSupport.app()).edit().putBoolean("prefs_acs_enabled", true).commit();
        // The person is seeded only in the directory and is not added as a contact, so a hit can
        // only come from the directory search.
        ContactServiceStandIn.addDirectoryPerson("Ida", "Vance", "3311", "ida@example.com");
        VoipUser.signIn();

        UnifiedSearchActivity activity = searchScreen();
        type(activity, "Vanc");

        List<String> texts = ContactsTestSupport.texts(activity.findViewById(R.id.container));
        // The directory section header carries its result count, here one for the single seeded
        // person.
        assertTrue(texts.toString(), texts.contains("Directory (1)") && texts.contains("Ida Vance"));
    }

    /**
     * setup() runs the activity through its start, so its views exist by the time type() looks up
     * the search bar.
     */
    private static UnifiedSearchActivity searchScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnifiedSearchActivity.class)
                .putExtra(UnifiedSearchActivity.KEY_EXTRA_SEARCH_RESULTS_STYLE,
                        UnifiedContactsSearchResults.SearchResultStyle.SEARCH_RESULT_STYLE_DISPLAY_CONTACT.name());
        return Robolectric.buildActivity(UnifiedSearchActivity.class, intent).setup().get();
    }

    /** Text typed into the search bar, which searches once typing has paused for half a second. */
    private static void type(UnifiedSearchActivity activity, String text) throws Exception {
        ((EditText) activity.findViewById(R.id.unifiedContactsSearchEditText)).setText(text);
        // 600 ms of looper time passes the 500 ms pause with a margin, so the delayed search is
        // due and runs.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ContactsTestSupport.idle();
    }
}
