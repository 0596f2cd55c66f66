/*
 * Places a callback call: the server is asked to connect the user's configured call device, the
 * from number, to the dialled number. makeCall records the activity and number and, when no
 * contact was given, starts local contact matching. It then either asks MainActivity to show a
 * confirmation alert or goes straight to makeAndStartCall. makeAndStartCall builds a CallBack
 * request, registers this object as a server response listener and runs the request on a
 * TraverseThread. traverseFinished and responseReceived report failures through error dialogs that
 * MainActivity shows, and both unregister the listener.
 */
package com.jaltatia.android.flare.calls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.match.ContactMatchCallback;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.match.ContactMatcherUtil;
import com.jaltatia.android.onex.engine.ServerOpResult;
import com.jaltatia.android.onex.engine.ServerResponseListener;
import com.jaltatia.android.onex.engine.TraverseFinishedListener;
import com.jaltatia.android.onex.engine.TraverseThread;
import com.jaltatia.android.onex.handlers.CallFailedException;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.enums.ErrorCode;
import com.jaltatia.onex.hss.shared.objects.CallBack;
import com.jaltatia.onex.hss.shared.objects.UserSettings;

/**
 * This class implements make callback call using the call device configured for the user.
 * The call is routed from call device to configured 'to' number.
 */
public class CallbackCall implements OutgoingCall, TraverseFinishedListener,
        ContactMatchCallback, ServerResponseListener  {

    /**
     * Set by makeCall or makeAndStartCall and used as the Context for every dialog intent, so one
     * of them must run before any error can be shown.
     */
    private Activity activity;
    private final Logger log = LoggerFactory.getLogger(CallbackCall.class);
    private final Resources resources;
    private final CesEngine cesEngine;
    private final DeviceHandler deviceHandler;
    private final ContactMatcher contactMatcher;
    /**
     * May be replaced later by the result of local matching in contactMatchResult, and is read by
     * showAlertDialog for the contact ID extra.
     */
    private Contact contact;
    /**
     * Starts empty, so contactShortNumberMatching does nothing until makeCall has stored a number.
     */
    private String callToNumber = "";
    /**
     * When true, makeCall shows the callback alert instead of placing the call immediately.
     */
    private final boolean displayCallbackAlert;

    public CallbackCall(Resources resources, CesEngine engine, DeviceHandler deviceHandler, ContactMatcher contactMatcher,
                        Contact contact, boolean displayCallbackAlert) {
        this.resources = resources;
        this.cesEngine = engine;
        this.deviceHandler = deviceHandler;
        this.contactMatcher = contactMatcher;
        this.contact = contact;
        this.displayCallbackAlert = displayCallbackAlert;
    }

    @Override
    public void makeCall(Activity activity, MakeCallConfiguration data) {
        this.activity = activity;
        callToNumber = data.getNumber();


        // Without a contact, a placeholder built from the number is stored first so that later
        // code has a non-null contact. The matcher reports back through contactMatchResult.
        if (contact == null) {
            // Contact was not set within the intent.
            contact = ContactMatcherUtil.createEmptyContact(callToNumber, "");
            // Initiate local matching by phone number.
            contactMatcher.match(this, ContactMatcher.Modality.PHONE, callToNumber);
        }

        // In the alert path no request is sent here; only the alert is shown, with the to number,
        // the from number and, if present, the contact ID.
        if (displayCallbackAlert) {
            showAlertDialog();
        } else {
            makeAndStartCall(activity, callToNumber);
        }
    }

    /**
     * Invoke leg1 of a callback between the from and to phone number
     */
    public void makeAndStartCall(Activity activity, String toNumber) {
        this.activity = activity;

        log.debug("makeCallBack to {}", toNumber);
        // The from number can be empty when no call device is configured. The request is still
        // built and sent with it, because getFromNumber only logs the problem.
        String fromNumber = getFromNumber();

        CallBack callBack = createCallBackObject(toNumber, fromNumber);
        log.debug("Callback request from {} to {}", fromNumber, toNumber);

        try {
            beginCall(callBack);
        } catch (CallFailedException e) {
            log.error("CallFailed Exception during callback", e);
            showErrorDialog(resources.getString(R.string.app_error_in_callback));
        }
    }

    /**
     * Looks up the call device chosen by the device handler and returns its number. It returns an
     * empty string when no device ID is set. When an ID is set but its number is blank, it logs an
     * error and returns that blank value.
     */
    private String getFromNumber() {
        String usingDeviceId = deviceHandler.getCallUsingDevice();
        String fromNumber = "";
        log.debug("createCallBackObject: using device: {}", usingDeviceId);
        if (!TextUtils.isEmpty(usingDeviceId)) {
            fromNumber = deviceHandler.getNumberFromId(usingDeviceId);
            // If the "using" device ID has been set, then the device number should not be blank
            if (TextUtils.isEmpty(fromNumber)) {
                log.error("Callback Error: call device number is blank");
            }
        } else {
            log.error("Callback Error: call device ID is not set");
        }
        return fromNumber;
    }

    private CallBack createCallBackObject(String toNumber, String fromNumber) {
        CallBack callBack = new CallBack();
        callBack.setCallFromNumber(fromNumber);
        callBack.setCallToNumber(toNumber);
        callBack.setDtmfEnabled(getDtmfServerSetting());
        // A wait time of 0 is sent with every callback request.
        callBack.waitTime = 0;
        return callBack;
    }

    private boolean getDtmfServerSetting() {
        UserSettings userSettings = cesEngine.getSettingsHandler().getUserSettings();
        // When the settings handler has no user settings yet, DTMF is reported as disabled.
        return userSettings != null ? userSettings.isDtmfEnabled() : false;
    }

    private void beginCall(CallBack callback) throws CallFailedException {
        // When offline, cleanUp runs before the exception is thrown. makeAndStartCall catches the
        // exception and shows the generic callback error.
        if (cesEngine.isConnectedToNetwork()) {
            // The listener is registered before the thread starts, so server responses that arrive
            // while the request is running reach responseReceived.
            cesEngine.addServerResponseListener(this);
            // new Handler() binds to the calling thread's Looper, so beginCall must be called on a
            // thread that has one, such as the main thread.
            TraverseThread.createTraverseThread("call", APIType.CALL_BACK,
                    callback, this, new Handler(), cesEngine);
        } else {
            cleanUp();
            throw new CallFailedException();
        }
    }

    @Override
    public void traverseFinished(ServerOpResult result) {
        log.debug("Traverse finished: {}", result.getResultCode());
        // Fallback text is used only when both the result message and the detail message are
        // empty. If only one is empty, both are passed through unchanged.
        if (!result.isSuccess()) {
            String resultMessage = result.getResultMessage();
            String errorDetails = result.getDetailMessage();
            if(TextUtils.isEmpty(resultMessage) && TextUtils.isEmpty(errorDetails)) {
                resultMessage = resources.getString(R.string.callback_connection_error);
                errorDetails = resources.getString(R.string.callback_connection_error_details);
            }
            showErrorDialog(resultMessage, errorDetails);
        }
        // Runs on success as well as failure, so the listener never stays registered after the
        // request ends.
        cleanUp();
    }

    /**
     * From {@link ContactMatchCallback} passes contact that object was given or {@code null}
     * if contact was not found by local matching
     * @param contact - found contact
     */
    @Override
    public void contactMatchResult(Contact contact) {
        // Start short number matching if no match results were returned
        if (contact == null) {
            // Local matching found nothing, so short-number matching is tried for analytics only.
            // The placeholder contact is kept.
            contactShortNumberMatching();
        } else {
            this.contact = contact;

        }
    }

    /**
     * Starts short number matching
     */
    private void contactShortNumberMatching() {
        // Start short number matching if number was provided and no match results were returned
        if (!TextUtils.isEmpty(callToNumber)) {
            // Only runs when makeCall has stored a non-empty number.
            contactMatcher.matchShortNumbersForAnalytics(callToNumber);
        }
    }

    @Override
    public void responseReceived(int responseCode, String errMsg) {
        // Only these two error codes lead to an error dialog and early cleanup. Any other code is
        // ignored, and the listener stays registered until traverseFinished.
        ErrorCode error = ErrorCode.lookup(responseCode);
        if (error == ErrorCode.CALLBACK_FAILED_WITH_INTERNAL_ERROR || error == ErrorCode.NO_MOBILE_TELEPHONY_RESOURCE) {
            showErrorDialog(errMsg);
            cleanUp();
        }
    }

    /**
     * Request that the main activity starts the CES callback alert dialog.
     */
    private void showAlertDialog() {

        log.debug("Showing CES callback alert dialog");
        Bundle intentExtras = new Bundle();
        // MainActivity reads these extra keys, so they must match the ones it looks up. The
        // contact ID is left out when contact is null.
        intentExtras.putString("CES-callback-alert-to-number", callToNumber);
        intentExtras.putString("CES-callback-alert-from-number", getFromNumber());
        if (contact != null) {
            intentExtras.putString("CES-callback-alert-contact-ID", contact.getUniqueAddressForMatching());
        }
        sendIntentToMainActivity(activity, "com.jaltatia.android.flare.CES_CALLBACK_ALERT_DIALOG", intentExtras);
    }

    /**
     * Request that the main activity starts the CES callback error dialog.
     */
    private void showErrorDialog(String errorMessage) {
        // The one-argument form uses the generic callback error title as the result message and
        // the given text as the detail.
        showErrorDialog(resources.getString(R.string.callback_error_title), errorMessage);
    }

    /**
     * Request that the main activity starts the CES callback error dialog.
     */
    private void showErrorDialog(String resultMessage, String errorMessage) {

        log.debug("Showing CES callback error dialog}");

        // Capacity 2 matches the two extras put in below.
        Bundle intentExtras = new Bundle(2);
        intentExtras.putString("CES-callback-error-result-message", resultMessage);
        intentExtras.putString("CES-callback-error-detail-message", errorMessage);
        sendIntentToMainActivity(activity, "com.jaltatia.android.flare.CES_CALLBACK_ERROR_DIALOG", intentExtras);
    }

    private static void sendIntentToMainActivity(Context context, String intentAction, Bundle intentExtras) {
        // An explicit intent to MainActivity carries the action that tells it which dialog to
        // show. FLAG_ACTIVITY_NEW_TASK lets the start succeed even from a context that is not an
        // activity.
        context.startActivity(new Intent(intentAction, null, context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(intentExtras));
    }

    private void cleanUp() {
        // Needed in every exit path of a request, or this object would go on receiving server
        // responses after the call attempt ended.
        cesEngine.removeServerResponseListener(this);
    }
}
