/*
 * Declares how a caller obtains an ExtensiblePanelItemsBinder, supplying the activity and presence
 * tracker on each call.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.presence.BuddyPresenceTracker;

public interface ExtensiblePanelItemsBinderFactory {
    ExtensiblePanelItemsBinder createExtensiblePanelItemsBinder(FragmentActivity fragmentActivity, BuddyPresenceTracker buddyPresenceTracker);
}
