/*
 * Builds a ready-to-use conversation toolbar handler for one conversation screen. Each call
 * creates a fresh MessageListOptionsAdapter from the injected messaging manager and contact
 * matcher. It then takes a handler from the application component, initializes it with the
 * screen's views, conversation ID, subject, adapter and calling fragment, and updates the subject
 * edit bar visibility before returning it.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;

import javax.inject.Inject;

public class ConversationToolbarHandlerFactoryImpl implements ConversationToolbarHandlerFactory {
    /**
     * These three fields are injected once into the factory and shared by every adapter and
     * handler it produces.
     */
    @Inject protected MultimediaMessagingManager multimediaMessagingManager;
    @Inject protected ApplicationComponent applicationComponent;
    @Inject protected ParticipantContactMatcher participantContactMatcher;

    @Inject
    public ConversationToolbarHandlerFactoryImpl() { /*NO-OP*/ }

    @Override
    public ConversationToolbarHandler createConversationToolbarHandler(FragmentActivity parentActivity,
                                                                       View mCopyToClipboardTextView,
                                                                       View mDeleteHistoryTextView,
                                                                       String conversationId,
                                                                       String conversationSubject,
                                                                       MessageListFragment callingIncomingMessageListHandler) {
        // A new adapter is made on every call, so handlers never share an options adapter.
        MessageListOptionsAdapter mOptionsAdapter = new MessageListOptionsAdapter(parentActivity, multimediaMessagingManager, participantContactMatcher);
        ConversationToolbarHandler conversationToolbarHandler = applicationComponent.conversationToolbarHandler();
        conversationToolbarHandler.initialize(parentActivity, mCopyToClipboardTextView, mDeleteHistoryTextView, conversationId, conversationSubject, mOptionsAdapter, callingIncomingMessageListHandler);
        // Runs after initialize, so the handler already holds the conversation ID and subject when
        // it updates the bar.
        conversationToolbarHandler.updateSubjectEditBarVisibility();

        return conversationToolbarHandler;
    }
}
