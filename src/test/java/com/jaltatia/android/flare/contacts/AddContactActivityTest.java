package com.jaltatia.android.flare.contacts;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.common.AddressInputLayout;
import com.jaltatia.android.flare.commonViews.ClearableInputField;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactSearchScopeType;
import com.jaltatia.clientservices.contact.ContactService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Adding a contact: the names typed on the add-contact screen make a new contact of the user's
 * on the server
 * (the screen then navigates up with NavUtils, which Robolectric does not carry out).
 */
@RunWith(RobolectricTestRunner.class)
public class AddContactActivityTest {

    @Test
    public void doneAddsTheTypedContact() throws Exception {
        ContactsTestSupport.startUser();
        ContactService contactService = ContactsTestSupport.contactService();

        AddContactActivity activity = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        ((ClearableInputField) activity.findViewById(R.id.edit_text_first_name)).getEditText().setText("Di");
        ((ClearableInputField) activity.findViewById(R.id.edit_text_last_name)).getEditText().setText("Kerr");
        AddressInputLayout phone = (AddressInputLayout) ((ViewGroup) activity.findViewById(R.id.linear_layout_phone_numbers)).getChildAt(0);
        phone.getAddressField().getEditText().setText("2005");
        activity.findViewById(R.id.button_done).performClick();
        ContactsTestSupport.idle();

        List<Contact> found = contactService.searchCachedContacts("Kerr", ContactSearchScopeType.ALL).getMatchedContacts();
        assertEquals(1, found.size());
        assertEquals("Di", found.get(0).getNativeFirstName().getValue());
        assertEquals("2005", found.get(0).getPhoneNumbers().getValues().get(0).getPhoneNumber());
    }
}
