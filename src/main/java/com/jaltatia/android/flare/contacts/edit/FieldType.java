/*
 * Pairs each single-line text field of the contact editor with the EditText id it is shown in and
 * with the accessor that returns the matching EditableContactStringField. Code can loop over
 * values(), find each view by getLayoutId and read or write the field through getContactField,
 * instead of handling each field by hand. Each constant overrides the one abstract method with its
 * own accessor, and the layout id is the only state.
 */
package com.jaltatia.android.flare.contacts.edit;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.contact.EditableContact;
import com.jaltatia.clientservices.contact.fields.EditableContactStringField;

/**
 * Helper enum class for processing EditText fields all in common way.
 */
enum FieldType {
    /**
     * The order of constants is the order values() yields, so any loop over them visits the fields
     * in this order.
     */
    FIRST_NAME(R.id.edit_text_first_name) {
        @Override
        public EditableContactStringField getContactField(EditableContact contact) {
            return contact.getNativeFirstName();
        }
    },
    LAST_NAME(R.id.edit_text_last_name) {
        @Override
        public EditableContactStringField getContactField(EditableContact contact) {
            return contact.getNativeLastName();
        }
    },
    /**
     * The nickname maps to the contact's native alias field.
     */
    NICKNAME(R.id.edit_text_nickname) {
        @Override
        public EditableContactStringField getContactField(EditableContact contact) {
            return contact.getNativeAlias();
        }
    },
    TITLE(R.id.edit_text_title_role) {
        @Override
        public EditableContactStringField getContactField(EditableContact contact) {
            return contact.getTitle();
        }
    },
    COMPANY(R.id.edit_text_company) {
        @Override
        public EditableContactStringField getContactField(EditableContact contact) {
            return contact.getCompany();
        }
    },
    /**
     * LOCATION reads getLocation but is shown in the building edit text.
     */
    LOCATION(R.id.edit_text_building) {
        @Override
        public EditableContactStringField getContactField(EditableContact contact) {
            return contact.getLocation();
        }
    },
    ADDRESS(R.id.edit_text_address) {
        @Override
        public EditableContactStringField getContactField(EditableContact contact) {
            return contact.getStreetAddress();
        }
    },
    CITY(R.id.edit_text_city) {
        @Override
        public EditableContactStringField getContactField(EditableContact contact) {
            return contact.getCity();
        }
    },
    STATE(R.id.edit_text_state) {
        @Override
        public EditableContactStringField getContactField(EditableContact contact) {
            return contact.getState();
        }
    },
    COUNTRY(R.id.edit_text_country) {
        @Override
        public EditableContactStringField getContactField(EditableContact contact) {
            return contact.getCountry();
        }
    },
    POSTAL_CODE(R.id.edit_text_postal_code) {
        @Override
        public EditableContactStringField getContactField(EditableContact contact) {
            return contact.getPostalCode();
        }
    },
    /**
     * MANAGER and DEPARTMENT use ids with a postal prefix even though their fields are not address
     * fields.
     */
    MANAGER(R.id.edit_text_postal_manager) {
        @Override
        public EditableContactStringField getContactField(EditableContact contact) {
            return contact.getManager();
        }
    },
    DEPARTMENT(R.id.edit_text_postal_department) {
        @Override
        public EditableContactStringField getContactField(EditableContact contact) {
            return contact.getDepartment();
        }
    },
    NOTES(R.id.edit_text_notes) {
        @Override
        public EditableContactStringField getContactField(EditableContact contact) {
            return contact.getNotes();
        }
    };

    /**
     * Resource id of the EditText for this field; it is final and set only by the enum
     * constructor.
     */
    private final int layoutId;

    public int getLayoutId() {
        return layoutId;
    }

    FieldType(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Each constant supplies its own accessor here, so a new field needs a new constant with both
     * an id and this override.
     */
    public abstract EditableContactStringField getContactField(EditableContact contact);
}
