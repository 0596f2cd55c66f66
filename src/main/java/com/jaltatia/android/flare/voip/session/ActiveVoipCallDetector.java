/*
 * Declares fifteen boolean checks on current calls and sessions, plus one getter for the
 * established local VoipSession. The registration manager receives an implementation through a
 * Lazy, so no instance is requested until first use.
 */
package com.jaltatia.android.flare.voip.session;

public interface ActiveVoipCallDetector {

    boolean isAnyUnansweredOutgoingCall();

    boolean isAnyAlertingCall();

    boolean isAnyDirectCallAlerting();

    boolean isAnyTeamButtonCall();

    boolean isAnyEstablishedCall();

    boolean isActiveCall();

    boolean isAnyMediaPreservedSession();

    boolean isAnyActiveVoipSession();

    boolean isAnyLocalSession();

    boolean isActiveLocalVoipCall();

    boolean isActiveRemoteVoipCall();

    boolean isActiveLocalEstablishedCall();

    boolean isAnyActiveCall();

    boolean isAnyActiveEstablishedLocalOrRemoteCalls();

    boolean isMaxActiveVoipCallLimitReached();

    VoipSession getEstablishedLocalVoipSession();

}
