/*
 * Builds RecentsItemsBinderFactoryImpl instances for Dagger. The factory keeps one Provider per
 * dependency of that class. get creates an instance with the no-argument constructor and then sets
 * each of its ten fields from the matching provider through the
 * RecentsItemsBinderFactoryImpl_MembersInjector methods. The providers are queried on every get
 * call, so whether two factory instances share a service depends on how each provider was bound.
 * create and the constructor take the providers in the same fixed order, contactsImageStore first
 * and recentsManager last.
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

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentsItemsBinderFactoryImpl_Factory implements Factory<RecentsItemsBinderFactoryImpl> {
  /**
   * Provider fields are fixed at construction; each one is read once per get call.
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
   * Only stores the providers; nothing is fetched from them until get is called.
   */
  public RecentsItemsBinderFactoryImpl_Factory(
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

  @Override
  public RecentsItemsBinderFactoryImpl get() {
    // The instance is built first and its fields are injected afterwards, so none of them are set
    // while its constructor runs.
    RecentsItemsBinderFactoryImpl instance = newInstance();
    // Each provider is asked for its value here; if one throws, get returns nothing and the partly
    // injected instance is dropped.
    RecentsItemsBinderFactoryImpl_MembersInjector.injectContactsImageStore(instance, contactsImageStoreProvider.get());
    RecentsItemsBinderFactoryImpl_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    RecentsItemsBinderFactoryImpl_MembersInjector.injectCallMaker(instance, callMakerProvider.get());
    RecentsItemsBinderFactoryImpl_MembersInjector.injectFragmentViewController(instance, fragmentViewControllerProvider.get());
    RecentsItemsBinderFactoryImpl_MembersInjector.injectCallLogFormatter(instance, callLogFormatterProvider.get());
    RecentsItemsBinderFactoryImpl_MembersInjector.injectBuddyPresenceTracker(instance, buddyPresenceTrackerProvider.get());
    RecentsItemsBinderFactoryImpl_MembersInjector.injectCallService(instance, callServiceProvider.get());
    RecentsItemsBinderFactoryImpl_MembersInjector.injectJoinMeetingHandlerFactory(instance, joinMeetingHandlerFactoryProvider.get());
    RecentsItemsBinderFactoryImpl_MembersInjector.injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
    RecentsItemsBinderFactoryImpl_MembersInjector.injectRecentsManager(instance, recentsManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point that forwards the providers to the constructor in the same order.
   */
  public static RecentsItemsBinderFactoryImpl_Factory create(
      Provider<ContactsImageStore> contactsImageStoreProvider,
      Provider<ContactFormatter> contactFormatterProvider, Provider<CallMaker> callMakerProvider,
      Provider<FragmentViewController> fragmentViewControllerProvider,
      Provider<CallLogFormatter> callLogFormatterProvider,
      Provider<BuddyPresenceTracker> buddyPresenceTrackerProvider,
      Provider<CallService> callServiceProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider,
      Provider<RecentsManager> recentsManagerProvider) {
    return new RecentsItemsBinderFactoryImpl_Factory(contactsImageStoreProvider, contactFormatterProvider, callMakerProvider, fragmentViewControllerProvider, callLogFormatterProvider, buddyPresenceTrackerProvider, callServiceProvider, joinMeetingHandlerFactoryProvider, cameraAvailabilityManagerProvider, recentsManagerProvider);
  }

  /**
   * Returns an instance with no fields injected; its fields must be set before
   * createRecentsItemBinderBinder is used.
   */
  public static RecentsItemsBinderFactoryImpl newInstance() {
    return new RecentsItemsBinderFactoryImpl();
  }
}
