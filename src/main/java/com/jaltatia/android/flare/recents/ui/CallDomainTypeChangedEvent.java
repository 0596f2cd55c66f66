package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.android.flare.recents.base.CallDomainType;

import java.util.Collections;
import java.util.Set;

/**
 *  This is the event that is posted on the event bus to signal a change in the filters selected/deselected.
 *
 */
public class CallDomainTypeChangedEvent {
    private final Set<CallDomainType> domainType;

    /**
     * Read-only view, not a copy: later changes the caller makes to domainTypes still show
     * through.
     */
    public CallDomainTypeChangedEvent(Set<CallDomainType> domainTypes) {
        domainType = Collections.unmodifiableSet(domainTypes);
    }

    public Set<CallDomainType> getCallDomainType() {
        return domainType;
    }
}
