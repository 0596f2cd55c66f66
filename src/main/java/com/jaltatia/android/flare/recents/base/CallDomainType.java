/*
 * Maps the three recents call categories to and from their constant names, so that a filter can be
 * carried as a plain set of strings.
 */
package com.jaltatia.android.flare.recents.base;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Contains enumeration for indicating category of RecentsItem. It will used for filtering recents items.
 */
public enum CallDomainType {
    YOUR_HISTORY,
    BRIDGED_LINE_CALLS,
    CUSTOMER_CALL_HISTORY;

    public static Set<CallDomainType> toEnumSet(Set<String> stringSet) {
        Set<CallDomainType> callDomainTypes = EnumSet.noneOf(CallDomainType.class);
        for (String callDomain: stringSet) {
            // valueOf is case-sensitive and throws for an unknown or null name. For example, one
            // entry "your_history" aborts the whole conversion, and no partial set is returned.
            callDomainTypes.add(CallDomainType.valueOf(callDomain));
        }
        return callDomainTypes;
    }

    public static Set<String> toStringSet(Set<CallDomainType> enumSet) {
        Set<String> stringSet = new HashSet<>();
        for (CallDomainType value : enumSet) {
            stringSet.add(value.name());
        }
        return stringSet;
    }
}
