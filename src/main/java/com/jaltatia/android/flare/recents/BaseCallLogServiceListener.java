/*
 * Gives every CallLogServiceListener callback an empty body, so a listener can extend this class
 * and override only the events it needs. The loaded, resynchronized and load-failed callbacks
 * receive the full item list, while the added, updated and removed callbacks receive only the
 * affected items.
 */
package com.jaltatia.android.flare.recents;

import com.jaltatia.clientservices.calllog.CallLogItem;
import com.jaltatia.clientservices.calllog.CallLogService;
import com.jaltatia.clientservices.calllog.CallLogServiceListener;

import java.util.List;

/**
 * Provides default implementations for all {@link CallLogServiceListener} methods. They do nothing.
 */
public class BaseCallLogServiceListener implements CallLogServiceListener {
    @Override
    public void onCallLogServiceLoaded(CallLogService service,
                                       List<CallLogItem> allCallLogItems) {
    }

    @Override
    public void onCallLogServiceCallLogItemsResynchronized(CallLogService service,
                                                           List<CallLogItem> allCallLogItems) {
    }

    /**
     * A failed load still delivers a list named allCallLogItems, the same as a successful load, so
     * an override can read whatever items are available.
     */
    @Override
    public void onCallLogServiceLoadFailed(CallLogService service,
                                           List<CallLogItem> allCallLogItems) {
    }

    /**
     * A capability change carries only the service, with no item list.
     */
    @Override
    public void onCallLogServiceCapabilitiesChanged(CallLogService service) {
    }

    @Override
    public void onCallLogServiceCallLogItemsAdded(CallLogService service,
                                                  List<CallLogItem> addedCallLogItems) {
    }

    @Override
    public void onCallLogServiceCallLogItemsUpdated(CallLogService service,
                                                    List<CallLogItem> updatedCallLogItems) {
    }

    @Override
    public void onCallLogServiceCallLogItemsRemoved(CallLogService service,
                                                    List<CallLogItem> deletedCallLogItems) {
    }
}
