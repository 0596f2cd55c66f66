/*
 * Holds the services a RecentsItemBinder needs, filled by field injection, and builds a new binder
 * for each activity passed in. The constructor sets nothing, so the fields hold values only after
 * the injector has run; calling createRecentsItemBinderBinder before that passes nulls into the
 * binder. Each call creates a separate binder, but all binders from one factory instance receive
 * the same injected objects, including the presence tracker that a binder's onDestroy clears.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.call.CallService;

import javax.inject.Inject;

public class RecentsItemsBinderFactoryImpl implements RecentsItemsBinderFactory {

    /**
     * Field injection: these are set after construction and read only in
     * createRecentsItemBinderBinder.
     */
    @Inject
    protected ContactsImageStore contactsImageStore;
    @Inject
    protected ContactFormatter contactFormatter;
    @Inject
    protected CallMaker callMaker;
    @Inject
    protected FragmentViewController fragmentViewController;
    @Inject
    protected CallLogFormatter callLogFormatter;
    @Inject
    protected BuddyPresenceTracker buddyPresenceTracker;
    @Inject
    protected CallService callService;
    @Inject
    protected JoinMeetingHandlerFactory joinMeetingHandlerFactory;
    @Inject
    protected CameraAvailabilityManager cameraAvailabilityManager;
    @Inject
    protected RecentsManager recentsManager;

    /**
     * Annotated so the injector can construct the class; all dependencies arrive through the
     * fields above.
     */
    @Inject
    public RecentsItemsBinderFactoryImpl() {
    }

    @Override
    public RecentsItemBinder createRecentsItemBinderBinder(FragmentActivity fragmentActivity) {
        return new RecentsItemBinder(fragmentActivity, contactsImageStore, contactFormatter, callMaker, fragmentViewController, callLogFormatter, buddyPresenceTracker, callService, joinMeetingHandlerFactory, cameraAvailabilityManager, recentsManager);
    }
}
