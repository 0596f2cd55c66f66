/*
 * Fills the seven dependency fields of a RecentsItemNotificationRaiser that already exists,
 * following Dagger's MembersInjector contract. The constructor, or create, stores one Provider per
 * dependency and calls none of them. injectMembers then asks each provider for a value and hands
 * it to the matching static inject method, which casts the target and assigns one field. The
 * static methods can also be called alone to set a single field. The object must be constructed
 * elsewhere before injectMembers runs, because nothing in this class creates it.
 */
package com.jaltatia.android.flare.recents.mgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.ContactImageCropperFactory;
import com.jaltatia.android.flare.util.RequestCodeGenerator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentsItemNotificationRaiser_MembersInjector implements
    MembersInjector<RecentsItemNotificationRaiser> {
  /**
   * One Provider per injected field, kept for the life of this injector. Values are fetched only
   * when injectMembers runs, never at construction.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider;

  private final Provider<RequestCodeGenerator> requestCodeGeneratorProvider;

  /**
   * Stores the providers without calling them, so building the injector creates no dependency. A
   * null provider is not checked here; it only surfaces as a NullPointerException when
   * injectMembers calls get() on it.
   */
  public RecentsItemNotificationRaiser_MembersInjector(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider,
      Provider<RequestCodeGenerator> requestCodeGeneratorProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.preferencesProvider = preferencesProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.contactImageCropperFactoryProvider = contactImageCropperFactoryProvider;
    this.requestCodeGeneratorProvider = requestCodeGeneratorProvider;
  }

  /**
   * Returns the result typed as the MembersInjector interface, so callers depend only on
   * injectMembers and not on this concrete class.
   */
  public static MembersInjector<RecentsItemNotificationRaiser> create(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<ContactImageCropperFactory> contactImageCropperFactoryProvider,
      Provider<RequestCodeGenerator> requestCodeGeneratorProvider) {
    return new RecentsItemNotificationRaiser_MembersInjector(
        contextProvider,
        resourcesProvider,
        preferencesProvider,
        notificationManagerProvider,
        contactFormatterProvider,
        contactImageCropperFactoryProvider,
        requestCodeGeneratorProvider);
  }

  @Override
  public void injectMembers(RecentsItemNotificationRaiser instance) {
    // Each injectMembers call fetches a value from every provider again, in a fixed order from
    // context to request code generator. Whether repeated calls see the same objects depends on
    // how each provider is bound. If a provider throws, the fields assigned before it stay set and
    // the later ones are left untouched.
    injectContext(instance, contextProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectContactImageCropperFactory(instance, contactImageCropperFactoryProvider.get());
    injectRequestCodeGenerator(instance, requestCodeGeneratorProvider.get());
  }

  /**
   * Takes Object and casts it, so passing anything other than a RecentsItemNotificationRaiser
   * throws ClassCastException before any field is written. The qualifier annotation marks which
   * Context binding this field receives.
   */
  @ApplicationContext
  public static void injectContext(Object instance, Context context) {
    ((RecentsItemNotificationRaiser) instance).context = context;
  }

  /**
   * Same cast-then-assign pattern, with the qualifier naming the Resources binding meant for this
   * field.
   */
  @ApplicationResources
  public static void injectResources(Object instance, Resources resources) {
    ((RecentsItemNotificationRaiser) instance).resources = resources;
  }

  /**
   * The qualifier selects the SharedPreferences binding this field takes; the method itself only
   * assigns.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(Object instance, SharedPreferences preferences) {
    ((RecentsItemNotificationRaiser) instance).preferences = preferences;
  }

  /**
   * Plain assignment with no null check, so a null manager is stored as it is.
   */
  public static void injectNotificationManager(
      Object instance, NotificationManagerCompat notificationManager) {
    ((RecentsItemNotificationRaiser) instance).notificationManager = notificationManager;
  }

  public static void injectContactFormatter(Object instance, ContactFormatter contactFormatter) {
    ((RecentsItemNotificationRaiser) instance).contactFormatter = contactFormatter;
  }

  /**
   * The factory is stored, not used, so no cropper is created during injection.
   */
  public static void injectContactImageCropperFactory(
      Object instance, ContactImageCropperFactory contactImageCropperFactory) {
    ((RecentsItemNotificationRaiser) instance).contactImageCropperFactory =
        contactImageCropperFactory;
  }

  /**
   * Last field set by injectMembers. These direct writes compile only because each target field is
   * visible from this package.
   */
  public static void injectRequestCodeGenerator(
      Object instance, RequestCodeGenerator requestCodeGenerator) {
    ((RecentsItemNotificationRaiser) instance).requestCodeGenerator = requestCodeGenerator;
  }
}
