// Stand-in for the client SDK's CallLogService (call log server): in-memory, see README.
package com.jaltatia.clientservices.calllog;

import com.jaltatia.clientservices.common.Capability;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** A user's call log. */
public interface CallLogService {
    void addListener(CallLogServiceListener callLogServiceListener);

    void removeListener(CallLogServiceListener callLogServiceListener);

    void resynchronizeCallLogs(CallLogCompletionHandler completionHandler);

    void removeCallLogs(List<CallLogItem> callLogItemsToRemove, CallLogCompletionHandler completionHandler);

    void removeAllCallLogs(CallLogCompletionHandler completionHandler);

    void markAllCallLogsAsRead(CallLogCompletionHandler completionHandler);

    void addCallLogs(List<CallLogItem> callLogItemsToAdd, CallLogCompletionHandler completionHandler);

    CallLogItem createCallLogItem(String remoteNumber, String localUserName, String subject, Date startTime, Date endTime, CallLogSourceType sourceType, CallLogActionType action, boolean answered, boolean isRead, boolean isActive, List<CallLogParticipant> remoteParticipants, List<CallLogItem> callEvents, Map<String, String> properties);

    CallLogParticipant createCallLogRemoteParticipant(String displayName, String remoteAddress, String remoteNumber, Date startTime, Date endTime, boolean isActive, CallLogAddressSourceType addressSourceType);

    List<CallLogItem> getCallLogs();

    Capability getNetworkCallLogsCapability();

    Capability getAddCallLogsCapability();

    Capability getRemoveCallLogsCapability();

    Capability getMarkCallLogsAsReadCapability();
}
