/*
 * Turns a parsed deep-link URI into an action. A non-empty session id opens the web-portal join
 * dialog; otherwise the action type routes to configuration import, an audio or video call, or
 * opening a messaging conversation. A call may run at once or after a fixed delay on a Handler,
 * and can store the URI's callback URL in one shared field. That field is later turned into a view
 * intent posted on the same Handler and cleared right after posting, so each stored value is
 * posted at most once. Messaging builds a conversation asynchronously and opens it only from the
 * completion callback.
 */
package com.jaltatia.android.flare.uri;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.MakeCallConfiguration;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.meeting.JoinMeetingFromWebPortalDialog;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.DraftMessage;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.unifiedportal.HTTPUACallInfo;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.clientservices.messaging.AddParticipantAddressesCompletionHandler;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UriHandlerImpl implements UriHandler {

    /**
     * Ten-second wait before a URI-triggered call is placed when outgoing calls are not yet
     * configured.
     */
    private final static int CALL_DELAY_MILLISECONDS = 10000;

    private final Logger log = LoggerFactory.getLogger(UriHandlerImpl.class);
    /**
     * The no-argument constructor binds to the Looper of the constructing thread; both the delayed
     * call and the callback intent run there.
     */
    private final Handler handler = new Handler();
    /**
     * Callback URL waiting to be opened; set by setCallbackUrl or by call handling, and reset to
     * null once its intent has been posted.
     */
    private String callbackUrl;


    @Inject
    protected UriParser uriParser;

    @Inject
    protected JoinMeetingHandlerFactory joinMeetingHandlerFactory;

    @Inject
    protected ConversationManager conversationManager;

    @Inject
    protected MultimediaMessagingManager multimediaMessagingManager;

    @Inject
    protected CallMaker callMaker;

    @Inject
    protected Capabilities capabilities;

    @Inject
    protected FragmentViewController fragmentViewController;

    @Inject
    protected CallOrigination callOrigination;

    @Inject
    protected ConfigurationProxy configurationProxy;

    @Inject
    protected @ApplicationContext Context context;

    @Inject
    protected @DefaultSharedPreferences
    SharedPreferences sharedPreferences;

    private static final String DIALSTRING_SEPARATOR = ",,";
    private static final String TERMINATION_SEPARATOR = "#";

    @Inject
    public UriHandlerImpl() {
    }

    @Override
    public void processJaltatiaUri(Uri deepLinkUri, FragmentActivity activity) {
        UriData uriData = uriParser.parseUri(deepLinkUri);

        if (!TextUtils.isEmpty(uriData.getSessionId())) {
            log.debug("Joining conference calls from web-portal");
            showJoinMeetingDialog(uriData, activity);
        } else {
            switch (uriData.getActionType()) {
                case CONFIG_TYPE:
                    handleConfigAction(uriData);
                    break;
                case AUDIO_TYPE:
                case VIDEO_TYPE:
                    handleCallAction(uriData, activity);
                    break;
                case MESSAGE_TYPE:
                    handleMessageAction(uriData);
                    break;
                default:
                    log.warn("Unexpected Jaltatia Uri type: {}", uriData.getActionType());
            }
        }
    }

    @Override
    public void handleJoinMeetingFromPortal(UriData uriData, FragmentActivity activity) {
        joinMeetingHandlerFactory.createJoinMeetingHandler(activity)
                .joinMeetingWithCheck(uriData.getMeetingId(), uriData.getMeetingPassCode(), uriData.getUserName(),
                "", uriData.getTarget(), uriData.getCorrelationToken(), uriData.getPortalUrl(), uriData.isPresentationOnly(),
                uriData.isVideo(), uriData.getUccpUrl(), uriData.getServiceGWURL(), uriData.getAcBrandingUrl());
    }

    @Override
    public boolean isCallBackUrlSet() {
        return !TextUtils.isEmpty(callbackUrl);
    }

    @Override
    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    @Override
    public void handleCallBackUrl() {
        if (!isCallBackUrlSet()) {
            return;
        }
        handleCallBackUrlInvocation(0);
    }

    @Override
    public void handleCallBackUrlWithDelay(int delayMilliseconds) {
        if (!isCallBackUrlSet()) {
            return;
        }
        handleCallBackUrlInvocation(delayMilliseconds);
    }

    /**
     * The URL is captured into the Runnable before the field is cleared, so clearing at once does
     * not affect the pending intent, and a second call before it runs finds nothing to open.
     */
    private void handleCallBackUrlInvocation(int delayMilliseconds) {
        Runnable r = getCallbackUrlRunnable(callbackUrl);
        handler.postDelayed(r, delayMilliseconds);
        clearCallBackUrl();
    }

    @Override
    public void clearCallBackUrl() {
        setCallbackUrl(null);
    }

    private Runnable getCallbackUrlRunnable(final String callbackUrl) {
        return () -> {
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context and not from an activity; BROWSABLE limits targets to apps that
            // accept browsable links.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(callbackUrl));
            i.addCategory(Intent.CATEGORY_BROWSABLE);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        };
    }

    private void showJoinMeetingDialog(UriData uriData, FragmentActivity activity) {
        // The displayed check keeps a repeated link from stacking a second join dialog on the same
        // fragment manager.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (!JoinMeetingFromWebPortalDialog.isJoinMeetingFragmentDisplayed(fragmentManager)) {
            JoinMeetingFromWebPortalDialog.showJoinMeetingFromWebPortalDialog(uriData, fragmentManager);
        }
    }

    private void handleCallAction(UriData uriData, FragmentActivity activity) {

        // Without this capability the request ends with a debug log only, and no callback URL is
        // stored either.
        if (!capabilities.can(Capabilities.Capability.JOIN_MEETING_FROM_JALTATIA_URI)) {
            log.debug("Cannot initiate call request as the client is currently in Guest Mode or Named User Mode");
            return;
        }

        // The meeting id, not the target, decides in the three-argument overload whether a direct
        // call or a dial string is used.
        String targetNum = uriData.getMeetingId();

        // If outgoing calls are already configured then don't wait for call maker to be ready
        if (callOrigination.getCallOriginationType().isOutgoingConfigured(capabilities)) {
            handleCallAction(targetNum, uriData, activity);
        }
        // Else handle call after a delay
        else {
            // The lambda holds the same UriData object, so changes made to it during the
            // ten-second wait are seen when the call runs.
            handler.postDelayed(() ->  handleCallAction(targetNum, uriData, activity), CALL_DELAY_MILLISECONDS);
        }

        // Stored whether the call ran or was only scheduled; an empty callback URL leaves any
        // earlier stored URL in place.
        String callbackUrl = uriData.getCallbackURL();
        if(!TextUtils.isEmpty(callbackUrl)) {
            this.callbackUrl = callbackUrl;
        }
    }

    private void handleCallAction(String targetNum, UriData uriData, FragmentActivity activity) {
        // With no meeting id, the call falls back to a confirmed dial string. Otherwise VOIP
        // either joins a presentation-only meeting over HTTP or places a normal call, and any
        // other origination type also uses the dial string.
        if(TextUtils.isEmpty(targetNum)){
            handleCallActionWithDialString(uriData, activity);
        }
        else if (!TextUtils.isEmpty(targetNum)) {
            CallOrigination.CallOriginationType callOriginationType = callOrigination.getCallOriginationType();
            if (callOriginationType == CallOrigination.CallOriginationType.VOIP) {
                if(uriData.isPresentationOnly()) {
                    // view-only meetings are VOIP as well
                    try {
                        // getPortalUrl fills two argument positions; if building HTTPUACallInfo
                        // throws MalformedURLException, the join is skipped and only a debug log
                        // is written.
                        joinMeetingHandlerFactory.createJoinMeetingHandler(activity)
                                .joinMeeting(new HTTPUACallInfo(uriData.getMeetingId(), uriData.getMeetingPassCode(), uriData.getUserName(),
                                "", "", uriData.getCorrelationToken(), uriData.getPortalUrl(), uriData.isPresentationOnly(), uriData.isVideo(), uriData.getPortalUrl()));
                    } catch (MalformedURLException e) {
                        log.debug("Exception occurred while parsing portal URL", e.getMessage());
                    }
                } else {
                    MakeCallConfiguration callConfig = new MakeCallConfiguration(uriData);
                    callMaker.makeCall(callConfig, activity);
                }
            } else {
                handleCallActionWithDialString(uriData, activity);
            }
        }
    }

    private void handleMessageAction(UriData uriData) {
        // Without messaging capability the user sees a short toast and no conversation is created.
        if (!capabilities.can(Capabilities.Capability.MESSAGING)) {
            log.debug("Cannot initiate conversation");
            Toast.makeText(context, R.string.messaging_conversation_create_failed_due_to_messaging_capability_error, Toast.LENGTH_SHORT).show();
            return;
        }

        String targetNum = uriData.getTarget();
        if (!TextUtils.isEmpty(targetNum)) {
            createAndOpenConversation(uriData, targetNum);
        }
    }

    private void createAndOpenConversation(final UriData uriData, String targetNum) {
        String ownAddress = multimediaMessagingManager.getSelfAddress();
        if (TextUtils.isEmpty(ownAddress)) {
            log.warn("Cannot start conversation because self address is not available");
            Toast.makeText(context, R.string.messaging_conversation_creation_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // The target may list several comma-separated addresses, for example "a,b" gives [a, b],
        // and the user's own address is then appended, giving [a, b, self].
        final List<String> messagingAddresses = StringUtil.splitStringByCharacter(targetNum, ',');
        messagingAddresses.add(ownAddress);
        final Conversation conversation = multimediaMessagingManager.createConversation();

        if (conversation != null) {
            // Adding participants is asynchronous; onSuccess opens the conversation, and onError
            // shows a toast and leaves it unopened.
            multimediaMessagingManager.addParticipantsToConversation(conversation, messagingAddresses, new AddParticipantAddressesCompletionHandler() {
                        @Override
                        public void onSuccess(List<MessagingParticipant> participants) {
                            logNotAddedParticipants(participants, messagingAddresses);
                            openConversation(uriData.getMessageBody(), conversation.getId());
                        }

                        @Override
                        public void onError(MessagingException e) {
                            log.debug("Could not add participants to conversation. Error: {}", e);
                            Toast.makeText(context, R.string.messaging_conversation_creation_error, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            log.warn("Cannot start conversation - conversation is null");
            Toast.makeText(context, R.string.messaging_conversation_creation_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void logNotAddedParticipants(List<MessagingParticipant> addedParticipants, List<String> addresses) {
        // Only a size difference triggers the check. Example: addresses [a, b, self] with
        // participants a and self returned leaves [b] after removeAll, and that is logged. The
        // passed list is changed in place.
        if (addresses.size() != addedParticipants.size()) {
            List<String> participantAddresses = new ArrayList<>();
            for (MessagingParticipant participant : addedParticipants) {
                participantAddresses.add(participant.getAddress());
            }

            addresses.removeAll(participantAddresses);
            log.debug("Participants not added to conversation: {}", addresses);
        }
    }

    private void openConversation(String messageBody, String conversationId) {
        // A non-empty body is saved as the conversation's draft before the intent is sent; an
        // empty body opens the conversation with no draft.
        if (!TextUtils.isEmpty(messageBody)) {
            // Save the message body as a draft of the conversation
            SpannableString string = new SpannableString(messageBody);
            DraftMessage draftMessage = new DraftMessage(string, conversationId);

            conversationManager.saveDraftMessageForConversation(draftMessage);
        }

        // The conversation is opened by handing fragmentViewController an intent whose
        // "conversationId" extra names it.
        Intent messageIntent = new Intent();
        messageIntent.putExtra("conversationId", conversationId);
        fragmentViewController.onNewIntent(messageIntent);
    }

    private void handleConfigAction(UriData uriData) {
        if (DeskPhonePlatformFacade.isDeskPhoneModel()) {
            log.debug("Ignoring Jaltatia URI config because running on deskphone");
            return;
        }
        String configUrl = uriData.getTarget();
        if (TextUtils.isEmpty(configUrl)) {
            log.debug("Target URL in the uriData is null");
            return;
        }
        // The URL and reset flag are saved before the URL is parsed, so they stay stored even when
        // parsing fails and no configuration is applied.
        sharedPreferences.edit().putString("prefs_custom_uri_config_url", configUrl)
                .putBoolean("prefs_custom_uri_config_reset_required", uriData.isResetRequested())
                .apply();

        try {
            URL url = new URL(configUrl);
            configurationProxy.applyCustomUriConfigurationWithConfirmation(url);
        } catch (MalformedURLException e) {
            log.warn("Failed to create configUrl. Error = {}", e.getMessage());
        }
    }

    private void handleCallActionWithDialString(UriData uriData, FragmentActivity activity) {
        // Overwrites target on the shared UriData with the full dial string, so the call
        // configuration built next carries it; the object keeps this value afterwards.
        uriData.setTarget(getDialString(uriData));

        MakeCallConfiguration callConfig = new MakeCallConfiguration(uriData);
        callMaker.makeCallWithCallAsConfirmation(callConfig, activity);
    }

    private String getDialString(UriData uriData) {
        // Example: target 5551234, meeting id 987 and passcode 42 give 5551234,,987#,,42#. If the
        // meeting id equals the target ignoring case, for example both 987, only # is added for
        // it, giving 987#,,42#. An empty meeting id or passcode adds nothing for that part.
        String targetNum = uriData.getTarget();
        StringBuilder stringBuilder = new StringBuilder(512);
        stringBuilder.append(targetNum);

        if (!TextUtils.isEmpty(uriData.getMeetingId())) {
            String meetingId = uriData.getMeetingId();
            if (meetingId.equalsIgnoreCase(targetNum)) {
                stringBuilder.append(TERMINATION_SEPARATOR);
            } else {
                stringBuilder.append(DIALSTRING_SEPARATOR).
                        append(uriData.getMeetingId()).
                        append(TERMINATION_SEPARATOR);
            }
        }

        if (!TextUtils.isEmpty(uriData.getMeetingPassCode())) {
            stringBuilder.append(DIALSTRING_SEPARATOR).
                    append(uriData.getMeetingPassCode()).
                    append(TERMINATION_SEPARATOR);
        }

        return stringBuilder.toString();
    }
}
