/*
 * Fills the ten dependency fields of a RecentsItemsBinderFactoryImpl through Dagger's
 * MembersInjector interface. The constructor, or the static create method, keeps ten Provider
 * instances. injectMembers asks each provider for a value and passes it to the matching static
 * inject method, which writes it straight into the target's field. Each static inject method can
 * also be called on its own to set one field. Because the writes reach into the instance directly,
 * the target's fields must be visible from this package.
 */
package com.jaltatia.android.flare.home.adapter.binder;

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

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentsItemsBinderFactoryImpl_MembersInjector implements MembersInjector<RecentsItemsBinderFactoryImpl> {
  /**
   * One provider per injected field; none of them is read until injectMembers runs.
   */
  private final Provider<ContactsImageStore> contactsImageStoreProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<CallMaker> callMakerProvider;

  private final Provider<FragmentViewController> fragmentViewControllerProvider;

  private final Provider<CallLogFormatter> callLogFormatterProvider;

  private final Provider<BuddyPresenceTracker> buddyPresenceTrackerProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  /**
   * Only stores the providers; no get() call happens here, so building the injector creates no
   * dependency.
   */
  public RecentsItemsBinderFactoryImpl_MembersInjector(
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<CallMaker> callMakerProvider,
      Provider<FragmentViewController> fragmentViewControllerProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<BuddyPresenceTracker> buddyPresenceTrackerProvider,
      Provider<CallService> callServiceProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider,
      Provider<RecentsManager> recentsManagerProvider) {
    this.contactsImageStoreProvider = contactsImageStoreProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.callMakerProvider = callMakerProvider;
    this.fragmentViewControllerProvider = fragmentViewControllerProvider;
    this.callLogFormatterProvider = callLogFormatterProvider;
    this.buddyPresenceTrackerProvider = buddyPresenceTrackerProvider;
    this.callServiceProvider = callServiceProvider;
    this.joinMeetingHandlerFactoryProvider = joinMeetingHandlerFactoryProvider;
    this.cameraAvailabilityManagerProvider = cameraAvailabilityManagerProvider;
    this.recentsManagerProvider = recentsManagerProvider;
  }

  /**
   * Static factory that does nothing beyond passing the same ten providers, in the same order, to
   * the constructor.
   */
  public static MembersInjector<RecentsItemsBinderFactoryImpl> create(
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<CallMaker> callMakerProvider,
      Provider<FragmentViewController> fragmentViewControllerProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<BuddyPresenceTracker> buddyPresenceTrackerProvider,
      Provider<CallService> callServiceProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider,
      Provider<RecentsManager> recentsManagerProvider) {
    return new RecentsItemsBinderFactoryImpl_MembersInjector(contactsImageStoreProvider, contactFormatterProvider, callMakerProvider, fragmentViewControllerProvider, callLogFormatterProvider, buddyPresenceTrackerProvider, callServiceProvider, joinMeetingHandlerFactoryProvider, cameraAvailabilityManagerProvider, recentsManagerProvider);
  }

  @Override
  public void injectMembers(RecentsItemsBinderFactoryImpl instance) {
    // get() is called on every provider each time injectMembers runs, so whether two injected
    // instances share an object depends on how that provider is scoped. Fields are set in the
    // order listed: if one get() throws, the fields before it are already set and those after it
    // are not.
    injectContactsImageStore(instance, contactsImageStoreProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
    injectCallMaker(instance, callMakerProvider.get());
    injectFragmentViewController(instance, fragmentViewControllerProvider.get());
    injectCallLogFormatter(instance, callLogFormatterProvider.get());
    injectBuddyPresenceTracker(instance, buddyPresenceTrackerProvider.get());
    injectCallService(instance, callServiceProvider.get());
    injectJoinMeetingHandlerFactory(instance, joinMeetingHandlerFactoryProvider.get());
    injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
    injectRecentsManager(instance, recentsManagerProvider.get());
  }

  public static void injectContactsImageStore(
      RecentsItemsBinderFactoryImpl instance, ContactsImageStore contactsImageStore) {
    // Plain assignment with no null check, so a null argument leaves the field null.
    instance.contactsImageStore = contactsImageStore;
  }

  public static void injectContactFormatter(
      RecentsItemsBinderFactoryImpl instance, ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }

  public static void injectCallMaker(RecentsItemsBinderFactoryImpl instance, CallMaker callMaker) {
    instance.callMaker = callMaker;
  }

  public static void injectFragmentViewController(
      RecentsItemsBinderFactoryImpl instance, FragmentViewController fragmentViewController) {
    instance.fragmentViewController = fragmentViewController;
  }

  public static void injectCallLogFormatter(
      RecentsItemsBinderFactoryImpl instance, CallLogFormatter callLogFormatter) {
    instance.callLogFormatter = callLogFormatter;
  }

  public static void injectBuddyPresenceTracker(
      RecentsItemsBinderFactoryImpl instance, BuddyPresenceTracker buddyPresenceTracker) {
    instance.buddyPresenceTracker = buddyPresenceTracker;
  }

  /**
   * Like the other static inject methods, this overwrites whatever the field held, so calling it
   * after injectMembers replaces the injected value.
   */
  public static void injectCallService(RecentsItemsBinderFactoryImpl instance, CallService callService) {
    instance.callService = callService;
  }

  public static void injectJoinMeetingHandlerFactory(
      RecentsItemsBinderFactoryImpl instance, JoinMeetingHandlerFactory joinMeetingHandlerFactory) {
    instance.joinMeetingHandlerFactory = joinMeetingHandlerFactory;
  }

  public static void injectCameraAvailabilityManager(
      RecentsItemsBinderFactoryImpl instance, CameraAvailabilityManager cameraAvailabilityManager) {
    instance.cameraAvailabilityManager = cameraAvailabilityManager;
  }

  public static void injectRecentsManager(RecentsItemsBinderFactoryImpl instance,
      RecentsManager recentsManager) {
    instance.recentsManager = recentsManager;
  }
}
