package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.calllog.CallLogItem;
import com.jaltatia.clientservices.calllog.CallLogService;
import com.jaltatia.clientservices.calllog.CallLogServiceListener;

import java.util.List;

/**
 * A simple implementation of {@link com.jaltatia.clientservices.calllog.CallLogServiceListener} that
 * does nothing in response to any {@link com.jaltatia.clientservices.calllog.CallLogService} callback.
 * Subclasses override only the callbacks they are interested in.
 */
public class BaseCallLogServiceListener implements CallLogServiceListener {

    /**
     * All callbacks are empty so subclasses override only the events they need; this one is called
     * when loading fails, with the item list.
     */
    @Override
    public void onCallLogServiceLoadFailed(final CallLogService clientObject, final List<CallLogItem> callLogItems) {
        // do nothing
    }

    @Override
    public void onCallLogServiceLoaded(final CallLogService clientObject, final List<CallLogItem> callLogItems) {
        // do nothing
    }

    /**
     * Empty on purpose; overriders receive only the items added in this event.
     */
    @Override
    public void onCallLogServiceCallLogItemsAdded(final CallLogService clientObject, final List<CallLogItem> callLogItems) {
        // do nothing
    }

    @Override
    public void onCallLogServiceCallLogItemsUpdated(final CallLogService clientObject, final List<CallLogItem> callLogItems) {
        // do nothing
    }

    /**
     * Resynchronization passes a replacement set of items, which an override would handle
     * separately from adds and updates.
     */
    @Override
    public void onCallLogServiceCallLogItemsResynchronized(final CallLogService clientObject, final List<CallLogItem> callLogItems) {
        // do nothing
    }

    @Override
    public void onCallLogServiceCallLogItemsRemoved(final CallLogService clientObject, final List<CallLogItem> callLogItems) {
        // do nothing
    }

    /**
     * No item list here; an override must query the service itself for the new capabilities.
     */
    @Override
    public void onCallLogServiceCapabilitiesChanged(final CallLogService clientObject) {
        // do nothing
    }

}
