/*
 * Defines the fixed set of contact labels shown for phone numbers and email addresses, each with a
 * display string resource and its matching phone and email service types. Label lists come from
 * the phone types the contact service reports, and the static lookups turn service types or
 * displayed text back into labels. Phone types round-trip through a label unchanged for every
 * constant, while email types do so only for WORK, HOME, MOBILE and OTHER, since FAX, PAGER,
 * ASSISTANT and HANDLE all give an OTHER email type. Labels cross process boundaries as their
 * constant name in a Parcel.
 */
package com.jaltatia.android.flare.contacts.common;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public enum LabelType implements Parcelable, Label {
    WORK(R.string.work) {
        @Override
        public ContactPhoneNumberType getCorrespondingPhoneNumberType() {
            return ContactPhoneNumberType.WORK;
        }

        @Override
        public ContactEmailAddressType getCorrespondingEmailAddressType() {
            return ContactEmailAddressType.WORK;
        }
    },
    HOME(R.string.home) {
        @Override
        public ContactPhoneNumberType getCorrespondingPhoneNumberType() {
            return ContactPhoneNumberType.HOME;
        }

        @Override
        public ContactEmailAddressType getCorrespondingEmailAddressType() {
            return ContactEmailAddressType.HOME;
        }
    },
    MOBILE(R.string.mobile) {
        @Override
        public ContactPhoneNumberType getCorrespondingPhoneNumberType() {
            return ContactPhoneNumberType.MOBILE;
        }

        @Override
        public ContactEmailAddressType getCorrespondingEmailAddressType() {
            return ContactEmailAddressType.MOBILE;
        }
    },
    OTHER(R.string.other) {
        @Override
        public ContactPhoneNumberType getCorrespondingPhoneNumberType() {
            return ContactPhoneNumberType.OTHER;
        }

        @Override
        public ContactEmailAddressType getCorrespondingEmailAddressType() {
            return ContactEmailAddressType.OTHER;
        }
    },
    /**
     * FAX has no email counterpart here, so an email given this label is stored as OTHER, and
     * reading it back through getLabelTypeForEmailType yields OTHER, not FAX.
     */
    FAX(R.string.fax) {
        @Override
        public ContactPhoneNumberType getCorrespondingPhoneNumberType() {
            return ContactPhoneNumberType.FAX;
        }

        @Override
        public ContactEmailAddressType getCorrespondingEmailAddressType() {
            return ContactEmailAddressType.OTHER;
        }
    },
    PAGER(R.string.pager) {
        @Override
        public ContactPhoneNumberType getCorrespondingPhoneNumberType() {
            return ContactPhoneNumberType.PAGER;
        }

        @Override
        public ContactEmailAddressType getCorrespondingEmailAddressType() {
            return ContactEmailAddressType.OTHER;
        }
    },
    ASSISTANT(R.string.assistant) {
        @Override
        public ContactPhoneNumberType getCorrespondingPhoneNumberType() {
            return ContactPhoneNumberType.ASSISTANT;
        }

        @Override
        public ContactEmailAddressType getCorrespondingEmailAddressType() {
            return ContactEmailAddressType.OTHER;
        }
    },
    /**
     * HANDLE shares OTHER's display string, so the two look the same on screen and
     * getLabelTypeFromString can never return HANDLE.
     */
    HANDLE(R.string.other) {
        @Override
        public ContactPhoneNumberType getCorrespondingPhoneNumberType() {
            return ContactPhoneNumberType.HANDLE;
        }

        @Override
        public ContactEmailAddressType getCorrespondingEmailAddressType() {
            return ContactEmailAddressType.OTHER;
        }
    };

    private static final Logger LOG = LoggerFactory.getLogger(LabelType.class);
    /**
     * Resource ID of the label's display text, resolved against Resources by
     * getLabelTypeFromString.
     */
    private final int stringResID;

    @Override
    public int getStringResID() {
        return stringResID;
    }

    LabelType(int stringRes) {
        stringResID = stringRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the constant name is written; createFromParcel resolves it back with valueOf, so
        // renaming a constant breaks parcels written under the old name.
        dest.writeString(name());
    }

    /**
     * Creator that allows creating LabelType object from string
     * which was marshalled.
     */
    public static final Creator<LabelType> CREATOR = new Creator<LabelType>() {
        @Override
        public LabelType createFromParcel(Parcel source) {
            // valueOf throws IllegalArgumentException if the string matches no constant name.
            return LabelType.valueOf(source.readString());
        }

        @Override
        public LabelType[] newArray(int size) {
            return new LabelType[size];
        }
    };

    /**
     * Maps each phone type the service supports to a label. The EnumSet drops duplicates (unlisted
     * types all give OTHER) and keeps declaration order, so the list is always ordered WORK,
     * HOME, MOBILE and so on. An empty supported set gives an empty list.
     */
    @NonNull
    public static List<LabelType> getSupportedPhoneLabelTypes(@NonNull ContactService contactService) {
        Set<ContactPhoneNumberType> phoneNumberTypes = contactService.getContactLimits()
                .getSupportedPhoneNumberTypes();
        LOG.debug("getSupportedPhoneLabelTypes, phoneNumberTypes: {}", phoneNumberTypes);

        Set<LabelType> labelTypes = EnumSet.noneOf(LabelType.class);
        for (ContactPhoneNumberType phoneNumberType : phoneNumberTypes) {
            labelTypes.add(getLabelTypeForPhoneType(phoneNumberType));
        }

        return new ArrayList<>(labelTypes);
    }

    public static LabelType getLabelTypeForEmailType(ContactEmailAddressType contactEmailAddressType) {
        // A null argument throws NullPointerException here, since switching on an enum
        // dereferences it. CUSTOM, OTHER and any unlisted type all fall to OTHER.
        switch (contactEmailAddressType) {
        case WORK:
            return WORK;
        case HOME:
            return HOME;
        case MOBILE:
            return MOBILE;
        case CUSTOM:
            return OTHER;
        default:
            return OTHER;
        }
    }

    public static LabelType getLabelTypeForPhoneType(ContactPhoneNumberType contactPhoneNumberType) {
        switch (contactPhoneNumberType) {
        case WORK:
            return WORK;
        case HOME:
            return HOME;
        case MOBILE:
            return MOBILE;
        case FAX:
            return FAX;
        case PAGER:
            return PAGER;
        case ASSISTANT:
            return ASSISTANT;
        // HANDLE phone numbers keep the HANDLE label, so converting back through
        // getCorrespondingPhoneNumberType gives HANDLE.
        case HANDLE:
            return HANDLE;
        // OTHER and every phone type not listed above map to OTHER, so several service types can
        // collapse into one label.
        default:
            return OTHER;
        }
    }

    /**
     * Compares the text case-insensitively against each label's resolved string in declaration
     * order and returns the first match. Because OTHER is declared before HANDLE and both use the
     * same string, the text of that string returns OTHER. Text matching no label, including an
     * empty string, also returns OTHER.
     */
    public static LabelType getLabelTypeFromString(
            @NonNull Resources resources, @NonNull String labelTypeString) {
        for (LabelType labelType : LabelType.values()) {
            if (resources.getString(labelType.getStringResID()).equalsIgnoreCase(labelTypeString)) {
                return labelType;
            }
        }
        return LabelType.OTHER;
    }

    public abstract ContactPhoneNumberType getCorrespondingPhoneNumberType();

    public abstract ContactEmailAddressType getCorrespondingEmailAddressType();
}
