/*
 * Routes buddy-presence calls for a contact to a SIP or a CES delegate chosen from the contact's
 * source, and to a shared NullBuddyPresenceDelegate when presence is disabled in the default
 * shared preferences or the matching delegate does not exist. Delegates are created and destroyed
 * in response to capability callbacks: a CES server change checks CES_ENABLED and an SM server
 * change checks VOIP_ENABLED. initialize registers this object as a capabilities listener after
 * injection and onDestroy removes it. Favorite contacts get special handling while both delegates
 * exist at once.
 */
package com.jaltatia.android.flare.presence;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.CESContactsAdapter;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.presence.PresenceService;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;
import com.jaltatia.clientservices.uccl.config.model.PresenceConfigurationStates;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BuddyPresenceManagerImpl implements BuddyPresenceManager, CapabilitiesChangedListener {

    private static final boolean DEBUG_PRESENCE = false;
    protected final Logger log = LoggerFactory.getLogger(BuddyPresenceManagerImpl.class);

    @Inject
    protected Capabilities capabilities;
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences sharedPreferences;
    @Inject
    protected PresenceService presenceService;
    @Inject
    protected CesEngine engine;
    @Inject
    protected CESContactsAdapter cesContactsAdapter;
    /**
     * Both delegate fields start null and are set or cleared only by updatePresenceDelegate,
     * through setBuddyPresenceDelegate.
     */
    private BuddyPresenceManager sipBuddyPresenceDelegate;
    private BuddyPresenceManager cesBuddyPresenceDelegate;
    /**
     * Fallback returned instead of null, so callers of getBuddyPresenceDelegate(Contact) can
     * always invoke the result directly.
     */
    private final BuddyPresenceManager nullBuddyPresenceDelegate = new NullBuddyPresenceDelegate();

    enum BuddyPresenceSourceType {
        SIP,
        CES
    }

    @Inject
    public BuddyPresenceManagerImpl() {
        // required by Dagger
    }

    /**
     * Runs after field injection, since it needs capabilities; without this registration
     * capabilitiesChanged is never called and no delegate is ever created.
     */
    @Inject
    public void initialize() {
        capabilities.addCapabilityChangedListener(this);
    }

    @Override
    public void onDestroy() {
        capabilities.removeCapabilityChangedListener(this);
    }

    /**
     * Decides from the injected capabilities field, reached through this because the parameter
     * shares its name.
     */
    @Override
    public void capabilitiesChanged(Server.ServerType serverType, Set<Capabilities.Capability> capabilities, boolean allCapabilities) {
        switch (serverType) {
            case CES:
                updatePresenceDelegate(
                        this.capabilities.can(Capabilities.Capability.CES_ENABLED),
                        BuddyPresenceSourceType.CES
                );
                break;
            case SM:
                updatePresenceDelegate(
                        this.capabilities.can(Capabilities.Capability.VOIP_ENABLED),
                        BuddyPresenceSourceType.SIP
                );
                break;
            default:
                // no need to react on other events
                break;
        }
    }

    @Override
    public boolean isPresenceAvailable(Contact contact) {
        // The preference is checked before the delegate; for example, when it reads DISABLED the
        // method returns false without consulting any delegate.
        return PreferencesUtil.getPresenceEnabledValue(sharedPreferences) != PresenceConfigurationStates.DISABLED.getState() &&
                getBuddyPresenceDelegate(contact).isPresenceAvailable(contact);
    }

    @Override
    public boolean isSupportedContactType(Contact contact) {
        // Ignore this for favorite contacts represented in both sip and ces appContacts
        return !isFavoriteSpecialCase(contact) &&
                getBuddyPresenceDelegate(contact).isSupportedContactType(contact);
    }

    @Override
    public boolean isSupportedContactTypeForContactDetails(Contact contact) {
        // Mirror of isSupportedContactType: the favorite case that returns false there returns
        // true here, so such contacts still count as supported in contact details.
        return isFavoriteSpecialCase(contact) ||
                getBuddyPresenceDelegate(contact).isSupportedContactTypeForContactDetails(contact);
    }

    @Override
    public void requestPresenceUpdates(Contact contact, PresenceSubscriptionListener subscriptionListener) {
        // Each forwarding method resolves the delegate per call, so a delegate created or stopped
        // between calls changes where a later subscription or removal goes.
        getBuddyPresenceDelegate(contact).requestPresenceUpdates(contact, subscriptionListener);
    }

    @Override
    public void requestPresenceUpdatesForSearchResult(Contact contact, PresenceSubscriptionListener subscriptionListener) {
        getBuddyPresenceDelegate(contact).requestPresenceUpdatesForSearchResult(contact, subscriptionListener);
    }

    @Override
    public void removePresenceListener(Contact contact, PresenceSubscriptionListener subscriptionListener) {
        getBuddyPresenceDelegate(contact).removePresenceListener(contact, subscriptionListener);
    }

    /**
     * Synchronized so two capability callbacks cannot both create a delegate for the same type.
     * Repeated calls with the same flag change nothing: available with a delegate present, or
     * unavailable with none, both leave the field as is; only a change creates or stops one.
     */
    private synchronized void updatePresenceDelegate(boolean available, BuddyPresenceSourceType type) {
        BuddyPresenceManager buddyPresenceDelegate = getBuddyPresenceDelegate(type);
        if (available) {
            if (buddyPresenceDelegate == null) {
                setBuddyPresenceDelegate(createBuddyPresenceDelegate(type), type);
            }
        } else {
            if (buddyPresenceDelegate != null) {
                stopPresenceDelegate(type, buddyPresenceDelegate);
            }
        }
    }

    private void setBuddyPresenceDelegate(BuddyPresenceManager buddyPresenceDelegate, BuddyPresenceSourceType type) {
        switch (type) {
            case CES:
                this.cesBuddyPresenceDelegate = buddyPresenceDelegate;
                break;
            case SIP:
                this.sipBuddyPresenceDelegate = buddyPresenceDelegate;
                break;
            default:
                // no need to handle others
                break;
        }
    }

    /**
     * Each call makes a new delegate; updatePresenceDelegate only calls it when the field for that
     * type is null.
     */
    private BuddyPresenceManager createBuddyPresenceDelegate(BuddyPresenceSourceType type) {
        switch (type) {
            case SIP:
                return new SIPBuddyPresenceDelegate(presenceService);
            case CES:
                return new CESBuddyPresenceDelegate(engine, cesContactsAdapter);
            default:
                throw new AssertionError("Unexpected buddy presence delegate type " + type);
        }
    }

    private void stopPresenceDelegate(BuddyPresenceSourceType type, BuddyPresenceManager buddyPresenceDelegate) {
        // The delegate is destroyed before its field is cleared; the local reference keeps it
        // reachable for the log line below.
        buddyPresenceDelegate.onDestroy();
        setBuddyPresenceDelegate(null, type);
        log.debug("Stopped {}", buddyPresenceDelegate);
    }

    private BuddyPresenceManager getBuddyPresenceDelegate(BuddyPresenceSourceType type) {
        switch (type) {
            case CES:
                return cesBuddyPresenceDelegate;
            case SIP:
                return sipBuddyPresenceDelegate;
            default:
                throw new AssertionError("Unexpected buddy presence delegate type " + type);
        }
    }

    /**
     * Package-private resolver used by every public method. Enterprise contacts map to the SIP
     * delegate, FAVORITE and CORPORATE to the CES delegate; any other source, an absent delegate,
     * or presence DISABLED in preferences yields the null delegate. Example: a CORPORATE contact
     * while CES is off returns nullBuddyPresenceDelegate.
     */
    BuddyPresenceManager getBuddyPresenceDelegate(Contact contact) {
        if (PreferencesUtil.getPresenceEnabledValue(sharedPreferences) != PresenceConfigurationStates.DISABLED.getState()) {
            switch (getContactsSource(contact)) {
                case ENTERPRISE:
                    return sipBuddyPresenceDelegate == null ? nullBuddyPresenceDelegate : sipBuddyPresenceDelegate;
                case FAVORITE:
                case CORPORATE:
                    return cesBuddyPresenceDelegate == null ? nullBuddyPresenceDelegate : cesBuddyPresenceDelegate;
            }
        }
        return nullBuddyPresenceDelegate;
    }

    /**
     * Uses the app contacts source directly, not getContactsSource, so a favorite that also comes
     * from an enterprise source still counts.
     */
    private boolean isFavoriteSpecialCase(Contact contact) {
        return ContactUtil.getAppContactsSource(contact) == ContactsSource.FAVORITE && sipBuddyPresenceDelegate != null && cesBuddyPresenceDelegate != null;
    }

    private static ContactsSource getContactsSource(Contact contact) {
        // Enterprise-sourced contacts take precedence over the app contacts source
        return ContactUtil.isFromEnterpriseSource(contact) ? ContactsSource.ENTERPRISE :
                ContactUtil.getAppContactsSource(contact);
    }
}
