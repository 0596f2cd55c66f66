/*
 * Posts Android notifications for call-history items on one CallHistoryNotificationChannel that a
 * subclass supplies. raiseNotifications chooses between one collated notification and one
 * notification per item plus a group summary, depending on how many items there are. Each
 * notification is described by a Helper, which supplies title, text, style, icon, intents and
 * actions; buildAndRaiseNotification turns it into a NotificationCompat builder, runs the icon
 * through the image processor and posts on the main-thread executor. A CountDownLatch, either
 * owned by one helper or shared by a batch, lets the caller wait until posting is done, so the
 * summary follows its children.
 */
package com.jaltatia.android.flare.recents.mgr;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.recents.base.CallHistoryUtil;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.ui.RecentsDetailActivity;
import com.jaltatia.android.flare.util.ContactImageCropperFactory;
import com.jaltatia.android.flare.util.IntentUtil;
import com.jaltatia.android.flare.util.MainThreadExecutor;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.RequestCodeGenerator;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.CallLogType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import javax.inject.Inject;

abstract class RecentsItemNotificationRaiser {

    /**
     * FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take the newest extras; it is
     * combined with whatever immutable flag IntentUtil reports.
     */
    private static final int PENDING_INTENT_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | IntentUtil.getPendingIntentImmutableFlag();

    protected final Logger log = LoggerFactory.getLogger(RecentsItemNotificationRaiser.class);

    @ApplicationContext
    @Inject
    protected Context context;
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;
    @ApplicationResources
    @Inject
    protected Resources resources;
    @Inject
    protected NotificationManagerCompat notificationManager;
    @Inject
    protected RequestCodeGenerator requestCodeGenerator;
    @Inject
    protected ContactFormatter contactFormatter;
    @Inject
    protected ContactImageCropperFactory contactImageCropperFactory;

    /**
     * Supplies the channel ID, icons, group key, notification and summary IDs, plural title
     * resource, call log type, and which actions are allowed; it is fixed for the life of the
     * raiser.
     */
    private final CallHistoryNotificationChannel channel;
    /**
     * Every notify call goes through this executor, so posting happens on the main thread while
     * the caller waits on a latch.
     */
    private final Executor mainThreadExecutor = new MainThreadExecutor();

    protected RecentsItemNotificationRaiser(CallHistoryNotificationChannel channel) {
        this.channel = channel;
    }

    public void raiseNotifications(@NonNull List<RecentsItem> recentsItems) {
        if (!PreferencesUtil.isCallNotificationsEnabled(preferences) && (!recentsItems.isEmpty() && recentsItems.get(recentsItems.size() - 1).getCallLogType() == CallLogType.MISSED)) {
            return;
        }

        // Many items are collated into a single notification; fewer items each get their own
        // notification, grouped under a summary notification.
        if (recentsItems.size() >= RecentsNotificationConstants.RECENTS_COLLATION_THRESHOLD) {
            // With the threshold at N, a list of N or more items becomes one notification listing
            // its distinct callers, while N-1 items become N-1 separate notifications plus one
            // summary.
            raiseCollatedNotificationForNougat(recentsItems);
        } else {
            raiseIndividualAndSummaryNotificationsForNougat(recentsItems);
        }
    }

    private void raiseIndividualNotificationForPreNougat(@NonNull RecentsItem recentsItem) {
        log.debug("Raising notification for single item");
        buildAndRaiseSingleNotification(new SingleRecentsItemHelper(recentsItem));
    }

    private void raiseCollatedNotificationForPreNougat(@NonNull List<RecentsItem> recentsItems) {
        log.debug("Raising collated notification for {} items", recentsItems.size());
        buildAndRaiseSingleNotification(new CollatedRecentsItemsHelper(recentsItems));
    }

    private void raiseCollatedNotificationForNougat(@NonNull List<RecentsItem> recentsItems) {
        log.debug("Raising collated notification for {} items", recentsItems.size());
        buildAndRaiseSingleNotification(new CollatedRecentsItemsHelper(recentsItems));
    }

    private void raiseIndividualAndSummaryNotificationsForNougat(@NonNull List<RecentsItem> recentsItems) {
        log.debug("Raising individual and summary notifications for {} items", recentsItems.size());
        buildAndRaiseIndividualAndSummaryNotifications(recentsItems);
    }

    // blocks until the notification has been posted
    private void buildAndRaiseSingleNotification(@NonNull Helper helper) {
        // The helper's own latch starts at 1 and reaches 0 only in onNotificationRaised, which
        // runs after notify on the main thread.
        buildAndRaiseNotification(helper);
        try {
            helper.getLatch().await();
        } catch (InterruptedException e) {
            // On interruption the wait ends early and is only logged; the notification may still
            // be posted afterwards.
            log.warn("Was interrupted: {}", e.getMessage());
        }
    }

    // blocks until all individual notifications have been posted
    private void buildAndRaiseIndividualAndSummaryNotifications(@NonNull List<RecentsItem> recentsItems) {
        // One count per item. Each UncollatedSingleRecentsItemHelper counts this shared latch down
        // once after its post, so three items need three posts before await returns.
        CountDownLatch latch = new CountDownLatch(recentsItems.size());

        for (RecentsItem recentsItem : recentsItems) {
            // All items are handed off before the wait starts, so their image processing and
            // posting are not serialised by this loop.
            buildAndRaiseNotification(new UncollatedSingleRecentsItemHelper(recentsItem, latch));
        }

        try {
            latch.await();
        } catch (InterruptedException e) {
            log.warn("Was interrupted: {}", e.getMessage());
        }

        // make the call after all notifications have been posted
        buildAndRaiseSummaryNotification();
    }

    private void buildAndRaiseNotification(@NonNull Helper helper) {
        // Priority is read once so the same value feeds setPriority and, when it is HIGH, the
        // default sound, vibration and lights set below.
        int priority = getPriority();
        // Every notification joins the channel's group; GROUP_ALERT_SUMMARY asks the system to let
        // the group's summary, not its children, make the alert.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel.channelID)
                .setSmallIcon(channel.notificationIcon)
                .setContentTitle(helper.getTitle())
                .setContentText(helper.getText())
                .setPriority(priority)
                .setStyle(helper.getStyle())
                .setWhen(helper.getTimestamp())
                .setShowWhen(true)
                .setGroup(channel.groupKey)
                .setGroupSummary(false)
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
                .setContentIntent(getContentPendingIntent(helper));

        helper.addDeleteIntent(builder);

        helper.addMarkItemAsReadAction(builder);
        // Mark-as-read is always requested from the helper; call-back and listen depend on the
        // channel, and a helper that keeps the AbstractHelper defaults adds nothing for them.
        if (channel.supportsCallback()) {
            helper.addCallBackItemAction(builder);
        }
        if (channel.supportsListen()) {
            helper.addListenAction(builder);
        }

        if (priority == NotificationCompat.PRIORITY_HIGH) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }

        // The tag is read before the image step. A null tag means each such notification reuses
        // channel.notificationID and replaces the previous one, while an item-ID tag keeps items
        // apart.
        String tag = helper.getTag();

        // The processed bitmap arrives in a callback, and only then is the notification posted;
        // the latch is counted down after that post, not here.
        contactImageCropperFactory.getImageProcessor().processImage(helper.getBitmap(), bitmap -> {
            log.debug("Raising notification for {}", helper.getSummaryForLog());
            raiseNotificationWithLargeIcon(tag, builder, helper, bitmap);
        });
    }

    private void buildAndRaiseSummaryNotification() {
        // The summary has no title or text and low priority; setGroupSummary(true) lets it bundle
        // the children posted earlier under the same group key, always under channel.summaryID.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel.channelID)
                .setSmallIcon(channel.notificationIcon)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setGroup(channel.groupKey)
                .setGroupSummary(true);

        Notification notification = builder.build();

        // Posted on the main thread like the children but not waited for, so raiseNotifications
        // can return before the summary appears.
        mainThreadExecutor.execute(() -> {
            notificationManager.notify(
                    channel.summaryID,
                    notification);
        });
    }

    protected String getTitleForQuantity(int quantity) {
        // The quantity both selects the plural form and fills the format argument; for example, 3
        // picks the form for 3 and inserts 3.
        return resources.getQuantityString(
                channel.titleFormatStringID,
                quantity,
                quantity);
    }

    protected PendingIntent getContentPendingIntent(@NonNull Helper helper) {
        // The request code comes from requestCodeGenerator; two notifications given the same code
        // and an equal intent would share one PendingIntent, and FLAG_UPDATE_CURRENT would leave
        // the newer extras in both.
        return PendingIntent.getActivity(
                context,
                requestCodeGenerator.getRequestCode(),
                helper.createContentIntent(),
                PENDING_INTENT_FLAGS);
    }

    /**
     * Opens RecentsDetailActivity for one item, identified by its ID in the RecentsItemId extra.
     */
    protected Intent createIntentForSingleItemDetails(@NonNull RecentsItem recentsItem) {
        return new Intent(
                context,
                RecentsDetailActivity.class)
                .putExtra(
                        "RecentsItemId",
                        recentsItem.getID());
    }

    /**
     * Opens the recents tab of MainActivity filtered to the channel's call log type; used when a
     * notification covers several callers.
     */
    protected Intent createIntentForFilteredRecentsList() {
        return new Intent(
                context,
                MainActivity.class)
                .putExtra(
                        "TAB_SWITCH",
                        NavigationDrawer.TabType.RECENTS_TAB)
                .putExtra(
                        "CallLogType",
                        channel.callLogType);
    }

    /**
     * Implicit broadcast carrying the item ID; in this class it is sent through
     * createBroadcastPendingIntent, which limits it to this app's package.
     */
    protected static Intent createIntentForMarkRecentsItemRead(@NonNull RecentsItem recentsItem) {
        return new Intent()
                .setAction(
                        "com.android.jaltatia.flare.MARK_HISTORY_ITEM_READ")
                .putExtra(
                        "RecentsItemId",
                        recentsItem.getID());
    }

    protected Bitmap getBitmapForRecentsItem(@NonNull RecentsItem recentsItem) {

        // Conference and meeting items always get the group avatar, even when a contact is
        // attached.
        if (recentsItem.isConference() ||
                recentsItem.isEquinoxMeetingCallLog()) {
            return BitmapFactory.decodeResource(resources,
                                                R.drawable.ic_common_avatar_group_48);
        }

        Contact contact = recentsItem.getContact();
        if (contact != null && contact.hasPicture()) {
            // decodeByteArray returns null for bytes that are not a valid image, and that null is
            // passed on as the bitmap.
            byte[] contactPicture = contact.getPictureData();
            return BitmapFactory.decodeByteArray(contactPicture, 0, contactPicture.length);
        }

        // Fallback when there is no contact or the contact has no picture.
        return BitmapFactory.decodeResource(resources,
                R.drawable.ic_common_avatar_48);

    }

    private void raiseNotificationWithLargeIcon(
            String tag,
            NotificationCompat.Builder builder,
            @NonNull Helper helper,
            Bitmap bitmap) {
        // On the main thread this sets the processed icon, posts with the tag and
        // channel.notificationID, and then counts down the helper's latch so the waiting caller
        // can continue.
        mainThreadExecutor.execute(() -> {
            builder.setLargeIcon(bitmap);
            notificationManager.notify(tag, channel.notificationID, builder.build());
            helper.onNotificationRaised();
        });
    }

    private List<String> getUniqueContactsLabels(@NonNull List<RecentsItem> recentsItems) {
        // Labels keep the order of first appearance; for example, items from numbers A, B, A give
        // two labels, the display names for A and B, and the second A item is skipped even if its
        // display name differs.
        List<String> labels = new ArrayList<>(recentsItems.size());
        Set<String> uniqueRemoteNumbers = new HashSet<>();
        for (RecentsItem recentsItem : recentsItems) {
            // Only the first item for each remote number gets a label, so duplicates are skipped
            String uniqueRemoteNumber = recentsItem.getRemoteNumber();
            if (!uniqueRemoteNumbers.contains(uniqueRemoteNumber)) {
                String displayName = contactFormatter.getDisplayNameForCallLog(recentsItem);
                labels.add(displayName);
                uniqueRemoteNumbers.add(uniqueRemoteNumber);
            }
        }
        return labels;
    }

    /**
     * The title argument is a string resource ID, which is resolved to text here.
     */
    protected NotificationCompat.Action createAction(
            int icon,
            int title,
            @NonNull PendingIntent pendingIntent) {
        return new NotificationCompat.Action.Builder(
                icon,
                resources.getString(title),
                pendingIntent).build();
    }

    /**
     * Default priority; a subclass that returns PRIORITY_HIGH also turns on default sound,
     * vibration and lights in buildAndRaiseNotification.
     */
    protected int getPriority() {
        return NotificationCompat.PRIORITY_DEFAULT;
    }

    private PendingIntent createActivityPendingIntent(@NonNull Intent intent) {
        return PendingIntent.getActivity(
                context,
                requestCodeGenerator.getRequestCode(),
                intent,
                PENDING_INTENT_FLAGS);
    }

    private PendingIntent createBroadcastPendingIntent(@NonNull Intent intent) {
        // Setting the package limits the broadcast to receivers inside this app.
        intent.setPackage(
                context.getPackageName());
        return PendingIntent.getBroadcast(
                context,
                requestCodeGenerator.getRequestCode(),
                intent,
                PENDING_INTENT_FLAGS);
    }

    /**
     * One notification for many items: the title counts every item, while text, style, icon and
     * tap target depend on how many distinct remote numbers there are.
     */
    private final class CollatedRecentsItemsHelper extends AbstractHelper {

        private final List<RecentsItem> recentsItems;
        private final List<String> contactsLabels;

        private CollatedRecentsItemsHelper(@NonNull List<RecentsItem> recentsItems) {
            this.recentsItems = recentsItems;
            // Labels are computed once here, and every later getter reads this list.
            this.contactsLabels = getUniqueContactsLabels(recentsItems);
        }

        @Override
        public String getSummaryForLog() {
            return getTitle();
        }

        @Override
        public String getTitle() {
            // Counts items, not callers, so three calls from one number give the title for 3.
            return getTitleForQuantity(recentsItems.size());
        }

        @Override
        public String getText() {
            // A single non-null label shows that name alone; otherwise the labels are joined with
            // ", ", so two callers show as their two names separated by a comma.
            return isSingleContactLabel()
                    ? contactsLabels.get(0) : TextUtils.join(
                    ", ",
                    contactsLabels);
        }

        @Override
        public NotificationCompat.InboxStyle getStyle() {
            // A single caller needs no inbox style because the text already names them; otherwise
            // each distinct caller becomes one inbox line.
            if (isSingleContactLabel()) {
                return null;
            }
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            for (String contactsLabel : contactsLabels) {
                inboxStyle.addLine(contactsLabel);
            }
            return inboxStyle;
        }

        @Override
        public long getTimestamp() {
            return CallHistoryUtil.getNewestTimestamp(recentsItems);
        }

        @Override
        public Bitmap getBitmap() {
            // With one caller, the first item's avatar is used, since every item shares that
            // remote number; more callers get the group avatar.
            if (isSingleContactLabel()) {
                return getBitmapForRecentsItem(recentsItems.get(0));
            }
            return BitmapFactory.decodeResource(
                    resources,
                    R.drawable.ic_common_avatar_group_48);
        }

        @Override
        public Intent createContentIntent() {
            // Uses the label count alone: one distinct caller opens the details of the first item,
            // and more open the filtered recents list.
            return contactsLabels.size() == 1 ? createIntentForSingleItemDetails(recentsItems.get(0)) : createIntentForFilteredRecentsList();
        }

        @Override
        public void addDeleteIntent(NotificationCompat.Builder builder) {
            // Dismissing sends the mark-all broadcast, which carries no item IDs.
            builder.setDeleteIntent(createMarkAllItemsReadPendingIntent());
        }

        @Override
        public void addMarkItemAsReadAction(NotificationCompat.Builder builder) {
            builder.addAction(createAction(
                    R.drawable.ic_notification_action_button_mark_as_read,
                    R.string.mark_as_read,
                    createMarkAllItemsReadPendingIntent()));
        }

        /**
         * True only for exactly one label that is also non-null.
         */
        private boolean isSingleContactLabel() {
            return contactsLabels.size() == 1 && contactsLabels.get(0) != null;
        }

        private PendingIntent createMarkAllItemsReadPendingIntent() {
            return createBroadcastPendingIntent(new Intent().setAction("com.android.jaltatia.flare.MARK_ALL_HISTORY_ITEMS_READ"));
        }
    }

    /**
     * Describes one item's notification; the one-argument constructor gives it its own latch of 1,
     * and the two-argument one shares the caller's batch latch.
     */
    private class SingleRecentsItemHelper extends AbstractHelper {
        protected final RecentsItem recentsItem;

        protected SingleRecentsItemHelper(@NonNull RecentsItem recentsItem) {
            this.recentsItem = recentsItem;
        }

        protected SingleRecentsItemHelper(@NonNull RecentsItem recentsItem, @NonNull CountDownLatch latch) {
            super(latch);
            this.recentsItem = recentsItem;
        }

        @Override
        public String getSummaryForLog() {
            return recentsItem.toShortString();
        }

        @Override
        public String getTitle() {
            return getTitleForQuantity(1);
        }

        @Override
        public String getText() {
            return contactFormatter.getDisplayNameForCallLog(recentsItem);
        }

        /**
         * @return Notification Time in milliseconds
         */
        @Override
        public long getTimestamp() {
            // Converts the item's Date to epoch milliseconds for setWhen.
            return recentsItem.getTime().getTime();
        }

        @Override
        public Bitmap getBitmap() {
            return getBitmapForRecentsItem(recentsItem);
        }

        @Override
        public Intent createContentIntent() {
            return createIntentForSingleItemDetails(recentsItem);
        }

        @Override
        public void addDeleteIntent(NotificationCompat.Builder builder) {
            builder.setDeleteIntent(createMarkItemReadPendingIntent());
        }

        @Override
        public void addMarkItemAsReadAction(NotificationCompat.Builder builder) {
            builder.addAction(createAction(
                    R.drawable.ic_notification_action_button_mark_as_read,
                    R.string.mark_as_read,
                    createMarkItemReadPendingIntent()));
        }

        @Override
        public void addCallBackItemAction(NotificationCompat.Builder builder) {
            builder.addAction(createAction(
                    R.drawable.ic_notification_action_button_handset,
                    R.string.call,
                    createCallBackItemPendingIntent()));
        }

        @Override
        public void addListenAction(NotificationCompat.Builder builder) {
            builder.addAction(createAction(
                    R.drawable.ic_notification_voicemail,
                    R.string.listen,
                    createVoicemailListenPendingIntent()));
        }

        private PendingIntent createMarkItemReadPendingIntent() {
            return createBroadcastPendingIntent(createIntentForMarkRecentsItemRead(recentsItem));
        }

        /**
         * Goes to MainActivity with the call-back action and the item ID, rather than being sent
         * as a broadcast.
         */
        private PendingIntent createCallBackItemPendingIntent() {
            return createActivityPendingIntent(new Intent(context, MainActivity.class)
                    .setAction("com.android.jaltatia.flare.HISTORY_ITEM_CALL_BACK")
                    .putExtra("RecentsItemId", recentsItem.getID()));
        }

        private PendingIntent createVoicemailListenPendingIntent() {
            // Listen opens the same detail screen as tapping the notification.
            return createActivityPendingIntent(createContentIntent());
        }
    }

    /**
     * Tagging by item ID gives each item its own slot under the shared notificationID, so items in
     * one batch do not replace each other.
     */
    private class UncollatedSingleRecentsItemHelper extends SingleRecentsItemHelper {

        protected UncollatedSingleRecentsItemHelper(@NonNull RecentsItem recentsItem, @NonNull CountDownLatch latch) {
            super(recentsItem, latch);
        }

        @Override
        public String getTag() {
            return recentsItem.getID();
        }
    }

    /**
     * Everything buildAndRaiseNotification needs for one notification; getLatch and
     * onNotificationRaised link the asynchronous post to the waiting caller.
     */
    private interface Helper {
        String getSummaryForLog();

        String getTitle();

        String getText();

        NotificationCompat.InboxStyle getStyle();

        long getTimestamp();

        Bitmap getBitmap();

        Intent createContentIntent();

        void addDeleteIntent(NotificationCompat.Builder builder);

        void addMarkItemAsReadAction(NotificationCompat.Builder builder);

        void addCallBackItemAction(NotificationCompat.Builder builder);

        void addListenAction(NotificationCompat.Builder builder);

        String getTag();

        CountDownLatch getLatch();

        void onNotificationRaised();
    }

    /**
     * By default there is no tag, no style, no actions and no delete intent, so a subclass adds
     * only what it overrides.
     */
    private static abstract class AbstractHelper implements Helper {
        private final CountDownLatch latch;

        protected AbstractHelper() {
            // A private latch of 1 for a helper that is posted on its own.
            this(new CountDownLatch(1));
        }

        protected AbstractHelper(@NonNull CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public String getTag() {
            return null;
        }

        @Override
        public NotificationCompat.InboxStyle getStyle() {
            return null;
        }

        @Override
        public void addMarkItemAsReadAction(NotificationCompat.Builder builder) {
        }

        @Override
        public void addCallBackItemAction(NotificationCompat.Builder builder) {
        }

        @Override
        public void addListenAction(NotificationCompat.Builder builder) {
        }

        @Override
        public void addDeleteIntent(NotificationCompat.Builder builder) {
        }

        @Override
        public CountDownLatch getLatch() {
            return latch;
        }

        @Override
        public void onNotificationRaised() {
            // Called once per post; with a shared latch this is one of the counts that the batch
            // waits for.
            latch.countDown();
        }
    }
}
