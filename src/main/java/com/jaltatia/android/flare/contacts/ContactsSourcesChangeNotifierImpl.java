/*
 * Works out which contacts sources the app offers from boolean settings in the default
 * SharedPreferences, and tells registered listeners when that set changes. After injection fills
 * preferences, onInjectionComplete registers for preference changes and builds the first list;
 * later edits to three watched keys rebuild it. refreshItems filters a fixed candidate list
 * through shouldShowContactSource and stores the result. Only when membership differs does it post
 * the new list to every listener on the main thread. Listeners live in a copy-on-write set, so a
 * listener can add or remove itself while a notification is running.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContactsSourcesChangeNotifierImpl implements ContactsSourcesChangeNotifier, SharedPreferences.OnSharedPreferenceChangeListener {

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    /**
     * Sets the candidate order, which buildItems keeps; since ALL_CONTACTS is always shown, it is
     * always first.
     */
    private static final List<ContactsSource> POSSIBLE_CONTACTS_SOURCES = new ArrayList<ContactsSource>(4);
    static {
        POSSIBLE_CONTACTS_SOURCES.add(ContactsSource.ALL_CONTACTS);
        POSSIBLE_CONTACTS_SOURCES.add(ContactsSource.ENTERPRISE);
        POSSIBLE_CONTACTS_SOURCES.add(ContactsSource.FAVORITE);
        POSSIBLE_CONTACTS_SOURCES.add(ContactsSource.LOCAL);
    }

    private final Logger log = LoggerFactory.getLogger(ContactsSourcesChangeNotifierImpl.class);
    private final Set<ContactsSourcesChangeListener> listeners = new CopyOnWriteArraySet<ContactsSourcesChangeListener>();
    private final List<ContactsSource> contactsSources = new ArrayList<ContactsSource>();
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread
     * refreshItems ran on.
     */
    private final Handler mainUIHandler = new Handler(Looper.getMainLooper());

    @Inject
    ContactsSourcesChangeNotifierImpl() {
    }

    /**
     * Both steps read preferences, so this must run only after that field is set; the injector
     * calls it after injectPreferences.
     */
    @SuppressWarnings("unused")
    @Inject
    public void onInjectionComplete() {
        preferences.registerOnSharedPreferenceChangeListener(this);
        refreshItems();
    }

    @Override
    public void addListener(ContactsSourcesChangeListener contactsSourcesChangeListener) {
        listeners.add(contactsSourcesChangeListener);
    }

    @Override
    public void removeListener(ContactsSourcesChangeListener contactsSourcesChangeListener) {
        listeners.remove(contactsSourcesChangeListener);
    }

    /**
     * Re-creates the list of contacts sources from the preferences and notifies listeners
     * if the list changed.
     */
    private void refreshItems() {
        final List<ContactsSource> computedItems = buildItems();
        // Example: with VoIP off, ACS off and CES on, the list is ALL_CONTACTS, FAVORITE, LOCAL.
        // Turning VoIP on gives ALL_CONTACTS, ENTERPRISE, LOCAL, which differs in membership, so
        // listeners are notified.
        if (hasItemsChanged(contactsSources, computedItems)) {
            log.debug("refreshItems, items have changed, items: {}", computedItems);

            contactsSources.clear();
            contactsSources.addAll(computedItems);

            // Listeners receive computedItems, a fresh list that is a separate object from
            // contactsSources.
            notifyListenersItemsChanged(computedItems);
        }
        else {
            log.debug("refreshItems, items didn't change, items: {}", contactsSources);
        }
    }

    /**
     * Returns a new list of contact sources built from the sources in the constant POSSIBLE_CONTACTS_SOURCES
     * list that are eligible for display.
     *
     * @return a new list, with possibly no elements.
     */
    private List<ContactsSource> buildItems() {
        List<ContactsSource> result = new ArrayList<ContactsSource>(POSSIBLE_CONTACTS_SOURCES.size());
        for (ContactsSource source : POSSIBLE_CONTACTS_SOURCES) {
            if (shouldShowContactSource(source)) {
                result.add(source);
            }
        }
        return result;
    }

    /**
     * The recursion only goes downward, from LOCAL to ENTERPRISE and FAVORITE and from FAVORITE to
     * ENTERPRISE, so it always ends; ENTERPRISE and FAVORITE are never both shown.
     */
    private boolean shouldShowContactSource(ContactsSource source) {
        switch(source){
            case LOCAL:
                // Shown whenever enterprise or favorites are shown.
                return shouldShowContactSource(ContactsSource.ENTERPRISE) || shouldShowContactSource(ContactsSource.FAVORITE);
            case FAVORITE:
                // Shown only when enterprise isn't shown and CES is enabled.
                return !shouldShowContactSource(ContactsSource.ENTERPRISE) && isCESEnabled();
            case ENTERPRISE:
                // Shown when VoIP or ACS is enabled.
                return isVoIPEnabled() || isAcsEnabled();
            case ALL_CONTACTS:
                // Always keep global list.
                return true;
            // Any source other than the four handled above is hidden and logged.
            default:
                log.error("shouldShowContactSource, unsupported contacts source: {}", source);
                return false;
        }
    }

    private boolean isVoIPEnabled() {
        return preferences.getBoolean("prefs_voip_account_enabled", false);
    }

    private boolean isCESEnabled() {
        return PreferencesUtil.isCESEnabled(preferences);
    }

    private boolean isAcsEnabled() {
        return preferences.getBoolean("prefs_acs_enabled", false);
    }

    private static boolean hasItemsChanged(Collection<ContactsSource> previous, Collection<ContactsSource> current) {
        // Compares membership only: when sizes match and containsAll holds, the same sources in a
        // new order count as unchanged.
        return previous.size() != current.size() || !previous.containsAll(current);
    }

    @Override
    public List<ContactsSource> getAvailableContactsSources() {
        // A read-only view of the live list, so it reflects later refreshes rather than being a
        // snapshot.
        return Collections.unmodifiableList(contactsSources);
    }

    private void notifyListenersItemsChanged(final List<ContactsSource> contactsSources) {
        // Posting defers delivery until the main looper runs the task, even when this is called on
        // the main thread.
        mainUIHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ContactsSourcesChangeListener listener : listeners) {
                    listener.onAvailableContactsSourcesChanged(contactsSources);
                }
            }
        });
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Keep listeners informed if sources change.
        if ("prefs_voip_account_enabled".equals(key) ||
                "prefs_account_enabled".equals(key) ||
                "prefs_acs_enabled".equals(key)) {
            // refreshItems rereads every setting it needs, so it does not matter which of the keys
            // changed.
            refreshItems();
        }
    }
}
