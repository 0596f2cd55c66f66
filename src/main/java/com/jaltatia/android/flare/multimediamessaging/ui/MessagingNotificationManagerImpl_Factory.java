/*
 * Builds a fully wired MessagingNotificationManagerImpl on demand. The constructor stores fifteen
 * Providers. Each get() creates a bare object through newInstance, then takes one value from every
 * Provider and hands it to the matching static setter of
 * MessagingNotificationManagerImpl_MembersInjector. The setters run in a fixed order that matches
 * injectMembers there and end with the cropper factory, which goes to a method on the instance
 * instead of a field. The static create method is a plain alternative to the constructor, taking
 * the same fifteen arguments in the same order.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationCache;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.presence.SelfPresenceManager;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.util.ContactImageCropperFactory;
import com.jaltatia.android.flare.util.RequestCodeGenerator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * As a Dagger Factory it exposes only get(); nothing is cached here, so every get() call returns a
 * new MessagingNotificationManagerImpl.
 */
public final class MessagingNotificationManagerImpl_Factory implements Factory<MessagingNotificationManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * One of two SharedPreferences providers; this one feeds the preferences field through
   * injectPreferences.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<SelfPresenceManager> selfPresenceManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ConversationCache> conversationCacheProvider;

  private final Provider<ConversationManager> conversationManagerProvider;

  private final Provider<ParticipantContactMatcher> contactMatcherProvider;

  private final Provider<NotificationManagerCompat> notificationManagerCompatProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<RequestCodeGenerator> requestCodeGeneratorProvider;

  /**
   * Second SharedPreferences provider, kept apart from preferencesProvider and fed to injectPrefs;
   * whether both fields end up holding the same object depends only on what the two Providers
   * return.
   */
  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider;

  private final Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider;

  /**
   * Argument order must match create and the field each value is assigned to, since two parameters
   * share the SharedPreferences type and swapping them would still compile.
   */
  public MessagingNotificationManagerImpl_Factory(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<SelfPresenceManager> selfPresenceManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ConversationCache> conversationCacheProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<ParticipantContactMatcher> contactMatcherProvider,
      Provider<NotificationManagerCompat> notificationManagerCompatProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<RequestCodeGenerator> requestCodeGeneratorProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider) {
    // Plain assignments with no Provider called yet; a null Provider is accepted here and only
    // fails with a NullPointerException when get() later calls it.
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.selfPresenceManagerProvider = selfPresenceManagerProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.conversationCacheProvider = conversationCacheProvider;
    this.conversationManagerProvider = conversationManagerProvider;
    this.contactMatcherProvider = contactMatcherProvider;
    this.notificationManagerCompatProvider = notificationManagerCompatProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.requestCodeGeneratorProvider = requestCodeGeneratorProvider;
    this.prefsProvider = prefsProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.applicationLifecycleTrackerProvider = applicationLifecycleTrackerProvider;
    this.contactImageCropperFactoryProvider = contactImageCropperFactoryProvider;
  }

  /**
   * Each call asks every Provider once, so whether the new instance shares collaborators with
   * earlier ones depends on each Provider's own scoping, not on this class.
   */
  @Override
  public MessagingNotificationManagerImpl get() {
    // The no-argument constructor leaves every injected field unset, and the object is only usable
    // after the setters below have run.
    MessagingNotificationManagerImpl instance = newInstance();
    MessagingNotificationManagerImpl_MembersInjector.injectContext(
        instance, contextProvider.get());
    MessagingNotificationManagerImpl_MembersInjector.injectResources(
        instance, resourcesProvider.get());
    MessagingNotificationManagerImpl_MembersInjector.injectPreferences(
        instance, preferencesProvider.get());
    MessagingNotificationManagerImpl_MembersInjector.injectSelfPresenceManager(
        instance, selfPresenceManagerProvider.get());
    MessagingNotificationManagerImpl_MembersInjector.injectContactFormatter(
        instance, contactFormatterProvider.get());
    MessagingNotificationManagerImpl_MembersInjector.injectConversationCache(
        instance, conversationCacheProvider.get());
    MessagingNotificationManagerImpl_MembersInjector.injectConversationManager(
        instance, conversationManagerProvider.get());
    MessagingNotificationManagerImpl_MembersInjector.injectContactMatcher(
        instance, contactMatcherProvider.get());
    MessagingNotificationManagerImpl_MembersInjector.injectNotificationManagerCompat(
        instance, notificationManagerCompatProvider.get());
    MessagingNotificationManagerImpl_MembersInjector.injectNotificationManager(
        instance, notificationManagerProvider.get());
    MessagingNotificationManagerImpl_MembersInjector.injectRequestCodeGenerator(
        instance, requestCodeGeneratorProvider.get());
    MessagingNotificationManagerImpl_MembersInjector.injectPrefs(instance, prefsProvider.get());
    MessagingNotificationManagerImpl_MembersInjector.injectTtsManager(
        instance, ttsManagerProvider.get());
    MessagingNotificationManagerImpl_MembersInjector.injectApplicationLifecycleTracker(
        instance, applicationLifecycleTrackerProvider.get());
    // Runs after the fourteen field assignments, so if createImageProcessor reads any injected
    // field it already holds its value; the cropper factory is passed to that method rather than
    // stored by this class.
    MessagingNotificationManagerImpl_MembersInjector.injectCreateImageProcessor(
        instance, contactImageCropperFactoryProvider.get());
    return instance;
  }

  /**
   * Static counterpart of the constructor with identical parameters; it adds no checks or caching.
   */
  public static MessagingNotificationManagerImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<SelfPresenceManager> selfPresenceManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ConversationCache> conversationCacheProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<ParticipantContactMatcher> contactMatcherProvider,
      Provider<NotificationManagerCompat> notificationManagerCompatProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<RequestCodeGenerator> requestCodeGeneratorProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider) {
    return new MessagingNotificationManagerImpl_Factory(
        contextProvider,
        resourcesProvider,
        preferencesProvider,
        selfPresenceManagerProvider,
        contactFormatterProvider,
        conversationCacheProvider,
        conversationManagerProvider,
        contactMatcherProvider,
        notificationManagerCompatProvider,
        notificationManagerProvider,
        requestCodeGeneratorProvider,
        prefsProvider,
        ttsManagerProvider,
        applicationLifecycleTrackerProvider,
        contactImageCropperFactoryProvider);
  }

  /**
   * Returns a bare instance with none of the fifteen dependencies applied; a direct caller must
   * follow it with the MembersInjector setters or injectMembers, as get() does.
   */
  public static MessagingNotificationManagerImpl newInstance() {
    return new MessagingNotificationManagerImpl();
  }
}
