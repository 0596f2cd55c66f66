/*
 * Implements VoipSessionContactFacade as a singleton that forwards each call to one collaborator.
 * ContactMatcherUtil builds placeholder items, ContactMatcher does matching, ContactFormatter
 * builds display names, and ContactsResolver handles extension lookup and its cancellation. Only
 * the short-number analytics match is handed to the executor marked @ThreadPoolExecutor; every
 * other method calls its collaborator directly on the calling thread. All four fields are set by
 * field injection after the empty constructor, so none is usable during construction.
 */
package com.jaltatia.android.flare.voip.session;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsItem;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.match.ContactMatcherUtil;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolverCompletionHandler;
import com.jaltatia.android.flare.injection.ThreadPoolExecutor;
import com.jaltatia.clientservices.contact.Contact;

import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * {@inheritDoc}
 */
@Singleton
public class VoipSessionContactFacadeImpl implements VoipSessionContactFacade {

    @Inject
    protected ContactFormatter contactFormatter;

    @Inject
    protected ContactMatcher contactMatcher;

    @ThreadPoolExecutor
    @Inject
    protected Executor executor;

    @Inject
    protected ContactsResolver contactsResolver;

    @Inject
    public VoipSessionContactFacadeImpl() {
        // empty
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ContactsItem makeDefaultContactItem(String displayName, String displayNumber) {
        // Uses a static helper and touches no field, so it works even before injection has set
        // anything.
        return ContactMatcherUtil.createEmptyContact(displayName, displayNumber);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void matchContact(VoipSessionImpl voipSession, String displayNumber) {
        contactMatcher.match(voipSession, ContactMatcher.Modality.PHONE, displayNumber);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void matchShortNumbersForAnalytics(final String number) {
        // The work is handed to the executor instead of being run here, so when it runs, and where
        // any exception from the matcher surfaces, depends on that executor; number is final so
        // the anonymous Runnable can capture it.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                contactMatcher.matchShortNumbersForAnalytics(number);
            }
        });

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDisplayNameForCall(VoipSession voipSessionImpl, Contact contact) {
        return contactFormatter.getDisplayNameForCall(voipSessionImpl, contact);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void resolveContactForExtension(String number, ContactsResolverCompletionHandler contactsResolverCompletionHandler) {
        contactsResolver.resolveContactForExtension(number, contactsResolverCompletionHandler);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void cancelContactResolveRequest(ContactsResolverCompletionHandler contactsResolverCompletionHandler) {
        // Cancellation is keyed only by the handler object, so callers must pass the same instance
        // they gave to resolveContactForExtension.
        contactsResolver.cancelRequest(contactsResolverCompletionHandler);
    }
}
