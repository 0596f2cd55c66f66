// Stand-in for the client SDK's call log service (call log server): in-memory, see README.
//
// Constructed by the user: new CallLogServiceStandIn(localUserName), with the user's own address
// (for example the SIP user id; may be null). The user calls setServiceAvailable(true) when it has
// registered and setServiceAvailable(false) when it stops. The call service (or the user) records
// finished calls with recordCall(...).
package com.jaltatia.clientservices.calllog;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.common.StandInCallbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The user's call log, newest first, as the server keeps it: entries of calls recorded through
 * {@link #recordCall}, entries the app adds (addCallLogs), and entries a run adds through
 * {@link #addCallLogFromRun}. Removing, clearing and marking as read apply, and the listeners hear
 * of every change. The log belongs to the user's address and lives as long as the process.
 * <p>
 * Failure path for a run: {@link #setFailure} makes later requests fail (onError).
 */
public class CallLogServiceStandIn implements CallLogService {
    private static final Map<String, List<CallLogItem>> LOGS = new HashMap<>();
    private static volatile boolean failure;
    private static volatile CallLogServiceStandIn current;

    private final String localUserName;
    private final List<CallLogItem> callLogs;
    private final CopyOnWriteArraySet<CallLogServiceListener> listeners = new CopyOnWriteArraySet<>();
    private volatile boolean available;

    public CallLogServiceStandIn(String localUserName) {
        this.localUserName = localUserName == null ? "" : localUserName;
        synchronized (LOGS) {
            List<CallLogItem> log = LOGS.get(this.localUserName);
            if (log == null) {
                log = new ArrayList<>();
                LOGS.put(this.localUserName, log);
            }
            callLogs = log;
        }
        current = this;
    }

    /** Run control: later requests fail (true) or succeed (false). */
    public static void setFailure(boolean fail) {
        failure = fail;
    }

    /**
     * Run control: adds an entry to the call log of the current user, as if the server had logged
     * a call: from/to this number (and display name), of this kind (INCOMING, OUTGOING, MISSED,
     * ...), between these times (null: now).
     */
    public static void addCallLogFromRun(String remoteNumber, String displayName, CallLogActionType action,
                                         Date startTime, Date endTime) {
        CallLogServiceStandIn service = current;
        if (service != null) {
            service.recordCall(remoteNumber, displayName, action, startTime, endTime);
        }
    }

    /** Run control: as above, for a call on the line appearance of lineOwner ("": the user's own) in the meeting conferenceId ("": none). */
    public static void addCallLogFromRun(String remoteNumber, String displayName, CallLogActionType action,
                                         Date startTime, Date endTime, String lineOwner, String conferenceId) {
        if (current != null) {
            current.recordCall(remoteNumber, displayName, action, startTime, endTime, lineOwner, conferenceId, "");
        }
    }

    /** Called by the user: the call log server is reachable (or no longer). */
    public void setServiceAvailable(final boolean nowAvailable) {
        if (available == nowAvailable) {
            return;
        }
        available = nowAvailable;
        final List<CallLogItem> all = getCallLogs();
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (CallLogServiceListener listener : listeners) {
                    if (nowAvailable) {
                        listener.onCallLogServiceLoaded(CallLogServiceStandIn.this, all);
                    }
                    listener.onCallLogServiceCapabilitiesChanged(CallLogServiceStandIn.this);
                }
            }
        });
    }

    /**
     * Logs a finished call (the server does this for every call of the user): one remote
     * participant with this number and display name.
     */
    public CallLogItem recordCall(String remoteNumber, String displayName, CallLogActionType action,
                                  Date startTime, Date endTime) {
        return recordCall(remoteNumber, displayName, action, startTime, endTime, "", "", "");
    }

    /** Logs a finished call made on the line appearance of lineOwner ("": the user's own line), in a meeting ("": none). */
    public CallLogItem recordCall(String remoteNumber, String displayName, CallLogActionType action, Date startTime,
                                  Date endTime, String lineOwner, String conferenceId, String portalUrl) {
        Date start = startTime == null ? new Date() : startTime;
        Date end = endTime == null ? start : endTime;
        CallLogParticipant participant = createCallLogRemoteParticipant(displayName, remoteNumber, remoteNumber,
                start, end, false, CallLogAddressSourceType.USER);
        StandInCallLogItem item = new StandInCallLogItem(remoteNumber, localUserName, "", start, end, CallLogSourceType.VOICE,
                action, action == CallLogActionType.OUTGOING, Collections.singletonList(participant),
                Collections.<CallLogItem>emptyList(), Collections.<String, String>emptyMap());
        item.lineOwner = lineOwner == null ? "" : lineOwner;
        item.conferenceId = conferenceId == null ? "" : conferenceId;
        item.portalUrl = portalUrl == null ? "" : portalUrl;
        synchronized (callLogs) {
            callLogs.add(0, item);
        }
        notify(Change.ADDED, Collections.<CallLogItem>singletonList(item));
        return item;
    }

    private enum Change { ADDED, UPDATED, REMOVED }

    private void notify(final Change change, final List<CallLogItem> items) {
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (CallLogServiceListener listener : listeners) {
                    switch (change) {
                        case ADDED:
                            listener.onCallLogServiceCallLogItemsAdded(CallLogServiceStandIn.this, items);
                            break;
                        case UPDATED:
                            listener.onCallLogServiceCallLogItemsUpdated(CallLogServiceStandIn.this, items);
                            break;
                        case REMOVED:
                        default:
                            listener.onCallLogServiceCallLogItemsRemoved(CallLogServiceStandIn.this, items);
                            break;
                    }
                }
            }
        });
    }

    private static void answer(final CallLogCompletionHandler handler, final boolean success) {
        if (handler == null) {
            return;
        }
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    handler.onSuccess();
                } else {
                    handler.onError();
                }
            }
        });
    }

    @Override
    public void addListener(CallLogServiceListener callLogServiceListener) {
        listeners.add(callLogServiceListener);
    }

    @Override
    public void removeListener(CallLogServiceListener callLogServiceListener) {
        listeners.remove(callLogServiceListener);
    }

    /** The server's log does not change by itself: a resynchronization reports it as it is. */
    @Override
    public void resynchronizeCallLogs(CallLogCompletionHandler completionHandler) {
        if (failure) {
            answer(completionHandler, false);
            return;
        }
        final List<CallLogItem> all = getCallLogs();
        answer(completionHandler, true);
        StandInCallbacks.post(new Runnable() {
            @Override
            public void run() {
                for (CallLogServiceListener listener : listeners) {
                    listener.onCallLogServiceCallLogItemsResynchronized(CallLogServiceStandIn.this, all);
                }
            }
        });
    }

    @Override
    public void removeCallLogs(List<CallLogItem> callLogItemsToRemove, CallLogCompletionHandler completionHandler) {
        if (failure) {
            answer(completionHandler, false);
            return;
        }
        List<CallLogItem> removed = new ArrayList<>();
        synchronized (callLogs) {
            for (CallLogItem item : callLogItemsToRemove) {
                if (callLogs.remove(item)) {
                    removed.add(item);
                }
            }
        }
        answer(completionHandler, true);
        if (!removed.isEmpty()) {
            notify(Change.REMOVED, removed);
        }
    }

    @Override
    public void removeAllCallLogs(CallLogCompletionHandler completionHandler) {
        if (failure) {
            answer(completionHandler, false);
            return;
        }
        List<CallLogItem> removed;
        synchronized (callLogs) {
            removed = new ArrayList<>(callLogs);
            callLogs.clear();
        }
        answer(completionHandler, true);
        if (!removed.isEmpty()) {
            notify(Change.REMOVED, removed);
        }
    }

    @Override
    public void markAllCallLogsAsRead(CallLogCompletionHandler completionHandler) {
        if (failure) {
            answer(completionHandler, false);
            return;
        }
        List<CallLogItem> updated = new ArrayList<>();
        synchronized (callLogs) {
            for (CallLogItem item : callLogs) {
                if (item.getCallLogReadStatus() != CallLogReadStatus.READ && item instanceof StandInCallLogItem) {
                    ((StandInCallLogItem) item).markAsRead();
                    updated.add(item);
                }
            }
        }
        answer(completionHandler, true);
        if (!updated.isEmpty()) {
            notify(Change.UPDATED, updated);
        }
    }

    @Override
    public void addCallLogs(List<CallLogItem> callLogItemsToAdd, CallLogCompletionHandler completionHandler) {
        if (failure) {
            answer(completionHandler, false);
            return;
        }
        List<CallLogItem> added = new ArrayList<>(callLogItemsToAdd);
        synchronized (callLogs) {
            for (CallLogItem item : added) {
                callLogs.add(0, item);
            }
        }
        answer(completionHandler, true);
        if (!added.isEmpty()) {
            notify(Change.ADDED, added);
        }
    }

    @Override
    public CallLogItem createCallLogItem(String remoteNumber, String localUserName, String subject, Date startTime, Date endTime,
                                         CallLogSourceType sourceType, CallLogActionType action, boolean answered, boolean isRead,
                                         boolean isActive, List<CallLogParticipant> remoteParticipants,
                                         List<CallLogItem> callEvents, Map<String, String> properties) {
        return new StandInCallLogItem(remoteNumber, localUserName, subject, startTime, endTime, sourceType, action, isRead,
                remoteParticipants, callEvents, properties);
    }

    @Override
    public CallLogParticipant createCallLogRemoteParticipant(String displayName, String remoteAddress, String remoteNumber,
                                                             Date startTime, Date endTime, boolean isActive,
                                                             CallLogAddressSourceType addressSourceType) {
        return new StandInCallLogParticipant(displayName, remoteAddress, remoteNumber, startTime, endTime, addressSourceType);
    }

    @Override
    public List<CallLogItem> getCallLogs() {
        synchronized (callLogs) {
            return new ArrayList<>(callLogs);
        }
    }

    private Capability whenAvailable() {
        return available ? new Capability() : new Capability(CapabilityDenialReason.INVALID_STATE);
    }

    @Override
    public Capability getNetworkCallLogsCapability() {
        return whenAvailable();
    }

    @Override
    public Capability getAddCallLogsCapability() {
        return whenAvailable();
    }

    @Override
    public Capability getRemoveCallLogsCapability() {
        return whenAvailable();
    }

    @Override
    public Capability getMarkCallLogsAsReadCapability() {
        return whenAvailable();
    }
}
