/*
 * Sets the three dependencies of an existing ConversationToolbarHandlerFactoryImpl. It does this
 * either through injectMembers, using the stored providers, or through the static setters, which
 * the matching factory also calls right after construction. Each setter writes the target field
 * directly, so those fields must be reachable from this package.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationToolbarHandlerFactoryImpl_MembersInjector implements MembersInjector<ConversationToolbarHandlerFactoryImpl> {
  private final Provider<ApplicationComponent> applicationComponentProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<ParticipantContactMatcher> participantContactMatcherProvider;

  /**
   * Holds the providers without calling them; no dependency is created until injectMembers runs.
   */
  public ConversationToolbarHandlerFactoryImpl_MembersInjector(Provider<ApplicationComponent> applicationComponentProvider, Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider, Provider<ParticipantContactMatcher> participantContactMatcherProvider) {  

    this.applicationComponentProvider = applicationComponentProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.participantContactMatcherProvider = participantContactMatcherProvider;
  }

  /**
   * Returns a new injector on each call, typed as the MembersInjector interface so callers need
   * not name this class.
   */
  public static MembersInjector<ConversationToolbarHandlerFactoryImpl> create(Provider<ApplicationComponent> applicationComponentProvider, Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider, Provider<ParticipantContactMatcher> participantContactMatcherProvider) {  
     return new ConversationToolbarHandlerFactoryImpl_MembersInjector(applicationComponentProvider, multimediaMessagingManagerProvider, participantContactMatcherProvider);
  }

  /**
   * Resolves each provider once per call, in the order component, messaging manager, contact
   * matcher. A second call on the same object replaces all three fields with whatever the
   * providers return at that time.
   */
  @Override
  public void injectMembers(ConversationToolbarHandlerFactoryImpl instance) {  
    injectApplicationComponent(instance, applicationComponentProvider.get());
    injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
    injectParticipantContactMatcher(instance, participantContactMatcherProvider.get());
  }

  /**
   * Plain assignment with no null check: a null argument is stored as is, and any earlier value is
   * overwritten. The other two setters behave the same way.
   */
  public static void injectApplicationComponent(ConversationToolbarHandlerFactoryImpl instance, ApplicationComponent applicationComponent) {
    instance.applicationComponent = applicationComponent;
  }

  public static void injectMultimediaMessagingManager(ConversationToolbarHandlerFactoryImpl instance, MultimediaMessagingManager multimediaMessagingManager) {
    instance.multimediaMessagingManager = multimediaMessagingManager;
  }

  public static void injectParticipantContactMatcher(ConversationToolbarHandlerFactoryImpl instance, ParticipantContactMatcher participantContactMatcher) {
    instance.participantContactMatcher = participantContactMatcher;
  }
}
