/*
 * Tracks the local user's own contact and serves their name, work email, phone number and picture
 * to views and to registered listeners. Contact service loading, self contact updates, deletions
 * of the stored contact, and login or logout events all go through refreshProfileData, which
 * starts a FindSelfContactTask. The task's result comes back through setSelfContact, which stores
 * it via setContact and notifies listeners. Only one lookup is tracked at a time: a refresh asked
 * for while one is running only sets forceRefresh, and setSelfContact then schedules a new lookup
 * through a throttling executor. The last known name and picture are kept so views still show
 * something while no contact is stored.
 */
package com.jaltatia.android.flare.contacts.self;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.contacts.ContactDataRetrievalWatcherFactory;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsSource;
import com.jaltatia.android.flare.contacts.listeners.BaseContactServiceListener;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeListener;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.csdk.UserFactory;
import com.jaltatia.android.flare.csdk.UserStateListener;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.BaseLoginListener;
import com.jaltatia.android.flare.login.LoginListener;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.login.ServiceConfigChecker;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.util.CryptoUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.TaskThrottler;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;
import com.jaltatia.clientservices.client.UserCreatedFailureReason;
import com.jaltatia.clientservices.common.DataCollectionChangeType;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.contact.ContactProviderSourceType;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.ContactSourceType;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressField;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressFieldList;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.ContactPhoneField;
import com.jaltatia.clientservices.contact.fields.ContactPhoneFieldList;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.uccl.prefs.UCCLPreferenceKeys;
import com.jaltatia.clientservices.user.User;
import com.bumptech.glide.Glide;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of {@link LocalUserManager}.
 */
@Singleton
public class LocalUserManagerImpl implements LocalUserManager, SelfContactCollector, ContactDataSetChangeListener, UserStateListener {
    /**
     * Order matters: getDefaultUsername returns the username of the first service in this list
     * whose login preference is set, so if both PHONE_SERVICE and CES_SERVICE are set, the phone
     * service username is used.
     */
    private static final List<ServiceType> SERVICE_TYPES_PRIORITY_USERNAME = Collections.unmodifiableList(Arrays.asList(ServiceType.ACS_SERVICE, ServiceType.PHONE_SERVICE,
            ServiceType.CES_SERVICE, ServiceType.AMM_SERVICE, ServiceType.UNIFIED_PORTAL_SERVICE));

    private static final int DEFAULT_IMAGE_RES_ID = R.drawable.ic_common_avatar_48;

    @ApplicationContext
    @Inject
    protected Context applicationContext;

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences sharedPreferences;

    @Inject
    protected ContentResolver contentResolver;

    @Inject
    protected ContactService contactService;

    @Inject
    protected ContactFormatter contactFormatter;

    @Inject
    protected ContactsImageStore contactsImageStore;

    @Inject
    protected ContactDataSetChangeNotifier contactDataSetChangeNotifier;

    @Inject
    protected UserFactory userFactory;

    @Inject
    protected ServiceConfigChecker serviceConfigChecker;


    private final Logger log = LoggerFactory.getLogger(LocalUserManagerImpl.class);

    /**
     * A copy-on-write set lets notifyListeners iterate while other threads add or remove
     * listeners, and adding the same listener twice has no effect.
     */
    private final Set<LocalUserManagerStatusListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Null until a lookup delivers a contact, and null again after a lookup finds none or the user
     * is removed while a lookup runs.
     */
    private Contact contact;
    /**
     * Non-null only while a lookup is running; it is read and written under this object's monitor
     * by isFindingSelfContact, startFindingSelfContact, setSelfContact and onUserRemoved.
     */
    private FindSelfContactTask findSelfContactTask;
    /**
     * Cause of the most recent refresh; setContact reads it to decide whether an unchanged contact
     * still notifies listeners.
     */
    private RefreshProfileCause refreshProfileCause;

    /**
     * Volatile because requestSelfContactRefresh and refreshProfileData set it without holding the
     * lock, while setSelfContact reads it under the lock.
     */
    private volatile boolean forceRefresh;

    private String pictureDigest;

    /**
     * These two are set only from a non-null contact and are never cleared, so after the contact
     * becomes null the default views keep showing the previous name and picture.
     */
    private String lastUsername;
    private byte[] lastPicture;

    /**
     * Forced refreshes go through a TaskThrottler built with a 500 ms window, not straight to
     * startFindingSelfContact.
     */
    private Executor refreshExecutor = new TaskThrottler(500, TimeUnit.MILLISECONDS);

    private ContactDataRetrievalWatcherFactory contactDataRetrievalWatcherFactory = ContactDataRetrievalWatcherFactory.DEFAULT_CONTACT_DATA_RETRIEVAL_FACTORY;

    @Inject
    public LocalUserManagerImpl() {
    }

    /**
     * Runs after all fields are injected, so the services used here are set. Each registration
     * routes an event into refreshProfileData or onUserRemoved.
     */
    @SuppressWarnings("unused")
    @Inject
    public void onInjectionComplete(ZangRegistrationManager zangRegistrationManager) {
        contactService.addListener(new BaseContactServiceListener() {
            @Override
            public void onContactServiceLoadingComplete(ContactService contactService, ContactSourceType initialSource, boolean successfullySyncedWithServer) {
                handleContactServiceLoadingComplete(initialSource);
            }

            @Override
            public void onContactServiceSelfContactUpdated(ContactService contactService, Contact contact) {
                handleContactServiceSelfContactUpdated(contact);
            }
        });

        contactDataSetChangeNotifier.addContactDataSetChangeListener(this);

        userFactory.addListener(this);

        zangRegistrationManager.addLoginListener(zangLoginListener);
    }

    @Override
    public void addListener(LocalUserManagerStatusListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(LocalUserManagerStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * Replaces the executor used to schedule forced self contact refreshes.
     */
    void setRefreshExecutor(Executor executor) {
        this.refreshExecutor = executor;
    }

    Contact getContact() {
        return contact;
    }

    /**
     * Save the contact reference and notify listeners, unless the contact is unchanged and the
     * refresh was not caused by a self contact update.
     */
    void setContact(Contact contact) {
        // An update of the self contact still notifies even when the new contact equals the stored
        // one. Any other cause with an equal contact returns here, leaving the picture digest and
        // cached name unchanged.
        if (Objects.equals(this.contact, contact) && refreshProfileCause != RefreshProfileCause.SELF_CONTACT_UPDATED) {
            // Don't notify because the old contact is identical to the new contact
            log.debug("Ignoring new self contact because it's unchanged from previous");
            return;
        }

        this.contact = contact;

        // Must follow the assignment, because setPictureDigest reads this.contact.
        setPictureDigest();

        if (contact == null) {
            log.debug("Self contact has been cleared");
        } else {
            log.debug("Self contact set to {}", ContactUtil.summarizeContact(contact));
            lastUsername = contactFormatter.getGenericDisplayName(contact);
            lastPicture = getContact().getPictureData();
        }

        // Listeners are told both when a contact is set and when it is cleared.
        notifyListeners();
    }

    // the self contact is looked up again once the current lookup completes
    @Override
    public void requestSelfContactRefresh() {
        // Only the flag is set: if no lookup is running, nothing starts until the next lookup
        // reaches setSelfContact.
        forceRefresh = true;
    }

    synchronized boolean isFindingSelfContact() {
        return findSelfContactTask != null;
    }

    void setContactDataRetrievalWatcherFactory(ContactDataRetrievalWatcherFactory factory) {
        contactDataRetrievalWatcherFactory = factory;
    }

    private String getLastAutoConfigEmailAddress() {
        // Returns an empty string when no auto-config email is stored; the value is passed to the
        // lookup task.
        return sharedPreferences.getString(UCCLPreferenceKeys.KEY_LAST_AUTO_CONFIG_EMAIL.getKey(), "");
    }

    @Override
    public String getPictureDigest() {
        return pictureDigest;
    }

    /**
     * Caches the hash of the contact picture so that it is not recomputed on every access.
     */
    private void setPictureDigest() {
        byte[] pictureData = contact == null ? null : contact.getPictureData();
        // Base64 text of the SHA-256 hash of the picture bytes, or null when there is no contact
        // or no picture; it is recomputed only in setContact.
        pictureDigest = pictureData == null ? null: CryptoUtil.base64EncodedSha256Digest(pictureData);
    }

    @Override
    public String getUsername() {
        // Without a contact, the name comes from the configured service logins, not from
        // lastUsername.
        if (contact == null) {
            log.debug("Loading default username because no self contact");
            return getDefaultUsername();
        }

        return contactFormatter.getGenericDisplayName(contact);
    }

    @Override
    public String getWorkEmail() {
        if (contact != null) {
            ContactEmailAddressFieldList emailAddresses = contact.getEmailAddresses();
            if (emailAddresses != null) {
                // The first address typed WORK is returned; the result is null when there is no
                // contact, no address list or no work address.
                for (ContactEmailAddressField address : emailAddresses.getValues()) {
                    if (address.getType() == ContactEmailAddressType.WORK) {
                        return address.getAddress();
                    }
                }
            }
        }

        return null;
    }

    @Override
    public String getPhoneNumber() {
        if (contact != null) {
            ContactPhoneFieldList phoneNumbers = contact.getPhoneNumbers();
            // The first number whose provider source is IPO wins, otherwise the first number in
            // the list. For example, with [mobile from another source, desk from IPO] the desk
            // number is returned. Unlike getWorkEmail, this returns an empty string rather than
            // null when nothing is found.
            if (phoneNumbers != null && !phoneNumbers.getValues().isEmpty()) {
                for (ContactPhoneField phone : phoneNumbers.getValues()) {
                    if (phone.getContactProviderSourceType() == ContactProviderSourceType.IPO) {
                        return phone.getPhoneNumber();
                    }
                }

                return phoneNumbers.getValues().get(0).getPhoneNumber();
            }
        }

        return "";
    }

    private String getDefaultUsername() {

        for(ServiceType serviceType : SERVICE_TYPES_PRIORITY_USERNAME){
            if(serviceConfigChecker.isServiceLoginPreferenceSet(serviceType)){
                log.debug("Default username found from {}", serviceType.name());
                return serviceConfigChecker.getServiceUsername(serviceType);
            }
        }

        log.warn("Default username not found");
        // The result is an empty string, not null, when no listed service has a login preference
        // set.
        return "";
    }

    @Override
    public synchronized void setSelfContact(Contact selfContact) {
        // This is the result path of a lookup. It stores the result, then clears the task
        // reference so the next refresh can start a new lookup.
        setContact(selfContact);
        findSelfContactTask = null;

        // A refresh asked for during the lookup is replayed now, through the throttling executor
        // rather than directly.
        if (forceRefresh) {
            refreshExecutor.execute(this::forceSelfContactRefresh);
        }
    }

    @Override
    public void setPicture(ImageView pictureImageView) {
        // The name passed to the image store falls back to the last known name, then to the
        // default username.
        contactsImageStore.setContactImageView(pictureImageView, contact, (lastUsername == null) ? getDefaultUsername() : lastUsername, DEFAULT_IMAGE_RES_ID);
    }

    @Override
    public void setUsernameAndPicture(TextView usernameTextView, ImageView pictureImageView) {
        if (contact == null) {
            log.debug("Loading default username and image because no self contact");
            loadDefaultData(usernameTextView, pictureImageView);
        } else {
            setPicture(pictureImageView);

            // Here the contacts-list display name is shown, while getUsername returns the generic
            // display name.
            usernameTextView.setText(contactFormatter.getDisplayNameForContactsList(contact));
        }

    }

    private void loadDefaultData(TextView usernameTextView, ImageView pictureImageView) {

        if (lastUsername != null) {
            usernameTextView.setText(lastUsername);
        } else {
            usernameTextView.setText(getDefaultUsername());
        }

        if (lastPicture != null) {
            // With a cached picture, Glide draws it as a circle without animation and shows the
            // default avatar if loading fails.
            Glide.with(pictureImageView)
                    .load(lastPicture)
                    .circleCrop()
                    .dontAnimate()
                    .error(DEFAULT_IMAGE_RES_ID)
                    .into(pictureImageView);
        } else {
            // With no cached picture, the image store gets a null contact along with the fallback
            // name.
            contactsImageStore.setContactImageView(pictureImageView, null, (lastUsername == null) ? getDefaultUsername() : lastUsername, DEFAULT_IMAGE_RES_ID);
        }
    }

    /**
     * Refresh things which are related to self contact data.
     * @param cause Why the refresh was needed. The cause will appear in the logs as debug information.
     */
    private void refreshProfileData(RefreshProfileCause cause) {
        log.debug("Refreshing profile data because {}", cause);

        // The cause is recorded before the lookup starts so that setContact sees it when the
        // result arrives; a later refresh overwrites it.
        refreshProfileCause = cause;

        // While a lookup runs, the refresh is deferred by setting forceRefresh, and setSelfContact
        // starts the next lookup.
        if (isFindingSelfContact()) {
            forceRefresh = true;
        } else {
            startFindingSelfContact();
        }
    }

    synchronized void startFindingSelfContact() {
        // The manager itself is handed to the task, and the task is started with the last
        // auto-config email, which may be empty.
        findSelfContactTask = new FindSelfContactTask(this, contactService, applicationContext, contactDataRetrievalWatcherFactory);
        findSelfContactTask.execute(getLastAutoConfigEmailAddress());
    }

    private void forceSelfContactRefresh() {
        log.debug("Forcing self contact refresh");
        // The flag is cleared before the new lookup starts, so a request that arrives during that
        // lookup causes one more.
        forceRefresh = false;
        startFindingSelfContact();
    }

    @Override
    public void onContactCollectionChanged(final DataCollectionChangeType changeType, final ContactsSource contactsSource, final Collection<? extends Contact> affectedContacts) {
        // Contains uses equals on the collection, so only changes touching the stored self contact
        // get past this check.
        if (contact == null || !affectedContacts.contains(contact)) {
            // ignore collection changes unless they affect self contact
            return;
        }

        switch (changeType) {
            case ITEMS_DELETED:
            case COLLECTION_CLEARED:
                log.debug("onContactCollectionChanged: contact has been deleted, refreshing data");
                // A deleted or cleared contact starts a new lookup, while an updated one below
                // only notifies listeners and keeps the same reference.
                refreshProfileData(RefreshProfileCause.CONTACTS_DELETED);
                break;
            case ITEMS_UPDATED:
                log.debug("onContactCollectionChanged: contact has been updated, notifying listeners");
                notifyListeners();
                break;
            default:
                log.debug("onContactCollectionChanged: unsupported changeType: {}", changeType);
        }
    }

    @Override
    public void onContactGroupCollectionChanged(final DataCollectionChangeType changeType, final ContactsSource contactsSource, final Collection<? extends ContactGroup> affectedGroups) {
        // group changes are ignored
    }
    
    @Override
    public void onUserCreationFailure(UserCreatedFailureReason failureReason) {
        onUserRemoved();
    }

    @Override
    public void onUserRemoved(User removedUser) {
        onUserRemoved();
    }

    /**
     * This acts only while a lookup is running: it cancels the lookup and clears the contact
     * through setSelfContact(null), which may still schedule a forced refresh. If no lookup is
     * running, the stored contact stays.
     */
    private synchronized void onUserRemoved() {
        if (isFindingSelfContact()) {
            log.debug("Clearing self contact on user removal");
            findSelfContactTask.cancel();
            setSelfContact(null);
        }
    }

    /**
     * Called when ContactService has finished loading contacts for a particular source.
     * @param contactSourceTypeThatFinishedLoading Source which has finished loading.
     */
    private void handleContactServiceLoadingComplete(ContactSourceType contactSourceTypeThatFinishedLoading) {
        log.debug("Contact service loading complete for source type {}", contactSourceTypeThatFinishedLoading);
        // Only the LOCAL source, or ENTERPRISE with ACS enabled, triggers a refresh; other sources
        // are only logged.
        if (ContactSourceType.LOCAL == contactSourceTypeThatFinishedLoading || isAcsEvent(contactSourceTypeThatFinishedLoading) ) {
            refreshProfileData(RefreshProfileCause.CONTACT_SERVICE_LOADING_COMPLETE);
        }
    }

    /**
     * Report the self contact update event to refreshProfileData.
     */
    private void handleContactServiceSelfContactUpdated(Contact newSelfContact) {
        log.debug("Contact service self contact updated");
        // Recording SELF_CONTACT_UPDATED makes setContact notify listeners even if the contact
        // found equals the stored one.
        refreshProfileData(RefreshProfileCause.SELF_CONTACT_UPDATED);
    }

    /**
     * Return true if the source is the enterprise directory and ACS is enabled.
     */
    private boolean isAcsEvent(ContactSourceType initialSource) {
        return ContactSourceType.ENTERPRISE == initialSource && PreferencesUtil.isACSEnabled(sharedPreferences);
    }

    private void notifyListeners() {
        for (LocalUserManagerStatusListener listener : listeners) {
            listener.onLocalUserDataChanged();
        }
    }

    /**
     * Login and logout both start a refresh, whatever the server type.
     */
    private final LoginListener zangLoginListener = new BaseLoginListener() {
        @Override
        public void loginCompleted(Server.ServerType serverType, LoginResult loginResult) {
            refreshProfileData(RefreshProfileCause.ZANG_LOGIN);
        }

        @Override
        public void logoutCompleted(Server.ServerType serverType) {
            refreshProfileData(RefreshProfileCause.ZANG_LOGOUT);
        }
    };

    /**
     * SELF_CONTACT_UPDATED is the only cause that changes behaviour, in setContact; the others
     * only appear in logs.
     */
    enum RefreshProfileCause {
        CONTACT_SERVICE_LOADING_COMPLETE,
        CONTACTS_DELETED,
        ZANG_LOGIN,
        ZANG_LOGOUT,
        SELF_CONTACT_UPDATED,
    }
}
