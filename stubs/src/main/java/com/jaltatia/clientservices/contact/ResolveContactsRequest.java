// Stand-in for the client SDK's ResolveContactsRequest (contacts server): in-memory, see README.
package com.jaltatia.clientservices.contact;

import android.util.Pair;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import java.util.List;

/** Several look-ups at once, each string answered in its own watcher. */
public class ResolveContactsRequest {
    private final List<Pair<DataRetrievalWatcher<Contact>, String>> searchStrings;
    private final ResolveContactsScopeType scope;
    private final ContactSearchLocationType searchLocation;

    public ResolveContactsRequest(List<Pair<DataRetrievalWatcher<Contact>, String>> searchStrings,
                                  ResolveContactsScopeType scope, ContactSearchLocationType searchLocation) {
        this.searchStrings = searchStrings;
        this.scope = scope;
        this.searchLocation = searchLocation;
    }

    public List<Pair<DataRetrievalWatcher<Contact>, String>> getSearchStrings() {
        return searchStrings;
    }

    public ResolveContactsScopeType getScope() {
        return scope;
    }

    public ContactSearchLocationType getSearchLocation() {
        return searchLocation;
    }
}
