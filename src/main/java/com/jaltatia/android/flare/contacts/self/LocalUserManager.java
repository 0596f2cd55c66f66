package com.jaltatia.android.flare.contacts.self;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The local user manager provides the local user's identity and picture, and notifies
 * registered listeners of status changes.
 */

public interface LocalUserManager {

	/**
	 * Gets the current preferred username
	 */
	String getUsername();

	/**
	 * Sets the image view as the display picture of the user.
	 */
	void setPicture(ImageView view);
	/**
	 * Set the local user manager's username and picture.
	 *
	 * @param usernameView the user manager updates this view's content
	 * @param pictureView the user manager updates this view's content
	 */
	void setUsernameAndPicture(TextView usernameView, ImageView pictureView);

	/**
	 * Adds a new listener that gets notified of status changes.
	 *
	 * @param listener the listener to add
	 */
	void addListener(LocalUserManagerStatusListener listener);

	/**
	 * Removes a status listener if present, or lets the call pass if not present.
	 *
	 * @param listener the listener to remove
	 */
	void removeListener(LocalUserManagerStatusListener listener);

	/**
	 * Gets the digest of the current user picture currently used
	 */
	String getPictureDigest();

	/**
	 * Gets the phone number assigned to the user
	 */
	String getPhoneNumber();

	/**
	 * Gets the user's work email address
	 */
	String getWorkEmail();
}
