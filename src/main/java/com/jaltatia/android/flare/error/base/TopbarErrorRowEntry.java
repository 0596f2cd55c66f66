package com.jaltatia.android.flare.error.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.jaltatia.android.flare.R;

import java.util.Arrays;

/**
 * TopbarErrorRowEntry represents an entry shown in Topbar error dropdown list.
 */
public class TopbarErrorRowEntry {
	protected final TopbarErrorType errorType;
	protected final TopbarErrorTypeCategory category;
	protected final int titleId;
	protected final int messageId;
	protected final boolean isChevronVisible;
	protected final Object[] formatArgs;
	private final boolean shouldRaiseNotification;

	public TopbarErrorRowEntry(TopbarErrorType errorType, int titleID, int messageID)
	{
		// Chevron visibility follows shouldShowChevron, and the category falls back to the error
		// type's default.
		this(errorType, titleID, messageID, shouldShowChevron(errorType));
	}

	public TopbarErrorRowEntry(TopbarErrorType errorType, TopbarErrorTypeCategory category, int titleID, int messageID) {
		this(errorType, category, titleID, messageID, shouldShowChevron(errorType), true);
	}


	public TopbarErrorRowEntry(TopbarErrorType errorType, int titleID, int messageID, boolean chevronVisible)
	{
		this(errorType, null, titleID, messageID, chevronVisible, true);
	}

	public TopbarErrorRowEntry(TopbarErrorType errorType, int messageId, Object... formatArgs) {
		// Title is fixed to the login error title; only the message and its arguments vary.
		this(errorType, null, R.string.topbar_error_login_title, messageId, shouldShowChevron(errorType), true, formatArgs);
	}

	public TopbarErrorRowEntry(TopbarErrorType errorType, int titleID, int notificationMessageID, Object... formatArgs)
	{
		this(errorType, null, titleID, notificationMessageID, shouldShowChevron(errorType), true, formatArgs);
	}

	public TopbarErrorRowEntry(TopbarErrorType errorType, TopbarErrorTypeCategory category, int titleID,
							   int notificationMessageID, boolean chevronVisible, boolean shouldRaiseNotification,
							   Object... formatArgs) {
		this.errorType = errorType;
		// A null category takes the default from the error type, so category is never null and
		// hashCode can use it.
		this.category = category != null ? category : errorType.getDefaultCategory();
		this.titleId = titleID;
		this.messageId = notificationMessageID;
		this.isChevronVisible = chevronVisible;
		this.shouldRaiseNotification = shouldRaiseNotification;

		// Empty or null arguments are kept as null, so an entry built with no arguments equals one
		// built with an empty array, and getMessage then uses the plain string. The array is
		// cloned so later edits by the caller cannot change the hash or equality.
		this.formatArgs = (formatArgs == null) || (formatArgs.length == 0) ? null : formatArgs.clone();
	}

	public TopbarErrorTypeCategory getCategory() {
		return category;
	}

	public boolean isError() {
		return category == TopbarErrorTypeCategory.ERROR;
	}

	/**
	 * @return the title text of the entry
	 */
	public String getTitle(Resources res) {
		return res.getString(titleId);
	}

	public String getTitleResourceID(Resources res) {
		return res.getResourceEntryName(titleId);
	}

	/**
	 * @return the message text, formatted with the format arguments if there are any
	 */
	public String getMessage(Resources res) {
		// Resources.getString with arguments formats them with String.format rules.
		return formatArgs == null ? res.getString(messageId) : res.getString(messageId, formatArgs);
	}

	public String getMessageResourceID(Resources res) {
		return res.getResourceEntryName(messageId);
	}

	public String getNotificationMessage(Resources res) {
		// Subclasses may override getNotificationId to choose which resource the notification
		// shows.
		return res.getString(getNotificationId());
	}

	public TopbarErrorType getErrorType()
	{
		return errorType;
	}

	public boolean isChevronVisible()
	{
		return isChevronVisible;
	}

	public int getTitleId() {
		return titleId;
	}

	public int getMessageId() {
		return messageId;
	}

	int getNotificationId()
	{
		return messageId;
	}

	public boolean shouldRaiseNotification() {
		return shouldRaiseNotification;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Includes every field that equals compares, so equal entries hash alike.
		result = prime * result + errorType.hashCode();
		result = prime * result + category.hashCode();
		result = prime * result + messageId;
		result = prime * result + titleId;
		result = prime * result + (isChevronVisible ? 1 : 0);
		result = prime * result + (shouldRaiseNotification ? 1 : 0);
		result = prime * result + Arrays.hashCode(formatArgs);

		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		// Exact class match: a subclass entry never equals a base entry with the same fields.
		if (obj == null || getClass() != obj.getClass())
			return false;
		TopbarErrorRowEntry other = (TopbarErrorRowEntry)obj;
		return (errorType == other.errorType
				&& category == other.category
				&& messageId == other.messageId
				&& titleId == other.titleId
				&& isChevronVisible == other.isChevronVisible
				&& shouldRaiseNotification == other.shouldRaiseNotification
				&& Arrays.equals(formatArgs, other.formatArgs));
	}

	/**
	 * Compares only the error type, ignoring messages and arguments, unlike equals.
	 */
	public boolean isSameServerErrorType(TopbarErrorRowEntry other)
	{
		return errorType == other.errorType;
	}

	@Override
	public String toString()
	{
		// The message id is printed in hex because it is a resource id.
		return String.format("TopbarErrorRowEntry [%s errorType=%s, message=0x%x]", category, errorType, messageId);
	}

	/**
	 * Creates the intent to start when the user taps on this entry.
	 * Entries that support tapping must override this.
	 *
	 * @return the intent to start for the tap
	 */
	public Intent createTapActionIntent(Context ctx) {
		// Base entries are not tappable; callers should check doesHandleTapAction or chevron state
		// before tapping.
		throw new AssertionError("Must be overridden");
	}

	/**
	 * Handles the tap action of the topbar item. This general implementation starts the activity
	 * specified by the {@link #createTapActionIntent(Context)} on the provided Activity. This implementation
	 * can be overridden in specific cases where something else than {@link #createTapActionIntent(Context)}
	 * needs to happen when user taps on the entry.
	 */
	public void handleTapAction(Activity activity) {
		activity.startActivity(createTapActionIntent(activity));
	}

	/**
	 * Determines if this error row entry needs the chevron to indicate taping actions
	 */
	public static boolean shouldShowChevron(TopbarErrorType errorType) {
		boolean isChevronVisible;
		switch (errorType) {
			// These types show no chevron; every other type, including ones added later, shows one
			// by default.
			case IPO_LOGIN:
			case LIMITED_VOIP_SERVICE:
			case ZANG_LOGIN:
			case CALL_LOG_SERVICE:
				isChevronVisible = false;
				break;
			default:
				isChevronVisible = true;
				break;
		}

		return isChevronVisible;
	}

	/**
	 * Subclasses which override {@link #handleTapAction(Activity)} methods should override this to return true.
	 */
	public boolean doesHandleTapAction() {
		return false;
	}
}
