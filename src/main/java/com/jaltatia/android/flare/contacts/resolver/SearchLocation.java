/*
 * Maps each contact search scope to the client library's search location type and to an integer
 * config value. Config values come from declaration order, so reordering the constants changes
 * them.
 */
package com.jaltatia.android.flare.contacts.resolver;

import com.jaltatia.clientservices.contact.ContactSearchLocationType;

import java.util.HashSet;
import java.util.Set;

public enum SearchLocation {

    ALL {
        @Override
        public ContactSearchLocationType getContactSearchLocationType() {
            return ContactSearchLocationType.ALL;
        }
    },
    LOCAL {
        @Override
        public ContactSearchLocationType getContactSearchLocationType() {
            return ContactSearchLocationType.LOCAL_CACHE;
        }
    },
    AADS {
        @Override
        public ContactSearchLocationType getContactSearchLocationType() {
            return ContactSearchLocationType.NETWORK;
        }
    };

    public abstract ContactSearchLocationType getContactSearchLocationType();

    public int getConfigValue() {
        // Numbering is one-based: ALL gives 1, LOCAL gives 2 and AADS gives 3.
        return ordinal() + 1;
    }

    /**
     * Collects every constant's config value; with the three constants the result is {1, 2, 3}.
     */
    public static Set<Integer> getValidValues() {
        final SearchLocation[] values = SearchLocation.values();
        final Set<Integer> result = new HashSet<>(values.length);
        for (final SearchLocation location : values) {
            result.add(location.getConfigValue());
        }
        return result;
    }

    public static SearchLocation getLocationByConfigValue(final int configValue) {
        for (final SearchLocation location : SearchLocation.values()) {
            if (location.getConfigValue() == configValue) {
                return location;
            }
        }
        // Any value with no constant, such as 0 or 4, gives null, so callers must handle that
        // case.
        return null;
    }

    /**
     * ALL maps to ContactSearchLocationType.ALL.
     */
    public static SearchLocation getDefaultSearchLocation() {
        return ALL;
    }
}
