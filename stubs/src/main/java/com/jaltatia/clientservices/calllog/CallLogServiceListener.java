// Stand-in for the client SDK's CallLogServiceListener (call log server): in-memory, see README.
package com.jaltatia.clientservices.calllog;

import java.util.List;

/** Changes of the call log held by the {@link CallLogService}. */
public interface CallLogServiceListener {
    void onCallLogServiceLoaded(CallLogService callLogService, List<CallLogItem> callLogItems);

    void onCallLogServiceLoadFailed(CallLogService callLogService, List<CallLogItem> callLogItems);

    void onCallLogServiceCallLogItemsAdded(CallLogService callLogService, List<CallLogItem> addedCallLogItems);

    void onCallLogServiceCallLogItemsUpdated(CallLogService callLogService, List<CallLogItem> updatedCallLogItems);

    void onCallLogServiceCallLogItemsResynchronized(CallLogService callLogService, List<CallLogItem> allCallLogItems);

    void onCallLogServiceCallLogItemsRemoved(CallLogService callLogService, List<CallLogItem> removedCallLogItems);

    void onCallLogServiceCapabilitiesChanged(CallLogService callLogService);
}
