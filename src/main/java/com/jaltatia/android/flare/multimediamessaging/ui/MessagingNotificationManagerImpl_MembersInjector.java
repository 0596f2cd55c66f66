/*
 * Fills the dependencies of an already constructed MessagingNotificationManagerImpl. It keeps the
 * same fifteen Providers as the factory, and injectMembers takes one value from each and passes it
 * to a public static setter. MessagingNotificationManagerImpl_Factory.get() also calls these
 * static setters directly, so the assignment logic lives only here and both paths apply the same
 * fifteen values in the same order. Fourteen setters write a field of the instance directly. The
 * last one passes the cropper factory to createImageProcessor on the instance.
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
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationCache;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.presence.SelfPresenceManager;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.util.ContactImageCropperFactory;
import com.jaltatia.android.flare.util.RequestCodeGenerator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * As a MembersInjector it works on an object created elsewhere, so it can inject into an instance
 * that did not come from the factory; calling injectMembers twice overwrites each field with fresh
 * Provider values.
 */
public final class MessagingNotificationManagerImpl_MembersInjector implements MembersInjector<MessagingNotificationManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * Feeds the preferences field; prefsProvider below is a separate Provider of the same type.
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
   * Feeds the prefs field through injectPrefs; it is independent of preferencesProvider even
   * though both setters carry the same qualifier annotation.
   */
  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider;

  private final Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider;

  /**
   * Parameter order must match create and the fields; the two SharedPreferences parameters have
   * the same type, so swapping them would compile and cross the two fields.
   */
  public MessagingNotificationManagerImpl_MembersInjector(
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
    // Only stores the Providers; none is called until injectMembers, so building the injector
    // creates no dependencies.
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
   * Returns the injector typed as MembersInjector so callers depend only on the interface; a new
   * injector is built on every call.
   */
  public static MembersInjector<MessagingNotificationManagerImpl> create(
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
    return new MessagingNotificationManagerImpl_MembersInjector(contextProvider, resourcesProvider, preferencesProvider, selfPresenceManagerProvider, contactFormatterProvider, conversationCacheProvider, conversationManagerProvider, contactMatcherProvider, notificationManagerCompatProvider, notificationManagerProvider, requestCodeGeneratorProvider, prefsProvider, ttsManagerProvider, applicationLifecycleTrackerProvider, contactImageCropperFactoryProvider);
  }

  /**
   * Calls every Provider once per call, in the same order as the factory, and ends with
   * injectCreateImageProcessor so that step runs after all fields are set; a Provider that throws
   * stops injection part way and leaves the later fields unset.
   */
  @Override
  public void injectMembers(MessagingNotificationManagerImpl instance) {
    injectContext(instance, contextProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectSelfPresenceManager(instance, selfPresenceManagerProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectConversationCache(instance, conversationCacheProvider.get());
    injectConversationManager(instance, conversationManagerProvider.get());
    injectContactMatcher(instance, contactMatcherProvider.get());
    injectNotificationManagerCompat(instance, notificationManagerCompatProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectRequestCodeGenerator(instance, requestCodeGeneratorProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectTtsManager(instance, ttsManagerProvider.get());
    injectApplicationLifecycleTracker(instance, applicationLifecycleTrackerProvider.get());
    injectCreateImageProcessor(instance, contactImageCropperFactoryProvider.get());
  }

  /**
   * The qualifier annotation names which Context binding supplies this slot, and the body only
   * assigns; because the field is written from outside its class, it must stay visible to this
   * package.
   */
  @ApplicationContext
  public static void injectContext(MessagingNotificationManagerImpl instance, Context context) {
    instance.context = context;
  }

  /**
   * Same pattern as injectContext, with the qualifier selecting which Resources binding is used.
   */
  @ApplicationResources
  public static void injectResources(MessagingNotificationManagerImpl instance, Resources resources) {
    instance.resources = resources;
  }

  /**
   * Writes the preferences field; injectPrefs carries the same qualifier but writes a different
   * field, prefs.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(MessagingNotificationManagerImpl instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Static setters such as this one assign whatever they receive, null included, with no check;
   * they are public so the factory can reuse them.
   */
  public static void injectSelfPresenceManager(
      MessagingNotificationManagerImpl instance, SelfPresenceManager selfPresenceManager) {
    instance.selfPresenceManager = selfPresenceManager;
  }

  public static void injectContactFormatter(MessagingNotificationManagerImpl instance, ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectConversationCache(
      MessagingNotificationManagerImpl instance, ConversationCache conversationCache) {
    instance.conversationCache = conversationCache;
  }

  public static void injectConversationManager(
      MessagingNotificationManagerImpl instance, ConversationManager conversationManager) {
    instance.conversationManager = conversationManager;
  }

  public static void injectContactMatcher(MessagingNotificationManagerImpl instance, ParticipantContactMatcher contactMatcher) {
    instance.contactMatcher = contactMatcher;
  }

  public static void injectNotificationManagerCompat(
      MessagingNotificationManagerImpl instance, NotificationManagerCompat notificationManagerCompat) {
    instance.notificationManagerCompat = notificationManagerCompat;
  }

  public static void injectNotificationManager(
      MessagingNotificationManagerImpl instance, NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectRequestCodeGenerator(
      MessagingNotificationManagerImpl instance, RequestCodeGenerator requestCodeGenerator) {
    instance.requestCodeGenerator = requestCodeGenerator;
  }

  /**
   * Second SharedPreferences setter under the same qualifier as injectPreferences; injectMembers
   * sets the two fields from separate Providers.
   */
  @DefaultSharedPreferences
  public static void injectPrefs(MessagingNotificationManagerImpl instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }

  public static void injectTtsManager(MessagingNotificationManagerImpl instance, TtsManager ttsManager) {
    instance.ttsManager = ttsManager;
  }

  public static void injectApplicationLifecycleTracker(
      MessagingNotificationManagerImpl instance, ApplicationLifecycleTracker applicationLifecycleTracker) {
    instance.applicationLifecycleTracker = applicationLifecycleTracker;
  }

  /**
   * Unlike the other setters, this one calls createImageProcessor on the instance instead of
   * writing a field, so that method decides what happens to the cropper factory; it runs last in
   * both injectMembers and the factory's get().
   */
  public static void injectCreateImageProcessor(
      MessagingNotificationManagerImpl instance, ContactImageCropperFactory contactImageCropperFactory) {
    instance.createImageProcessor(contactImageCropperFactory);
  }
}
