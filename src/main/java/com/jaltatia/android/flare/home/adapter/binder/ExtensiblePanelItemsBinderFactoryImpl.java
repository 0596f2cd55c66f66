/*
 * Creates ExtensiblePanelItemsBinder objects by combining four injected collaborators with the
 * activity and presence tracker passed on each call. The fields are filled by injection after the
 * empty constructor runs, so createExtensiblePanelItemsBinder must not be called until injection
 * is done.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.home.extensiblePanel.ExtensiblePanelManager;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;

import javax.inject.Inject;

public class ExtensiblePanelItemsBinderFactoryImpl implements ExtensiblePanelItemsBinderFactory{

    /**
     * The qualifier selects the default shared preferences binding, which is where the binder
     * reads the panel base URI.
     */
    @DefaultSharedPreferences @Inject protected SharedPreferences sharedPreferences;
    @Inject protected ContactsResolver contactsResolver;
    @Inject protected ContactsImageStore contactsImageStore;
    @Inject protected ExtensiblePanelManager extensiblePanelManager;

    @Inject
    public ExtensiblePanelItemsBinderFactoryImpl() {
    }

    /**
     * Each call builds a new binder and nothing is cached. The four injected collaborators are
     * shared by every binder this factory returns.
     */
    @Override
    public ExtensiblePanelItemsBinder createExtensiblePanelItemsBinder(final FragmentActivity fragmentActivity, final BuddyPresenceTracker buddyPresenceTracker) {
        return new ExtensiblePanelItemsBinder(fragmentActivity, sharedPreferences, contactsResolver, contactsImageStore, buddyPresenceTracker, extensiblePanelManager);
    }
}
