/*
 * Builds and posts the app's Android notifications. Status, error and active-call notifications go
 * to a bound NotificationService. Incoming-call notifications go straight to
 * NotificationManagerCompat. Until the service binder arrives, newNotification buffers items in a
 * queue; serviceConnected drains it in arrival order and then nulls it, so every later item goes
 * directly to sendNotification. Two static EnumMaps turn each NotificationType into a small icon
 * and a NotificationId, and every mapped type shares the same ongoing id. Before an incoming-call
 * notification is posted, its large icon is circle-cropped through Glide and awaited by a small
 * async task.
 */
package com.jaltatia.android.flare.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.jaltatia.android.flare.KtxAsyncTask;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.incoming.IncomingCall;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.credentials.AccountChangeListener;
import com.jaltatia.android.flare.credentials.AccountChangeNotifier;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.ContactImageCropperFactory;
import com.jaltatia.android.flare.util.DeviceInfoKt;
import com.jaltatia.android.flare.util.ImageProcessorCallback;
import com.jaltatia.android.flare.util.IntentUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Responsible for using android notification mechanism to raise alarms on those ongoing status
 * events that need to be visible from outside of the app.
 */
@Singleton
public class StatusBarNotificationRaiser implements NotificationRaiser,
        AccountChangeListener, NotificationServiceBindController {

    /**
     * Application context used to bind the service, create pending intents, start Glide requests
     * and resolve colors and text.
     */
    @ApplicationContext
    @Inject
    protected Context context;

    /**
     * Source of the app name fallback title, action labels, icon dimensions and decoded large
     * icons.
     */
    @ApplicationResources
    @Inject
    protected Resources resources;

    /**
     * Used only for the incoming-call notifications; those posts bypass NotificationService, so
     * the queue and the connection state do not affect them.
     */
    @Inject
    protected NotificationManagerCompat notificationManager;

    /**
     * Read for the call-notification switch before each incoming-call post, and edited when
     * credentials change.
     */
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    @Inject
    protected ContactImageCropperFactory contactImageCropperFactory;

    /**
     * Lookups are unboxed straight into setSmallIcon(int) and into BitmapFactory. A type passed to
     * the status or active-call paths must therefore have an entry here, because a null from get()
     * fails on unboxing.
     */
    private static final Map<NotificationType, Integer> NOTIFICATION_TYPE_ICON_IDS = new EnumMap<>(NotificationType.class);

    static {
        // !!! Notice !!! this list must be kept up to date.
        // in case of adding new Notification Type it should be added to the Map
        NOTIFICATION_TYPE_ICON_IDS.put(NotificationType.NOTIFY_IDLE, R.drawable.ic_notification_jaltatia_a);
        NOTIFICATION_TYPE_ICON_IDS.put(NotificationType.NOTIFY_ACTIVE_SERVER_REGISTRATION, R.drawable.ic_notification_jaltatia_a);
        // The error-state types use the error drawable, which createErrorNotificationItem also
        // sets directly for every error notification.
        NOTIFICATION_TYPE_ICON_IDS.put(NotificationType.NOTIFY_SERVER_REGISTRATION_ERROR, R.drawable.ic_notification_error);
        NOTIFICATION_TYPE_ICON_IDS.put(NotificationType.NOTIFY_LIMITED_VOIP_SERVICE, R.drawable.ic_notification_error);
        NOTIFICATION_TYPE_ICON_IDS.put(NotificationType.NOTIFY_FORCE_LOGOUT_NOTIFICATION, R.drawable.ic_notification_error);
        NOTIFICATION_TYPE_ICON_IDS.put(NotificationType.NOTIFY_ACTIVE_VOIP_CALL, R.drawable.ic_notification_active_call);
        NOTIFICATION_TYPE_ICON_IDS.put(NotificationType.NOTIFY_ACTIVE_VOIP_CALL_AUDIO_MUTED, R.drawable.ic_notification_mute);
        NOTIFICATION_TYPE_ICON_IDS.put(NotificationType.NOTIFY_ACTIVE_VOIP_CALL_LECTURE_MUTED, R.drawable.ic_notification_mute);
        NOTIFICATION_TYPE_ICON_IDS.put(NotificationType.NOTIFY_ACTIVE_VOIP_CALL_RECORDING, R.drawable.ic_notification_active_call);
    }

    /**
     * Every entry maps to ONGOING_NOTIFICATION. Its int value is both the posted notification id
     * and the PendingIntent request code in the raise methods. So with FLAG_UPDATE_CURRENT, a
     * later raise with an equivalent intent updates the extras of the earlier PendingIntent.
     */
    private static final Map<NotificationType, NotificationId> NOTIFICATION_TYPE_NOTIFICATION_ID = new EnumMap<>(NotificationType.class);
    static {
        // !!! Notice !!! this list must be kept up to date.
        // in case of adding new Notification Type it should be added to the Map
        NOTIFICATION_TYPE_NOTIFICATION_ID.put(NotificationType.NOTIFY_IDLE, NotificationId.ONGOING_NOTIFICATION);
        NOTIFICATION_TYPE_NOTIFICATION_ID.put(NotificationType.NOTIFY_ACTIVE_SERVER_REGISTRATION, NotificationId.ONGOING_NOTIFICATION);
        NOTIFICATION_TYPE_NOTIFICATION_ID.put(NotificationType.NOTIFY_SERVER_REGISTRATION_ERROR, NotificationId.ONGOING_NOTIFICATION);
        NOTIFICATION_TYPE_NOTIFICATION_ID.put(NotificationType.NOTIFY_LIMITED_VOIP_SERVICE, NotificationId.ONGOING_NOTIFICATION);
        NOTIFICATION_TYPE_NOTIFICATION_ID.put(NotificationType.NOTIFY_FORCE_LOGOUT_NOTIFICATION, NotificationId.ONGOING_NOTIFICATION);
        NOTIFICATION_TYPE_NOTIFICATION_ID.put(NotificationType.NOTIFY_ACTIVE_VOIP_CALL, NotificationId.ONGOING_NOTIFICATION);
        NOTIFICATION_TYPE_NOTIFICATION_ID.put(NotificationType.NOTIFY_ACTIVE_VOIP_CALL_AUDIO_MUTED, NotificationId.ONGOING_NOTIFICATION);
        NOTIFICATION_TYPE_NOTIFICATION_ID.put(NotificationType.NOTIFY_ACTIVE_VOIP_CALL_RECORDING, NotificationId.ONGOING_NOTIFICATION);
        NOTIFICATION_TYPE_NOTIFICATION_ID.put(NotificationType.NOTIFY_ACTIVE_VOIP_CALL_LECTURE_MUTED, NotificationId.ONGOING_NOTIFICATION);
    }

    /**
     * Instance logger; the static async task fetches its own logger because it has no access to
     * this field.
     */
    private final Logger log = LoggerFactory.getLogger(StatusBarNotificationRaiser.class);

    /**
     * Null until the binder is received and again after onServiceDisconnected. The cancel methods
     * and sendNotification do nothing while it is null.
     */
    private NotificationService notificationService;
    /**
     * FIFO buffer for items raised before the first connection. After serviceConnected drains it,
     * it is set to null, and newNotification never queues again.
     */
    private Queue<NotificationItem> queuedItems = new LinkedList<>();

    /**
     * The same instance must be passed to bindService and unbindService, so it is held in a final
     * field rather than created per call.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            serviceConnected(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the service reference is cleared, and the queue stays null. Items raised from
            // now until a reconnect reach sendNotification and are dropped there.
            log.error("Disconnected from NotificationService");
            notificationService = null;
        }
    };

    /**
     * Field injection runs after this constructor, so the constructor only registers the listener
     * and must not touch context, resources or preferences.
     */
    @Inject
    public StatusBarNotificationRaiser(AccountChangeNotifier accountChangeNotifier) {
        accountChangeNotifier.addAccountChangeListener(this);
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. The returned flag is only logged.
     * The binder arrives later, asynchronously, through serviceConnection and serviceConnected.
     */
    @Override
    public void bindNotificationService() {
        Intent intent = new Intent(context, NotificationService.class);
        boolean bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        log.debug("bindNotificationService() {}", bound ? "success" : "failure");
    }

    /**
     * Cancels first, while notificationService is still set, so the service's notifications are
     * removed before the binding is released.
     */
    @Override
    public void unbindNotificationService() {
        cancelAllNotifications();
        context.unbindService(serviceConnection);
    }

    /**
     * Synchronized together with newNotification. This means no item can be added between draining
     * the queue and nulling it. A binder of any other type is ignored, and the queue is kept for a
     * later connection.
     */
    synchronized void serviceConnected(IBinder iBinder) {
        log.debug("Connected to NotificationService");
        if (iBinder instanceof NotificationService.NotificationServiceBinder) {
            // The service must be assigned before the drain, because sendNotification drops items
            // while notificationService is null.
            this.notificationService = ((NotificationService.NotificationServiceBinder)iBinder).getNotificationService();
            // Sends the items oldest first. With the shared ongoing id, the last queued item is
            // the one that remains showing.
            while (queuedItems.peek() != null) {
                sendNotification(queuedItems.remove());
            }
            // Marks the first connection as done. From here on, newNotification sends directly
            // even if the service is lost later.
            queuedItems = null;
        }
    }

    /**
     * Resolves the type to its id via the map; with the current entries every type cancels the
     * shared ongoing slot. A type missing from the map fails on getNotificationId.
     */
    @Override
    public void cancelNotification(NotificationType notificationType) {
        if (notificationService != null) {
            final int notificationId = NOTIFICATION_TYPE_NOTIFICATION_ID.get(notificationType).getNotificationId();
            notificationService.cancel(notificationId);
        }
    }

    /**
     * Passes the raw id through; it is a no-op while the service is not connected, and no queued
     * item is removed.
     */
    @Override
    public void cancelNotification(int tagId) {
        if (notificationService != null) {
            notificationService.cancel(tagId);
        }
    }

    /**
     * Cancels by tag and id; items posted through sendNotification use a null tag, so a non-null
     * tag does not match those.
     */
    @Override
    public void cancelNotification(String tag, int tagId) {
        if (notificationService != null) {
            notificationService.cancel(tag, tagId);
        }
    }

    /**
     * Does nothing before the connection, so queued items still post once the service connects.
     */
    @Override
    public void cancelAllNotifications() {
        if (notificationService != null) {
            notificationService.cancelAll();
        }
    }

    /**
     * An item is queued only in the window before the first connection. In every other state it is
     * handed to sendNotification, which may drop it.
     */
    private synchronized void newNotification(NotificationItem ni) {
        if (notificationService == null && queuedItems != null) {
            queuedItems.add(ni);
        } else {
            sendNotification(ni);
        }
    }

    /**
     * Posts with a null tag, under the id carried by the item. The item is silently discarded
     * while the service is disconnected.
     */
    private void sendNotification(NotificationItem ni) {
        if (notificationService != null) {
            Notification notification = ni.getNotification();
            notificationService.notify(null, ni.getNotificationId(), notification);
        }
    }

    /**
     * The notification id doubles as the request code. FLAG_UPDATE_CURRENT plus the immutable flag
     * from IntentUtil make a repeat raise refresh the existing PendingIntent instead of creating a
     * new one.
     */
    @Override
    public void raiseStatusNotification(Intent notificationIntent, String description, NotificationType notificationType, int priority) {
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                NOTIFICATION_TYPE_NOTIFICATION_ID.get(notificationType).getNotificationId(),
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | IntentUtil.getPendingIntentImmutableFlag()
        );
        NotificationItem item = createStatusNotificationItem(description, notificationType, pendingIntent, priority);
        newNotification(item);
    }

    /**
     * Passes an empty title. TextUtils.isEmpty("") is true, so the error builder shows the app
     * name as the title.
     */
    @Override
    public void raiseErrorNotification(Intent notificationIntent, CharSequence description, NotificationType notificationType, int priority) {
        raiseErrorNotification(notificationIntent, "", description, notificationType, priority);
    }

    /**
     * Same PendingIntent scheme as the status path; only the builder differs.
     */
    @Override
    public void raiseErrorNotification(Intent notificationIntent, String title, CharSequence description, NotificationType notificationType, int priority){
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                NOTIFICATION_TYPE_NOTIFICATION_ID.get(notificationType).getNotificationId(),
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | IntentUtil.getPendingIntentImmutableFlag()
        );
        NotificationItem item = createErrorNotificationItem(title, description, notificationType, pendingIntent,  priority);
        newNotification(item);
    }

    /**
     * The event decides whether the call controls and timer are added; see
     * createActiveCallNotificationItem.
     */
    @Override
    public void raiseActiveCallNotification(Intent notificationIntent, String title, CharSequence description, NotificationType notificationType, NotificationEvent activeNotificationEvent, int priority) {
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                NOTIFICATION_TYPE_NOTIFICATION_ID.get(notificationType).getNotificationId(),
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | IntentUtil.getPendingIntentImmutableFlag()
        );
        NotificationItem item = createActiveCallNotificationItem(title, description, notificationType, pendingIntent, activeNotificationEvent, priority);
        newNotification(item);
    }

    /**
     * Ongoing, alert-once and non-auto-cancel settings let repeated raises for the same call
     * update the entry without re-alerting. They also keep it from being dismissed by a tap or a
     * swipe.
     */
    private NotificationItem createActiveCallNotificationItem(CharSequence title, CharSequence description, NotificationType notificationType, PendingIntent pendingIntent, NotificationEvent notificationEvent, int priority) {
        log.debug("Raising active call notification: {}, {}, {}, {}", description, notificationType, NOTIFICATION_TYPE_NOTIFICATION_ID.get(notificationType), priority);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "200_active_call_notifications")
                .setSmallIcon(NOTIFICATION_TYPE_ICON_IDS.get(notificationType))
                .setContentTitle(TextUtils.isEmpty(title) ? resources.getString(R.string.app_name) : title)
                .setContentText(description)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(false)
                .setPriority(priority);
        // Only an ActiveCallControlEvent gets the timer, the end-call button and the large icon.
        // Any other event, null included, takes the else branch and gets a notification without
        // buttons.
        if (notificationEvent instanceof ActiveCallControlEvent) {
            addActiveCallNotificationButtons(notificationBuilder, (ActiveCallControlEvent) notificationEvent);
        } else {
            notificationBuilder.mActions.clear();
        }
        // The item carries the mapped id, the type and the built Notification; newNotification
        // then decides whether it is queued or sent.
        return new NotificationItem(NOTIFICATION_TYPE_NOTIFICATION_ID.get(notificationType), notificationType, notificationBuilder.build());
    }

    /**
     * setWhen with the call start time plus setUsesChronometer makes the shade show the time
     * elapsed since the call began, not the time of the post.
     */
    private void addActiveCallNotificationButtons(NotificationCompat.Builder notificationBuilder, ActiveCallControlEvent notificationEvent) {
        notificationBuilder.setWhen(notificationEvent.getStartTimeMillis());
        notificationBuilder.setUsesChronometer(true);
        notificationBuilder.setChannelId("200_active_call_notifications");
        addEndAction(notificationEvent, notificationBuilder);
        // The lecture-muted type keeps only its small icon. Every other type decodes its own
        // mapped drawable as the large icon, so the same NOTIFICATION_TYPE_ICON_IDS entry must
        // exist here too.
        if(notificationEvent.getNotificationType() != NotificationType.NOTIFY_ACTIVE_VOIP_CALL_LECTURE_MUTED){
            Bitmap largeIcon = BitmapFactory.decodeResource(resources, NOTIFICATION_TYPE_ICON_IDS.get(notificationEvent.getNotificationType()));
            notificationBuilder.setLargeIcon(largeIcon);
        }

    }

    /**
     * Adds the single end-call button; its PendingIntent comes from the event, so the event owns
     * what ending the call does.
     */
    private void addEndAction(ActiveCallControlEvent notificationEvent, NotificationCompat.Builder notificationCompat) {

        NotificationCompat.Action endCallAction = new NotificationCompat.Action.Builder(
                R.drawable.ic_notification_action_button_end_call,
                resources.getString(R.string.desc_active_call_endcall),
                notificationEvent.getEndCallIntent())
                .build();
        notificationCompat.addAction(endCallAction);
    }

    /**
     * The title is always the app name, and the description is the only varying text, on the
     * status channel.
     */
    private NotificationItem createStatusNotificationItem(CharSequence description, NotificationType notificationType, PendingIntent pendingIntent, int priority) {
        log.debug("Raising status notification: {}, {}, {}, {}", description, notificationType, NOTIFICATION_TYPE_NOTIFICATION_ID.get(notificationType), priority);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "100_status_notifications")
                .setSmallIcon(NOTIFICATION_TYPE_ICON_IDS.get(notificationType))
                .setContentTitle(resources.getString(R.string.app_name))
                .setContentText(description)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(false)
                .setPriority(priority);
        // Clears the builder's public action list directly.
        notificationBuilder.mActions.clear();
        return new NotificationItem(NOTIFICATION_TYPE_NOTIFICATION_ID.get(notificationType), notificationType, notificationBuilder.build());
    }

    /**
     * Uses the fixed error drawable and a deep red accent, whatever the map holds for the type.
     * The map lookups here serve only the id and the log.
     */
    private NotificationItem createErrorNotificationItem(CharSequence title, CharSequence description, NotificationType notificationType, PendingIntent pendingIntent, int priority) {
        log.debug("Raising error notification: {}, {}, {}, {}", description, notificationType, NOTIFICATION_TYPE_NOTIFICATION_ID.get(notificationType), priority);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "150_error_notifications")
                .setSmallIcon(R.drawable.ic_notification_error)
                .setContentTitle(TextUtils.isEmpty(title) ? resources.getString(R.string.app_name) : title)
                .setContentText(description)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(false)
                .setColor(ContextCompat.getColor(context, R.color.deep_red))
                .setPriority(priority);
        notificationBuilder.mActions.clear();
        return new NotificationItem(NOTIFICATION_TYPE_NOTIFICATION_ID.get(notificationType), notificationType, notificationBuilder.build());
    }


    /**
     * Without a large icon the call notification is posted at once. With one, Glide circle-crops
     * it to the platform large-icon size first, and posting waits for that load.
     */
    @Override
    public void raiseIncomingCallNotification(IncomingCall incomingCall) {
        Bitmap largeIcon = incomingCall.getNotificationLargeIcon();
        if (largeIcon == null) {
            createAndRaiseIncomingCallNotification(incomingCall, largeIcon);
        } else {
            Resources resources = this.resources;
            int width_px = (int) resources.getDimension(android.R.dimen.notification_large_icon_width);
            int height_px = (int) resources.getDimension(android.R.dimen.notification_large_icon_height);

            final FutureTarget<Bitmap> futureTarget = Glide.with(context)
                    .asBitmap()
                    .load(largeIcon)
                    .circleCrop()
                    .dontAnimate()
                    .submit(ViewUtil.dp2px(resources, width_px), ViewUtil.dp2px(resources, height_px));

            // Runs once the bitmap is ready. It posts only if the call was not answered during the
            // load, then clears the Glide target in both cases to release the request.
            new GetImageFromFutureTargetAsyncTask(processedImage -> {
                if (!incomingCall.isAnswered()) {
                    createAndRaiseIncomingCallNotification(incomingCall, processedImage);
                }
                Glide.with(context).clear(futureTarget);
            }).execute(futureTarget);
        }
    }

    /**
     * The preference is checked at post time, which for the image path is after the Glide load
     * finishes.
     */
    private void createAndRaiseIncomingCallNotification(IncomingCall incomingCall, Bitmap largeIcon) {
        if (PreferencesUtil.isCallNotificationsEnabled(preferences)) {
            NotificationCompat.Builder notificationBuilder = createIncomingCallNotificationItem(incomingCall);
            raiseIncomingCallNotificationWithLargeIcon(notificationBuilder, largeIcon);
        }
    }

    /**
     * Reuses the INCOMING_CALL id, so this summary replaces any single incoming-call notification
     * showing under that id.
     */
    @Override
    public void raiseMultipleIncomingCallsNotification(List<IncomingCall> incomingCalls) {
        if (PreferencesUtil.isCallNotificationsEnabled(preferences)) {
            NotificationCompat.Builder notificationBuilder = createNotificationItemForMultipleIncomingCalls(incomingCalls);
            notificationManager.notify(NotificationId.INCOMING_CALL.getNotificationId(), notificationBuilder.build());
        }
    }

    /**
     * A null icon leaves the builder without a large icon; this is the path taken when the call
     * had no image.
     */
    private void raiseIncomingCallNotificationWithLargeIcon(NotificationCompat.Builder notificationBuilder, Bitmap largeIcon) {
        if (largeIcon != null) {
            notificationBuilder.setLargeIcon(largeIcon);
        }
        log.debug("raiseIncomingCallNotificationWithLargeIcon");

        notificationManager.notify(NotificationId.INCOMING_CALL.getNotificationId(), notificationBuilder.build());
    }

    /**
     * The ignore intent serves as both the ignore button and the delete intent, so swiping the
     * notification away takes the same action as pressing Ignore.
     */
    private NotificationCompat.Builder createIncomingCallNotificationItem(IncomingCall incomingCall) {
        PendingIntent answerIntent = CallUtil.createAnswerCallPendingIntent(context, incomingCall.getCallType(), incomingCall.getCallId());
        PendingIntent ignoreIntent = CallUtil.createIgnoreCallPendingIntent(context, incomingCall.getCallType(), incomingCall.getCallId());

        Intent activityIntent = IntentUtil.createIncomingCallActivityIntentIfRunning(context);
        // Uses the fixed incoming-call request code, so the single-call and multiple-call
        // notifications share and update one activity PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                IntentConstants.INCOMING_CALL_REQUEST_CODE,
                activityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | IntentUtil.getPendingIntentImmutableFlag()
        );

        CharSequence title = incomingCall.getNotificationTitle();
        CharSequence description = incomingCall.getNotificationText();
        log.debug("createIncomingCallNotificationItem: {}; {}", title, description);

        // DEFAULT_ALL turns on the default sound, vibration and lights. High priority and the call
        // category mark it as a call alert, and auto-cancel removes it once it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "210_incoming_call_notifications")
                .setSmallIcon(R.drawable.ic_notification_incoming_audio_24dp)
                .setContentTitle(title)
                .setContentText(description)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(ignoreIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_CALL)
                .setAutoCancel(true);

        // Full screen intents are not used on Chromebooks.
        if (!DeviceInfoKt.isRunningOnChromebook(context)) {
            // The full-screen intent reuses the content intent, so the full-screen launch and a
            // tap open the same activity.
            notificationBuilder.setFullScreenIntent(pendingIntent, true);
        }

        // Replaces the audio icon set on the builder just above when the call supports video.
        if (incomingCall.isVideoSupported()) {
            notificationBuilder.setSmallIcon(R.drawable.ic_notification_incoming_video_24dp);
        }

        if (!incomingCall.isAnswered() || !incomingCall.isIgnored()) {
            addAnswerAction(incomingCall, answerIntent, notificationBuilder);
            addAnswerVideoAction(incomingCall, notificationBuilder);
            addIgnoreAction(incomingCall, ignoreIntent, notificationBuilder);
        }
        return notificationBuilder;
    }

    /**
     * Colors the whole label, from index 0 to its length, with the given color resource, and
     * applies no span flags.
     */
    private Spannable getActionText(@StringRes int stringId, @ColorRes int colorId) {
        CharSequence text = context.getText(stringId);
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(colorId)),
                0, spannable.length(), 0
        );
        return spannable;
    }

    /**
     * setShowsUserInterface(true) marks this button as one that opens UI, unlike the ignore
     * button.
     */
    private void addAnswerAction(IncomingCall incomingCall, PendingIntent answerIntent, NotificationCompat.Builder notificationBuilder) {
        NotificationCompat.Action answerAction = new NotificationCompat.Action.Builder(
                R.drawable.ic_incomingcall_answer_voice,
                getActionText(incomingCall.getAnswerButtonLabel(), R.color.answer_button_bg),
                answerIntent)
                .setShowsUserInterface( true )
                .build();
        notificationBuilder.addAction(answerAction);
    }

    /**
     * Adds the button only for video-capable calls, so an audio-only call shows Answer and Ignore.
     */
    private void addAnswerVideoAction(IncomingCall incomingCall, NotificationCompat.Builder notificationBuilder) {
        if (incomingCall.isVideoSupported()) {
            PendingIntent intent = CallUtil.createAnswerVideoCallPendingIntent(context, incomingCall.getCallType(), incomingCall.getCallId());
            NotificationCompat.Action answerVideoAction = new NotificationCompat.Action.Builder(
                    R.drawable.ic_incomingcall_answer_video,
                    getActionText(incomingCall.getAnswerVideoButtonLabel(), R.color.answer_button_bg),
                    intent)
                    .setShowsUserInterface( true )
                    .build();
            notificationBuilder.addAction(answerVideoAction);
        }
    }

    /**
     * Reuses the same ignore PendingIntent that was set as the delete intent.
     */
    private void addIgnoreAction(IncomingCall incomingCall, PendingIntent ignoreIntent, NotificationCompat.Builder notificationBuilder) {
        NotificationCompat.Action ignoreAction = new NotificationCompat.Action.Builder(
                R.drawable.ic_incomingcall_ignore,
                getActionText(incomingCall.getIgnoreButtonLabel(), R.color.ignore_button_bg),
                ignoreIntent)
                .build();
        notificationBuilder.addAction(ignoreAction);
    }

    /**
     * Ignore-all acts as the delete intent, so swiping the summary away takes the ignore-all
     * action. The content text is a fixed string, and the title lists the callers.
     */
    private NotificationCompat.Builder createNotificationItemForMultipleIncomingCalls(List<? extends IncomingCall> incomingCalls) {
        PendingIntent ignoreAllIntent = CallUtil.createIgnoreAllCallsPendingIntent(context);

        Intent activityIntent = IntentUtil.createIncomingCallActivityIntentIfRunning(context);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                IntentConstants.INCOMING_CALL_REQUEST_CODE,
                activityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | IntentUtil.getPendingIntentImmutableFlag()
        );

        // The video icon is used if at least one call supports video; with an empty list it falls
        // back to audio.
        @DrawableRes int notificationSmallIcon = getNotificationSmallIconForMultipleIncomingCalls(incomingCalls);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "210_incoming_call_notifications")
                .setSmallIcon(notificationSmallIcon)
                .setContentTitle(getTitleForMultipleIncomingCalls(incomingCalls))
                .setContentText(context.getString(R.string.incoming_call_multiple))
                .setContentIntent(pendingIntent)
                .setDeleteIntent(ignoreAllIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_CALL)
                .setAutoCancel(true);

        // Full screen intents are not used on Chromebooks.
        if (!DeviceInfoKt.isRunningOnChromebook(context)){
            notificationBuilder.setFullScreenIntent(pendingIntent, true);
        }

        addShowCallsAction(pendingIntent, notificationBuilder);
        addIgnoreAllAction(ignoreAllIntent, notificationBuilder);

        return notificationBuilder;
    }

    @DrawableRes
    private static int getNotificationSmallIconForMultipleIncomingCalls(List<? extends IncomingCall> incomingCalls) {
        return doesAnyIncomingCallSupportVideo(incomingCalls)
                ? R.drawable.ic_notification_incoming_video_24dp
                : R.drawable.ic_notification_incoming_audio_24dp;
    }

    /**
     * Stops at the first video-capable call; an empty list returns false.
     */
    private static boolean doesAnyIncomingCallSupportVideo(List<? extends IncomingCall> incomingCalls) {
        for (IncomingCall incomingCall : incomingCalls) {
            if (incomingCall.isVideoSupported()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the title left to right. For callers Ann, Bob and Cy, the title is first "Ann", then
     * the multiple-title format applied to "Ann" and "Bob", then that format applied to the result
     * and "Cy". An empty list gives "".
     */
    private CharSequence getTitleForMultipleIncomingCalls(List<? extends IncomingCall> incomingCallItems) {
        CharSequence title = "";
        for (IncomingCall incomingCall : incomingCallItems) {
            CharSequence newTitle = incomingCall.getNotificationTitleForMultipleCalls();
            // An empty running title takes the next title as it is, so leading calls with empty
            // titles add nothing to the result.
            if (TextUtils.isEmpty(title)) {
                title = newTitle;
            } else {
                title = resources.getString(R.string.incoming_call_multiple_title, title, newTitle);
            }
        }
        return title;
    }

    /**
     * The only caller passes the activity PendingIntent here, so this button opens the
     * incoming-call activity.
     */
    private void addShowCallsAction(PendingIntent answerIntent, NotificationCompat.Builder notificationBuilder) {
        NotificationCompat.Action action = new NotificationCompat.Action.Builder(
                R.drawable.ic_notification_incoming_show_calls_24dp,
                getActionText(R.string.incoming_call_show_calls, R.color.show_calls_button_bg),
                answerIntent)
                .setShowsUserInterface( true )
                .build();
        notificationBuilder.addAction(action);
    }

    /**
     * Same ignore icon and color as the single-call Ignore button, bound to the ignore-all intent.
     */
    private void addIgnoreAllAction(PendingIntent ignoreIntent, NotificationCompat.Builder notificationBuilder) {
        NotificationCompat.Action ignoreAction = new NotificationCompat.Action.Builder(
                R.drawable.ic_incomingcall_ignore,
                getActionText(R.string.incoming_call_ignore_all, R.color.ignore_button_bg),
                ignoreIntent)
                .build();
        notificationBuilder.addAction(ignoreAction);
    }

    /**
     * A null service is ignored. Each of the two handled services removes its own preference key,
     * and any other service type changes nothing. apply() writes to disk asynchronously.
     */
    @Override
    public void onCredentialsChanged(@Nullable ServiceType service) {
        if (service == null) {
            return;
        }
        switch (service) {
            case AMM_SERVICE:
                preferences.edit().remove("prefs_messaging_last_notification_message_id").apply();
                break;
            case CES_SERVICE:
                preferences.edit().remove("prefs_recents_last_notification_recent_item_datetime").apply();
                break;
        }
    }


    /**
     * Waits on FutureTarget.get() in doInBackground until Glide finishes. In onPostExecute, the
     * result is handed to the callback only when it is not null.
     */
    private static final class GetImageFromFutureTargetAsyncTask extends KtxAsyncTask<FutureTarget<Bitmap>, Bitmap> {

        private final ImageProcessorCallback imageProcessorCallback;

        private GetImageFromFutureTargetAsyncTask(ImageProcessorCallback imageProcessorCallback) {
            this.imageProcessorCallback = imageProcessorCallback;
        }

        @SafeVarargs
        @Override
        protected final Bitmap doInBackground(FutureTarget<Bitmap>... futureTargets) {
            try {
                // Only the first target is read; any further arguments are ignored.
                return futureTargets[0].get();
            } catch (ExecutionException | InterruptedException e) {
                LoggerFactory.getLogger(GetImageFromFutureTargetAsyncTask.class).error("doInBackground", e);
                // Returns null when the load fails or the wait is interrupted, and the error is
                // logged.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null result skips the callback. In that case no incoming-call notification is
            // posted from this path, and the Glide target is not cleared.
            if (bitmap != null) {
                imageProcessorCallback.onImageProcessed(bitmap);
            }
        }
    }
}
