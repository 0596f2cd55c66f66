/*
 * Builds MessagesItemsBinder instances for an activity from collaborators that the dependency
 * injector places in this object's fields. The fields are filled after the no-argument constructor
 * returns, so createMessagesItemsBinder works only on an instance the injector has finished. Every
 * binder it makes receives the same helper objects, and only the activity varies per call.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.call.CallService;

import javax.inject.Inject;

public class MessagesItemsBinderFactoryImpl implements MessagesItemsBinderFactory {

    @Inject
    protected ContactsImageStore contactsImageStore;
    @Inject
    protected FragmentViewController fragmentViewController;
    @Inject
    protected ConversationManager conversationManager;
    @Inject
    protected BuddyPresenceTracker buddyPresenceTracker;
    @Inject
    protected MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier;
    @Inject
    protected ContactFormatter contactFormatter;
    @Inject
    protected CallService callService;
    @Inject
    protected CallLogFormatter callLogFormatter;
    @Inject
    protected ParticipantContactMatcher contactMatcher;

    /**
     * The injector calls this constructor and only then sets the annotated fields, so none of them
     * can be used inside it.
     */
    @Inject
    public MessagesItemsBinderFactoryImpl() {
    }

    @Override
    public MessagesItemsBinder createMessagesItemsBinder(FragmentActivity context) {
        // The arguments follow the order of the binder's constructor parameters; the activity is
        // the only value that comes from the caller.
        return new MessagesItemsBinder(context, contactsImageStore, fragmentViewController, buddyPresenceTracker, conversationManager, messagingParticipantImageAddedNotifier, contactFormatter, callLogFormatter, contactMatcher);
    }

}
