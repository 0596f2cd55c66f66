package com.jaltatia.android.flare.ces.engine;

import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.recents.db.VoicemailHandler;
import com.jaltatia.android.onex.engine.ClientActivityMonitor;
import com.jaltatia.android.onex.engine.EngineStatusListener;
import com.jaltatia.android.onex.engine.IResponseHandler;
import com.jaltatia.android.onex.engine.RequestHandler;
import com.jaltatia.android.onex.engine.ResponseHandler;
import com.jaltatia.android.onex.engine.ServerOpResult;
import com.jaltatia.android.onex.engine.ServerResponseListener;
import com.jaltatia.android.onex.engine.ServerUpdateReceivedListener;
import com.jaltatia.android.onex.handlers.CallHandlingModeHandler;
import com.jaltatia.android.onex.handlers.MessageHandler;
import com.jaltatia.android.onex.handlers.SettingsHandler;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.objects.CallHandlingMode;
import com.jaltatia.onex.hss.shared.objects.GetInfoResponse;
import com.jaltatia.onex.hss.shared.objects.PresenceStatus;
import com.jaltatia.onex.hss.shared.objects.PresenceUpdateRequest;
import com.jaltatia.onex.hss.shared.objects.UserSettings;

/**
 * CesEngine is a top level object in 1X client for sending cloud Onex API to server.
 *
 */

public interface CesEngine extends ModeUpdatedNotifier, ServerSyncController {

    /** Gets the User's Settings handler. */
    public SettingsHandler getSettingsHandler();

    /** Gets the User's Call Handling Modes handler. */
    public CallHandlingModeHandler getModeHandler();

    /**
     * Returns the handler for messages; the interface itself places no rule on when it may be
     * called.
     */
    public MessageHandler getMessageHandler();
	
	/** Gets the handler that allows to send requests to the CES server. */
    public RequestHandler getRequestHandler();

    /** Gets the handler that allows to register for notifications from the CES server. */
    public ResponseHandler getResponseHandler();

    /** Sends the User's Call Handling Mode to the CES server.
     * @param cHMode Call Handling Mode
     */
    public void sendCallHandlingModeUpdate(CallHandlingMode cHMode);
    
    /** Send the add command to the server.
     * @param modeName - String representing the name of the mode to be added
     */
    public void sendCallHandlingModeAddMessage(String modeName);

    /** Send the edit command to the server.
     * @param previousModeName - String representing the name of the mode to be edited
     * @param modeName - New name for the mode
     */
    public void sendCallHandlingModeEditMessage(String previousModeName, String modeName);

    /** Set up the authentication threads so that you can start using the server.
     * @param retryOnFailure - boolean
     */
    public void startCesLogin(boolean retryOnFailure);

    /** Returns whether the session is connected. */
    public boolean isSessionConnected();

    /** Destroy the login threads. */
    public void logout();

    /** Destroy the login threads and start them again. */
    public void reLogin();

    /** Sends a request for a response. */
    public void sendRequestForResponse(APIType apiType, Object requestJNIArg, String requestApi, IResponseHandler responseHandler);

    /** Send a request without response. */
    public void sendRequestWithoutResponse(APIType apiType, Object requestJNIArg, String requestApi, IResponseHandler responseHandler);
    
    /** Send a request to the server synchronously. */
    public ServerOpResult sendToServer(APIType apiType, Object requestJNIArg, String requestApi);
    
    /** Send a request to the server synchronously which returns boolean value. */
    public boolean sendRequestWithoutResponse(APIType apiType, Object requestJNIArg, String requestApi);

    /** Launch CES activities.
     * @param action
     */
    public void sendIntentToMainActivity(String action);

    /**
     * These methods are used to send information to the CES server.
     */
    public void sendRequest(APIType apiType, Object requestJNIArg, String requestApi, IResponseHandler responseHandler);
    
    /** Send a request to the server synchronously and return its result. */
    public ServerOpResult sendRequestForResponse(APIType apiType, Object requestJNIArg, String requestApi);
    
    /** Send updated user settings to server.
     * 
     * @param settings - c HSS object representing a user's jaltatia aura settings
     * @param handler - please refer to class descriptions for IResponseHandler
     */
    public void sendUserSettings(UserSettings settings, IResponseHandler handler);

    /** Get the user name.
     * @return the CES user name
     */
    public String getCesUsername();

    /** Get the user call handling mode.
     * @return CallHandlingMode for the user
     */
    public CallHandlingMode getCallHandlingMode();

    /**
     * Add ServerResponseListener into client
     *
     * @param listener
     */
    public void addServerResponseListener(ServerResponseListener listener);

    /**
     * Removes listener of ServerResponseListener
     *
     * @param listener
     */
    public void removeServerResponseListener(ServerResponseListener listener);

    /**
     * Removes listener of ServerUpdateReceivedListener.
     *
     * @param listener
     */
    public void removeServerUpdateListener(ServerUpdateReceivedListener listener);

    /**
     * Add ServerUpdateReceivedListener into client.
     *
     * @param listener
     * @param startPullServerUpdate Shows whether if startPullServerUpdate thread is required
     */
    public void addServerUpdateListener(
            ServerUpdateReceivedListener listener, boolean startPullServerUpdate);

    /** Returns the network connection status.
     * 
     * @return true if the client is connected to the network
     */
    public boolean isConnectedToNetwork();

    /** Returns the current status of the CES client.
     * 
     * @return the CES client status
     */
    public EngineStatus getStatus();

    /** Sets the current status for the CES client. */
    public void setStatus(EngineStatus status);

    /** Returns the connection status to the CES server.
     * 
     * @return true if the client is connected to the server
     */
    public boolean isLoggedInToServer();
    
    /** If loginRetryOnFailure is true, it indicates that the engine initialization is being re-attempted
     * 
     * @return boolean value
     */
    public boolean isRetryOnFailure();
    
    /** Set loginRetryOnFailure. Set to true to indicate that the engine initialization is being re-attempted.
     * 
     * @param loginRetryOnFailure boolean value
     */
    public void setLoginRetryOnFailure(boolean loginRetryOnFailure);

    /**
     * Listeners registered here are told of engine status changes; each added listener should
     * later be removed with the matching method so the engine does not keep it alive.
     */
    public void addEngineStatusListener(EngineStatusListener listener);
    /**
     * Removes a listener added through addEngineStatusListener.
     */
    public void removeEngineStatusListener(EngineStatusListener listener);
    
    /**
     * Hands a server response, identified by command id and type, to the registered listeners.
     */
    public void dispatchResponse(int commandId, String commandType);
    /**
     * Forwards a presence status to the registered listeners; overloaded with the request form
     * below, so a null argument must be cast to pick one.
     */
    public void dispatchPresenceUpdate(PresenceStatus presenceStatus);
    /**
     * Same dispatch as above, taking the update request form of a presence change.
     */
    public void dispatchPresenceUpdate(PresenceUpdateRequest presenceStatus);
    /**
     * Forwards the result of a get-info call to the registered listeners.
     */
    public void dispatchGetInfoUpdate(GetInfoResponse response);
    /**
     * Reports a failed server command, identified by command id and type, to the registered
     * listeners.
     */
    public void dispatchServerErrorResponse(int commandId, String commandType);
	
    /**
     * Tells callers whether presence can currently be queried or dispatched.
     */
    public boolean isPresenceResourceAvailable();

	/**
	 * Gives access to the monitor of client activity held by the engine.
	 */
	public ClientActivityMonitor getClientActivityMonitor();
    /**
     * Gives access to the voicemail handler held by the engine.
     */
    public VoicemailHandler getVoicemailHandler();

    /** Gets the handler of the user's CES devices (ring phones). */
    public DeviceHandler getDeviceHandler();
}
