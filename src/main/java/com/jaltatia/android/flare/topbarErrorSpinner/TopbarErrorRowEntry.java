package com.jaltatia.android.flare.topbarErrorSpinner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.VisibleForTesting;

/**
 * Bean which contains the displayable parameters of an error row in the top bar spinner.
 */
public class TopbarErrorRowEntry {
    /**
     * These four final fields are the whole identity of a row, and equals and hashCode use exactly
     * them. An entry never changes after construction, so it stays valid as a list element that is
     * matched with equals.
     */
    @NonNull protected final TopbarErrorType errorType;
    @StringRes protected final int titleId;
    @StringRes protected final int messageId;
    protected final boolean isChevronVisible;

    /**
     * Constructor
     * @param errorType type of error, must not be null
     * @param titleId title to display in each error
     * @param messageId message to appear next to this error
     */
    public TopbarErrorRowEntry(@NonNull TopbarErrorType errorType, @StringRes int titleId, @StringRes int messageId) {
        // The chevron default comes from the error type. LIMITED_VOIP_SERVICE and ZANG_LOGIN rows
        // get no chevron; every other type gets one.
        this(errorType, titleId, messageId, shouldShowChevron(errorType));
    }

    /**
     * Constructor
     * @param errorType type of error, must not be null
     * @param titleId title to display in each error
     * @param messageId message to appear next to this error
     * @param isChevronVisible whether the chevron is shown on this error row
     */
    public TopbarErrorRowEntry(@NonNull TopbarErrorType errorType, @StringRes int titleId, @StringRes int messageId, boolean isChevronVisible) {
        this.errorType = errorType;
        this.titleId = titleId;

        this.messageId = messageId;
        this.isChevronVisible = isChevronVisible;
    }

    /**
     * @return A title string associated to this error row to display to the user.
     */
    @NonNull
    public String getTitle(@NonNull Resources resources) {
        return resources.getString(titleId);
    }

    /**
     * @return A title string resource id associated to this error row to display to the user.
     */
    @NonNull
    public String getTitleResourceID(@NonNull Resources resources) {
        // Returns the resource entry name rather than the numeric id, so logs stay readable.
        // Throws Resources.NotFoundException if titleId is not a valid resource.
        return resources.getResourceEntryName(titleId);
    }

    /**
     * @return A message string associated to this error row to display to the user.
     */
    @NonNull
    public String getMessage(@NonNull Resources resources) {
        return resources.getString(messageId);
    }

    /**
     * @return message string resource id associated to this error row to display to the user.
     */
    @NonNull
    public String getMessageResourceID(@NonNull Resources resources) {
        return resources.getResourceEntryName(messageId);
    }

    /**
     * @return A notification message string for this error to display to the user.
     */
    @NonNull
    public String getNotificationMessage(@NonNull Resources resources) {
        return resources.getString(getNotificationId());
    }

    /**
     * @return The error type associated to this error row.
     */
    @NonNull
    public TopbarErrorType getErrorType() {
        return errorType;
    }

    /**
     * @return is chevron visible in the UI.
     */
    public boolean isChevronVisible() {
        return isChevronVisible;
    }

    /**
     * @return The title resource id string value for this error row to display to the user.
     */
    public @StringRes int getTitleId() {
        return titleId;
    }

    /**
     * @return The message resource id string value for this error row to display to the user.
     */
    public @StringRes int getMessageId() {
        return messageId;
    }

    /**
     * @return The message resource id used for this error row's notification.
     */
    @VisibleForTesting @StringRes
    int getNotificationId() {
        // Returns messageId here. A subclass can override this to give the notification different
        // text without changing the row's message.
        return messageId;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, so equal entries always get equal
        // hashes.
        final int prime = 31;
        int result = 1;
        result = prime * result + errorType.hashCode();
        result = prime * result + messageId;
        result = prime * result + titleId;
        result = prime * result + (isChevronVisible ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        boolean result;

        if (this == obj) {
            result = true;
        }
        else if (obj == null) {
            result = false;
        }
        else if (getClass() != obj.getClass()) {
            result = false;
        }
        else {
            TopbarErrorRowEntry other = (TopbarErrorRowEntry) obj;
            // Error types are enum constants, so comparing references is enough.
            if (errorType != other.errorType ||
                    messageId != other.messageId ||
                    titleId != other.titleId  ||
                    isChevronVisible != other.isChevronVisible) {
                result = false;
            } else {
                result = true;
            }
        }

        return result;
    }

    /**
     * @param row the row to compare with
     * @return True if both instances share the same error type.
     */
    public boolean isSameServerErrorType(@NonNull TopbarErrorRowEntry row) {
        // Unlike equals, this ignores title, message and chevron. The adapter uses it to replace
        // an older row of the same type with a newer one.
        return this.errorType == row.errorType;
    }

    @Override
    public String toString() {
        // The title and chevron are left out. The message id is printed in hex.
        return String.format("TopbarErrorRowEntry [errorType=%s, message=0x%x]", errorType, messageId);
    }

    /**
     * Set to true to indicate this row handles the tap action.
     *
     * For a row where this returns true {@link #createTapActionIntent(Context)} must be implemented.
     *
     * @return Indicates whether this row handles the click action itself.
     */
    public boolean doesHandleTapAction() {
        // Plain rows do not handle taps. A subclass that returns true must also override
        // createTapActionIntent.
        return false;
    }

    /**
     * Create a tap action {@link Intent} for classes which return <code>true</code> for {@link #doesHandleTapAction()}.
     *
     * If {@link #doesHandleTapAction()} returns false then you can leave this
     * as is. Only classes which handle their own tap action need to override this method.
     *
     * @param context
     * @return never returns here; throws {@link AssertionError} unless overridden in a subclass that handles tap actions
     */
    @VisibleForTesting @NonNull
    public Intent createTapActionIntent(@NonNull Context context) {
        // Throws on purpose, so a subclass that claims to handle taps but lacks an intent fails on
        // the first tap.
        throw new AssertionError("Must be overridden");
    }

    /**
     * Handle the tap action by starting the activity from {@link #createTapActionIntent(Context)}.
     * Only valid when {@link #doesHandleTapAction()} returns true.
     *
     * @param activity The activity calling this method.
     */
    public void handleTapAction(@NonNull Activity activity) {
        // Java assertions are usually disabled at runtime on Android. A wrong call can then reach
        // createTapActionIntent and its AssertionError.
        assert doesHandleTapAction();

        activity.startActivity(createTapActionIntent(activity));
    }

    private static boolean shouldShowChevron(@NonNull TopbarErrorType errorType) {
        final boolean showChevron;
        // Switching on a null errorType throws NullPointerException, so the constructors reject
        // null before any field is set.
        switch (errorType) {
            case LIMITED_VOIP_SERVICE:
            case ZANG_LOGIN:
                showChevron = false;
                break;

            default:
                showChevron = true;
                break;
        }
        return showChevron;
    }
}
