package com.jaltatia.android.flare.commonViews;

import android.content.res.Resources;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact picker dialog containing one phone number per row. Each row displays the phone type and
 * number, and uses the phone number as the selection identifier.
 */
public class ContactPickerDialog extends ListDialog {

    public static final String TAG = "ContactPickerDialog";

    /**
     * Creates a new instance of the ContactPickerDialog.
     * @param requestCode the listener request code
     * @param resources the resources instance to use for strings
     * @param contact the contact data used to create the list items for the dialog
     * @param title the dialog title
     */
    public static ContactPickerDialog newInstance(int requestCode, Resources resources,
                                                  Contact contact, String title) {
        final ContactPickerDialog dialog = new ContactPickerDialog();
        final ArrayList<ListOptionsItem> options = buildItems(resources, contact);

        setArgumentsAndStyle(dialog, requestCode, title, options, "", null);

        return dialog;
    }

    /**
     * One row per sorted phone number; the number is both the row label's second part and its
     * selection identifier, so duplicate numbers give duplicate identifiers.
     */
    private static ArrayList<ListOptionsItem> buildItems(Resources resources, Contact contact) {
        List<ContactPhoneField> phoneNumberList = ContactUtil.getSortedPhoneNumbers(contact);
        ArrayList<ListOptionsItem> options = new ArrayList<>(phoneNumberList.size());
        for(ContactPhoneField contactPhoneField : phoneNumberList) {
            String phoneNumber = contactPhoneField.getPhoneNumber();
            final String displayName = resources.getString(R.string.contact_picker_endpoint_display_name,
                    contactPhoneField.getType(), phoneNumber);
            // The same voice icon is passed for both icon arguments.
            final ListOptionsItem item = new ListOptionsItem(displayName, phoneNumber,
                    R.drawable.ic_common_call_voice24, R.drawable.ic_common_call_voice24);
            options.add(item);
        }
        return options;
    }
}
