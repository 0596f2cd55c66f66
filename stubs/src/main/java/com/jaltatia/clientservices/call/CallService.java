// Stand-in for the client SDK's call service (telephony server); in-memory form: CallServiceStandIn, see README.
package com.jaltatia.clientservices.call;

import com.jaltatia.clientservices.common.Capability;

import java.util.Collection;
import java.util.List;

public interface CallService {
    void addListener(CallServiceListener callServiceListener);

    void removeListener(CallServiceListener callServiceListener);

    List<LineAppearance> getLineAppearances();

    Call getActiveCall();

    Collection<Call> getCalls();

    Collection<Call> getIgnoredCalls();

    Call createCall();

    Call createCall(CallCreationInfo callCreationInfo);

    boolean hasHeldCall();

    boolean hasInitiatingCall();

    Capability getVideoCapability();

    Capability getVideoCapability(CallType callType);

    Capability getVoIPCallingCapability();

    Capability getVoIPCallingCapability(CallType callType);

    boolean isAutoAnswerAdministered();

    List<String> getEmergencyNumbers();

    Capability getCreateCallCapability(CallCreationInfo callCreationInfo);

    String applyDialingRulesForEC500(String number);
}
