/*
 * Shows a single ContactsDetailFragment for the contact ID in the intent's extras, under a toolbar
 * whose up button closes the activity. Two static helpers start either this activity or the
 * unified search from any Context, adding FLAG_ACTIVITY_NEW_TASK to the intent. When the intent
 * asks to switch to unified search, onCreate starts the search and finishes without showing a
 * layout.
 */
package com.jaltatia.android.flare.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchResults;
import com.jaltatia.android.flare.contacts.search.UnifiedSearchActivity;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;

/**
 * Shows the details of one contact (the "contact_id" extra) on a phone-size screen, where the
 * details don't fit beside the contacts list.
 */
public class ContactsDetailActivity extends CallBannerActivity {

    /**
     * The extra that holds the contact's unique ID, read in onCreate and handed to the fragment.
     */
    public static final String EXTRA_CONTACT_ID = "contact_id";
    public static final String EXTRA_FEDERATED_CONTACT_CREATION = "federated_contact_creation";
    /**
     * When true, onCreate forwards to unified search instead of showing details.
     */
    public static final String EXTRA_SWITCH_TO_UNIFIED_SEARCH = "switch_to_unified_search";

    private final Logger log = LoggerFactory.getLogger(ContactsDetailActivity.class);

    /**
     * Used only to check whether the contact ID is known, for logging.
     */
    @Inject
    protected ContactsManager contactsManager;

    /**
     * Opens the details of a contact from outside an activity (e.g. MainActivity handing on an
     * intent), keeping the extras of the incoming intent such as the federated creation flag.
     */
    public static void switchToContactsDetailsFragment(Context context, String contactId, Intent incomingIntent) {
        Intent intent = new Intent(context, ContactsDetailActivity.class);
        // The incoming extras are copied first, so the contact ID put afterwards replaces any
        // "contact_id" already among them.
        if (incomingIntent != null && incomingIntent.getExtras() != null) {
            intent.putExtras(incomingIntent.getExtras());
        }
        intent.putExtra(EXTRA_CONTACT_ID, contactId);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that
        // is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the contacts search with the given term, e.g. after a federated contact creation
     * that made no contact.
     */
    public static void switchToUnifiedSearchFragment(Context context, String searchString) {
        Intent intent = new Intent(context, UnifiedSearchActivity.class);
        intent.putExtra(UnifiedSearchActivity.KEY_EXTRA_SEARCH_RESULTS_STYLE,
                UnifiedContactsSearchResults.SearchResultStyle.SEARCH_RESULT_STYLE_DISPLAY_CONTACT.name());
        // A null term is sent as an empty string, so the search activity always finds a non-null
        // string under this key.
        intent.putExtra("key_switch_to_unified_search_string", searchString == null ? "" : searchString);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so a forwarded request never inflates the details layout;
        // finish then removes this activity from the back stack.
        if (getIntent().getBooleanExtra(EXTRA_SWITCH_TO_UNIFIED_SEARCH, false)) {
            switchToUnifiedSearchFragment(this, getIntent().getStringExtra("key_switch_to_unified_search_string"));
            finish();
            return;
        }

        setContentView(R.layout.activity_contacts_detail);
        Toolbar toolbar = findViewById(R.id.contacts_detail_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.contact_details_title);
        }

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            String contactId = getIntent().getStringExtra(EXTRA_CONTACT_ID);
            // This lookup only logs; the fragment is added anyway and shows its not-found text
            // when the contact is missing.
            if (contactsManager.findContactByID(ContactsSource.NULL, contactId) == null) {
                log.warn("onCreate, contact {} is not known, the details show it as not found", contactId);
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ContactsDetailFragment.newInstance(contactId), ContactsDetailFragment.TAG)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes the activity rather than going to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Gives CallBannerActivity the id of this activity's container view.
     */
    @Override
    public int getDestinationLayoutId() {
        return R.id.contacts_detail_activity_container;
    }
}
