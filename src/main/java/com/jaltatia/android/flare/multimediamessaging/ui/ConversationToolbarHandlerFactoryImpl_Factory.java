/*
 * Builds ConversationToolbarHandlerFactoryImpl objects for Dagger. get() calls the no-argument
 * constructor, then fills the application component, messaging manager and contact matcher fields
 * from three stored providers. It does not go through the members injector's injectMembers; it
 * calls that class's static setters one by one, so the two classes must list the same three
 * dependencies.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationToolbarHandlerFactoryImpl_Factory implements Factory<ConversationToolbarHandlerFactoryImpl> {
  private final Provider<ApplicationComponent> applicationComponentProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<ParticipantContactMatcher> participantContactMatcherProvider;

  public ConversationToolbarHandlerFactoryImpl_Factory(Provider<ApplicationComponent> applicationComponentProvider, Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider, Provider<ParticipantContactMatcher> participantContactMatcherProvider) {  

    this.applicationComponentProvider = applicationComponentProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.participantContactMatcherProvider = participantContactMatcherProvider;
  }

  /**
   * Every call makes a new object and asks each provider again. Whether two objects share a
   * dependency therefore depends on how that provider is scoped, not on this factory.
   */
  @Override
  public ConversationToolbarHandlerFactoryImpl get() {  ConversationToolbarHandlerFactoryImpl instance = newInstance();
    ConversationToolbarHandlerFactoryImpl_MembersInjector.injectApplicationComponent(instance, applicationComponentProvider.get());
    ConversationToolbarHandlerFactoryImpl_MembersInjector.injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
    ConversationToolbarHandlerFactoryImpl_MembersInjector.injectParticipantContactMatcher(instance, participantContactMatcherProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; nothing is resolved until get() runs.
   */
  public static ConversationToolbarHandlerFactoryImpl_Factory create(Provider<ApplicationComponent> applicationComponentProvider, Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider, Provider<ParticipantContactMatcher> participantContactMatcherProvider) {  
    return new ConversationToolbarHandlerFactoryImpl_Factory(applicationComponentProvider, multimediaMessagingManagerProvider, participantContactMatcherProvider);
  }

  /**
   * Returns an object whose three fields are still null; anything that uses it before injection
   * sees no dependencies.
   */
  public static ConversationToolbarHandlerFactoryImpl newInstance() {  
    return new ConversationToolbarHandlerFactoryImpl();
  }
}
