/*
 * Self-managed Telecom ConnectionService that gives Telecom the TelecomConnection for each call,
 * passed through static one-shot slots. For incoming calls, onIncomingCallReceived stores the call
 * weakly and asks TelecomManager to add a new incoming call; Telecom then calls
 * onCreateIncomingConnection, which wraps the stored call and clears the slot. For outgoing calls,
 * onCallCreated builds the connection first, stores it weakly and places the call;
 * onCreateOutgoingConnection returns it and clears the slot. The constructor records the running
 * instance, which static lookups search by call id or established state. A shared listener on
 * incoming and remote calls creates a connection later, on establish or join, for calls that have
 * none.
 */
package com.jaltatia.android.telecomservice;

import android.content.Context;
import android.telecom.Connection;
import android.telecom.ConnectionRequest;
import android.telecom.ConnectionService;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import com.jaltatia.android.telecomservice.logging.Logger;
import com.jaltatia.android.telecomservice.logging.LoggerFactory;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.CallState;

import java.lang.ref.WeakReference;
import java.util.Collection;

public class TelecomConnectionService extends ConnectionService {

  private static final Logger log = LoggerFactory.getLogger(TelecomConnectionService.class);
  /**
   * Each slot holds at most one pending entry, and a second request before Telecom's callback
   * replaces the first. Weak references do not keep the call or connection reachable.
   */
  private static WeakReference<Call> lastIncomingCall;
  private static WeakReference<Connection> lastOutgoingCallConnection;
  /**
   * Set by the constructor. Until Telecom creates the service it is null, and the lookups below
   * return false or null.
   */
  private static ConnectionService connectionService;
  /**
   * Created once on first use and shared by every call it is added to.
   */
  private static CallListener missedConnectionCallListener;

  public TelecomConnectionService() {
    connectionService = this;
  }


  @Override
  public Connection onCreateIncomingConnection(PhoneAccountHandle connectionManagerPhoneAccount, ConnectionRequest request) {
    log.debug("onCreateIncomingConnection()");

    TelecomConnection connection = null;
    // If the slot is empty or its referent is gone, Telecom receives null.
    if (lastIncomingCall != null && lastIncomingCall.get() != null) {
      connection = new TelecomConnection(getApplicationContext(), lastIncomingCall.get(), false);
    } else {
      log.error("Unexpected behavior: onCreateIncomingConnection called without previous invocation to onIncomingCallReceived");
    }
    // The slot is cleared even when null is returned.
    cleanPreviousIncomingCall();
    return connection;
  }

  @Override
  public Connection onCreateOutgoingConnection(PhoneAccountHandle connectionManagerPhoneAccount, ConnectionRequest request) {
    log.debug("onCreateOutgoingConnection()");
    TelecomConnection connection = null;
    if (lastOutgoingCallConnection != null) {
      TelecomConnection tmpConnection = (TelecomConnection) lastOutgoingCallConnection.get();
      connection = tmpConnection;
      if (tmpConnection != null && tmpConnection.getConnectionCall() != null) {
        // A connection whose call is already established is set active before it is handed to
        // Telecom.
        if (tmpConnection.getConnectionCall().getState() == CallState.ESTABLISHED) {
          log.debug("Call is established. Set it to active.");
          tmpConnection.setActive();
        }
      } else {
        log.error("Unexpected behavior: onCreateOutgoingConnection can not find previous Call: {}",
                tmpConnection == null ? "tmpConnection is null" : "mCall is null");
      }
    } else {
      log.error("Unexpected behavior: onCreateOutgoingConnection is called without previous invocation to onCallCreated");
    }
    cleanLastOutgoingConnection();
    return connection;
  }

  @Override
  public void onCreateOutgoingConnectionFailed(PhoneAccountHandle connectionManagerPhoneAccount, ConnectionRequest request) {
    log.error("onCreateOutgoingConnectionFailed()");
  }

  @Override
  public void onCreateIncomingConnectionFailed(PhoneAccountHandle connectionManagerPhoneAccount, ConnectionRequest request) {
    log.debug("onCreateIncomingConnectionFailed()");
    super.onCreateIncomingConnectionFailed(connectionManagerPhoneAccount, request);
  }

  /**
   * The slot is filled before addNewIncomingCall so that Telecom's callback can find the call. A
   * failure is only logged, and the slot keeps the call.
   */
  public static void onIncomingCallReceived(Context context, Call jaltatiaCall) {
    log.debug("onIncomingCallReceived, callId: {}", jaltatiaCall.getCallId());

    if (missedConnectionCallListener == null) {
      missedConnectionCallListener = createMissedConnectionCallListener();
    }

    jaltatiaCall.addListener(missedConnectionCallListener);

    TelecomManager manager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
    log.debug("Adding new incoming call to TelecomManager ...");
    lastIncomingCall = new WeakReference<Call>(jaltatiaCall);
    try {
      manager.addNewIncomingCall(TelecomServiceUtils.createPhoneAccountHandle(context, TelecomServiceUtils.getAccountName()), null);
    } catch (Exception e) {
      log.debug("addNewIncomingCall failed with the following exception:  " + e.getMessage());
    }
  }

  /**
   * The slot is assigned before TelecomConnection.onCallCreated places the call, so
   * onCreateOutgoingConnection finds this connection.
   */
  public static void onCallCreated(Context context, Call jaltatiaCall) {
    log.debug("onCallCreated, callId: {}, isRemote: {}", jaltatiaCall.getCallId(), jaltatiaCall.isRemote());
    TelecomConnection telecomConnection = new TelecomConnection(context, jaltatiaCall, true);
    lastOutgoingCallConnection = new WeakReference<Connection>(telecomConnection);
    telecomConnection.onCallCreated(jaltatiaCall);
  }

  private static void cleanLastOutgoingConnection() {
    lastOutgoingCallConnection = null;
  }

  private static void cleanPreviousIncomingCall() {
    lastIncomingCall = null;
  }

  /**
   * Only adds the shared listener; no Telecom call is made here.
   */
  public static void onRemoteCallCreated(Call jaltatiaCall) {
    log.debug("onRemoteCallCreated, callId: {}, state: {}", jaltatiaCall.getCallId(), jaltatiaCall.getState());

    if (missedConnectionCallListener == null) {
      missedConnectionCallListener = createMissedConnectionCallListener();
    }
    jaltatiaCall.addListener(missedConnectionCallListener);
  }

  /**
   * Matches connections by call id among this service's connections. Connections of other types
   * are skipped.
   */
  public static boolean doesConnectionExist(Call jaltatiaCall) {
    if (connectionService == null) {
      return false;
    }

    Collection<Connection> allConnections = connectionService.getAllConnections();

    for (Connection connection : allConnections) {
      if (!(connection instanceof TelecomConnection)) {
        continue;
      }

      TelecomConnection telecomConnection = (TelecomConnection) connection;
      Call call = telecomConnection.getConnectionCall();

      if (call != null && call.getCallId() == jaltatiaCall.getCallId()) {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns the first connection whose call has the given id, or null.
   */
  public static TelecomConnection getConnectionById(int callId){
    if (connectionService == null) {
      return null;
    }

    Collection<Connection> allConnections = connectionService.getAllConnections();

    for (Connection connection : allConnections) {
      if (!(connection instanceof TelecomConnection)) {
        continue;
      }

      TelecomConnection telecomConnection = (TelecomConnection) connection;
      Call call = telecomConnection.getConnectionCall();

      if (call != null && call.getCallId() == callId) {
        return telecomConnection;
      }
    }
    return null;
  }

  /**
   * Returns the first connection, in the service's iteration order, whose call is ESTABLISHED.
   */
  public static TelecomConnection getActiveCallConnection(){
    if (connectionService == null) {
      return null;
    }

    Collection<Connection> allConnections = connectionService.getAllConnections();

    for (Connection connection : allConnections) {
      if (!(connection instanceof TelecomConnection)) {
        continue;
      }

      TelecomConnection telecomConnection = (TelecomConnection) connection;
      Call call = telecomConnection.getConnectionCall();

      if (call != null && call.getState() == CallState.ESTABLISHED) {
        return telecomConnection;
      }
    }
    return null;
  }

  /**
   * On establish, outgoing and remote calls return early, so the listener stays added to them. For
   * other calls, a connection is created through onCallCreated if none exists, which places the
   * call through Telecom, and the listener then removes itself.
   */
  private static CallListener createMissedConnectionCallListener() {

    return new BaseCallListener() {
      @Override
      public void onCallEstablished(Call jaltatiaCall) {

        log.debug("onCallEstablished, callId: {}", jaltatiaCall.getCallId());

        if (!jaltatiaCall.isIncoming())
          return;

        if (jaltatiaCall.isRemote())
          return;

        if (!doesConnectionExist(jaltatiaCall) && connectionService != null) {
          log.debug("Associating call with connection now that it has transitioned to established, callId: {}, isIncoming: {}",
                  jaltatiaCall.getCallId(), jaltatiaCall.isIncoming());
          TelecomConnectionService.onCallCreated(connectionService.getApplicationContext(), jaltatiaCall);
        }
        jaltatiaCall.removeListener(this);
      }

      @Override
      public void onCallJoined(Call jaltatiaCall) {
        log.debug("onCallJoined, callId: {}", jaltatiaCall.getCallId());

        if (!doesConnectionExist(jaltatiaCall)) {
          log.debug("Creating connection instance after the call was joined, callId: {} isIncoming: {}",
                  jaltatiaCall.getCallId(), jaltatiaCall.isIncoming());
          TelecomConnectionService.onCallCreated(TelecomServiceLibrary.getTelecomService().getContext(), jaltatiaCall);
        }
        jaltatiaCall.removeListener(this);
      }

      @Override
      public void onCallLongHoldTimeExpired(Call jaltatiaCall) {

        log.debug("onCallLongHoldTimeExpired, callId: {}", jaltatiaCall.getCallId());
      }
    };
  }

}
