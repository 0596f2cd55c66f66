package com.jaltatia.android.flare.home.extensiblePanel;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.net.URL;

/**
 * Fetches the extensible panel and runs item actions; the title and icon reflect the last
 * completed fetch.
 */
public interface ExtensiblePanelManager {

	/**
	 * Update extensible panel and call the listener with the resulting {@link ExtensiblePanel}.
	 * @param listener The listener that will be called with the resulting {@link ExtensiblePanel}
	 */
	void updateExtensiblePanel(ExtensiblePanelManagerImpl.ExtensiblePanelChangeListener listener);

	/**
	 * Get the extensible panel title or null if there isn't one
	 * @return Extensible panel title or null if there isn't one
	 */
	String getExtensiblePanelTitle();

	/**
	 * @return The extensible panel icon url or null if there isn't one
	 */
	URL getExtensiblePanelIconUrl();

	/**
	 * Perform the action specified in {@link ExtensiblePanelItem#getExtensiblePanelItemAction()}
	 * @param extensiblePanelItemAction The action to perform
	 * @param activityContext The activity context
	 */
	void performExtensiblePanelItemAction(ExtensiblePanelItemAction extensiblePanelItemAction, @NonNull FragmentActivity activityContext);
}
