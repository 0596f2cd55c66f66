package com.jaltatia.android.flare.contacts;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.contact.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The contact details screen: opened with a contact's id, it shows the contact's name and the
 * numbers to call.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsDetailActivityTest {

    @Test
    public void detailsShowNameAndNumbers() throws Exception {
        ContactsTestSupport.startUser();
        ContactListNewActionFragment list = ContactsTestSupport.host(ContactListNewActionFragment.newInstance());
        ContactsManagerImpl contactsManager = (ContactsManagerImpl) ((ContactsListAdapterFactoryImpl) list.contactsListAdapterFactory).contactsManager;
        Contact contact = ContactsTestSupport.addContact(contactsManager.contactService, "Bo", "Park", "2002");
        ShadowLooper.idleMainLooper();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactsDetailActivity.class)
                .putExtra(ContactsDetailActivity.EXTRA_CONTACT_ID, contact.getUniqueAddressForMatching());
        ContactsDetailActivity activity = Robolectric.buildActivity(ContactsDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        List<String> texts = ContactsTestSupport.texts(activity.findViewById(R.id.container));
        assertTrue(texts.toString(), texts.contains("Bo Park"));
        assertTrue(texts.toString(), texts.contains("2002"));
    }
}
