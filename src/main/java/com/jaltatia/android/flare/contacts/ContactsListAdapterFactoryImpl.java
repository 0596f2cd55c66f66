/*
 * Builds ContactsListAdapter objects from sixteen dependencies that are written into this object's
 * fields after it is constructed. Each call to createContactsListAdapter hands the current field
 * values to a new adapter. The fields are set only when the members injector runs, so the factory
 * must not be used before injection completes.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.injection.ThreadPoolExecutor;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.presence.BuddyPresenceManager;
import com.jaltatia.clientservices.call.CallService;

import java.util.concurrent.Executor;

import javax.inject.Inject;

public class ContactsListAdapterFactoryImpl implements ContactsListAdapterFactory {

    /**
     * The qualifier annotations on these three fields select the Resources, SharedPreferences and
     * Executor binding marked with the same qualifier. Without them, the plain type alone would
     * decide which binding is used.
     */
    @ApplicationResources
    @Inject
    protected Resources resources;
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;
    @ThreadPoolExecutor
    @Inject
    protected Executor executor;
    @Inject
    protected ContactsManager contactsManager;
    @Inject
    protected ContactDataSetChangeNotifier contactDataSetChangeNotifier;
    @Inject
    protected CesLoginManager cesLoginManager;
    @Inject
    protected Capabilities capabilities;
    @Inject
    protected ContactOrderer contactOrderer;
    @Inject
    protected ContactGroupPickerCache contactGroupPickerCache;
    @Inject
    protected ContactsImageStore contactsImageStore;
    @Inject
    protected ContactFormatter contactFormatter;
    @Inject
    protected BuddyPresenceManager buddyPresenceManager;
    @Inject
    protected CallOrigination callOrigination;
    @Inject
    protected CallService callService;
    @Inject
    protected CameraAvailabilityManager cameraAvailabilityManager;
    @Inject
    protected MultimediaMessagingManager messagingManager;

    /**
     * The constructor is empty because every dependency arrives through field injection. The
     * fields are protected rather than private so that the injector in the same package can assign
     * them directly.
     */
    @Inject
    public ContactsListAdapterFactoryImpl() {
    }

    @Override
    public ContactsListAdapter createContactsListAdapter() {
        // A new adapter is built on every call, and every adapter shares the same injected
        // collaborators. The argument order must follow the ContactsListAdapter constructor. Any
        // field that has not been injected yet is passed as null.
        return new ContactsListAdapter(resources, preferences, executor, contactsManager, contactDataSetChangeNotifier,
                cesLoginManager, capabilities, contactOrderer, contactGroupPickerCache, contactsImageStore, contactFormatter,
                buddyPresenceManager, callOrigination, callService, cameraAvailabilityManager, messagingManager);
    }
}
