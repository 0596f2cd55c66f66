/*
 * A topbar row entry whose notification text comes from its title resource rather than its
 * message; the three-argument constructor always shows the chevron.
 */
package com.jaltatia.android.flare.error.base;

public class TitleNotificationRowEntry extends TopbarErrorRowEntry {

	public TitleNotificationRowEntry(TopbarErrorType errorType, int titleID, int notificationMessageID) {
		super(errorType, titleID, notificationMessageID, true);
	}

	public TitleNotificationRowEntry(TopbarErrorType errorType, int titleID, int notificationMessageID, boolean chevronVisible) {
		super(errorType, titleID, notificationMessageID, chevronVisible);
	}

	@Override
	int getNotificationId() {
		return getTitleId();
	}
}
