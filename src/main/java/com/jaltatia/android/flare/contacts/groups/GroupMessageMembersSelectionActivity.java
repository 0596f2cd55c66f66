/*
 * Takes a contact group name from the launching intent, loads that group's members into the shared
 * picker cache, and returns their messaging addresses as the activity result. onCreate clears and
 * refills the injected ContactGroupPickerCache. It then builds one selection field per cached
 * contact that has AMM addresses, using an EmailEndpointsInfoProvider. onPostResume gathers each
 * field's selected string into the "KEY_EXTRA_SELECTED_AMM_ADDRESSES" extra, copies the
 * conversation id if the caller sent one, sets RESULT_OK and finishes. The screen therefore closes
 * as soon as it resumes, without waiting for user input.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.AbstractContactWithSelectedField;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.EmailEndpointsInfoProvider;
import com.jaltatia.android.flare.contacts.Endpoint;
import com.jaltatia.android.flare.contacts.EndpointsInfoProvider;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GroupMessageMembersSelectionActivity extends FlareDaggerAppCompatActivity {

    /**
     * Optional intent extra; when present, its value is copied into the result under the key
     * "conversationId".
     */
    public static final String KEY_EXTRA_CONVERSATION_ID = "KEY_EXTRA_CONVERSATION_ID";

    private final Logger log = LoggerFactory.getLogger(GroupMessageMembersSelectionActivity.class);

    /**
     * Filled once in onCreate with one field per cached contact that has AMM addresses and yields
     * a non-null field; getSelectedEndPoints reads it.
     */
    private final List<AbstractContactWithSelectedField> selectedFields = new ArrayList<>();

    @Inject
    protected ContactsManager contactsManager;

    @Inject
    protected ContactGroupPickerCache contactGroupPickerCache;

    @Inject
    protected MultimediaMessagingManager messagingManager;

    /**
     * Stays null when "CONTACT_GROUP_NAME" is missing or empty, or when the lookup returns null.
     */
    private ContactGroup contactGroup;

    private EndpointsInfoProvider<? extends Endpoint> endpointsInfoProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_group_selection);

        final Intent intent = getIntent();
        final String groupName = intent.getStringExtra("CONTACT_GROUP_NAME");

        // A missing or empty name leaves contactGroup null, which clears the cache and leads to an
        // empty address list in the result.
        if (!TextUtils.isEmpty(groupName)) {
            contactGroup = contactsManager.getContactGroupByName(ContactsSource.ALL_CONTACTS, groupName);
        }

        // Order matters: the cache must be refilled before readSelectedEndpointsFromCache reads
        // it, and the provider must be created before that read uses it.
        addContactsToCache(contactGroup, contactGroupPickerCache);
        endpointsInfoProvider = new EmailEndpointsInfoProvider(messagingManager);
        readSelectedEndpointsFromCache();
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with a slide toward the bottom.
        overridePendingTransition(R.anim.no_transition, R.anim.view_transition_down_to_bottom);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        // Built on every resume, so the result is set and the activity closes without user
        // interaction; the address list may be empty.
        final Intent intent = new Intent();
        intent.putStringArrayListExtra("KEY_EXTRA_SELECTED_AMM_ADDRESSES", getSelectedEndPoints());
        if (getIntent().hasExtra(GroupMessageMembersSelectionActivity.KEY_EXTRA_CONVERSATION_ID)) {
            intent.putExtra("conversationId", getIntent().getStringExtra(KEY_EXTRA_CONVERSATION_ID));
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Clears first so contacts from an earlier use of the shared cache do not remain; a null group
     * leaves the cache empty.
     */
    private static void addContactsToCache(ContactGroup group, ContactGroupPickerCache cache) {
        cache.clearCache();
        if (group != null) {
            for (Contact contact : group.getGroupMembers()) {
                cache.addContact(contact);
            }
        }
    }

    /**
     * Contacts without AMM addresses are logged and skipped, and a null field from the provider is
     * dropped without logging.
     */
    private void readSelectedEndpointsFromCache() {
        for (Contact contact : contactGroupPickerCache.getContacts()) {
            if (isContactValidForDisplaying(contact)) {
                AbstractContactWithSelectedField<? extends Endpoint> field = endpointsInfoProvider.createField(contact);
                if (field != null) {
                    selectedFields.add(field);
                }
            } else {
                log.error("contact {} has no valid endpoints!", ContactUtil.summarizeContact(contact));
            }
        }
    }

    private ArrayList<String> getSelectedEndPoints() {
        // Sized to the number of fields, which is an upper bound because empty selections are
        // skipped below.
        ArrayList<String> result = new ArrayList<>(selectedFields.size());

        for(AbstractContactWithSelectedField field: selectedFields) {
            String endpoint = field.getSelectedFieldString();
            if (!TextUtils.isEmpty(endpoint)) {
                result.add(endpoint);
            }
        }
        return result;
    }

    private boolean isContactValidForDisplaying(Contact contact) {
        return ContactUtil.hasAMMAddresses(contact, messagingManager);
    }
}
