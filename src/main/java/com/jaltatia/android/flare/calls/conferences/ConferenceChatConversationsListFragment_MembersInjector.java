/*
 * Dagger members injector for ConferenceChatConversationsListFragment that fills fields from three
 * levels of the class chain. injectMembers calls get() once on each of nine providers and assigns
 * the results in order: the Android injector through DaggerFragment_MembersInjector, four fields
 * through AbstractConferenceSubFragment_MembersInjector, three through
 * AbstractConferenceChatListFragment_MembersInjector, and finally the fragment's own
 * callLogFormatter. Reusing the base injectors' static methods keeps a single assignment per field
 * for every subclass.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.session.ConferenceChatNotificationManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.util.CallLogFormatter;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ConferenceChatConversationsListFragment_MembersInjector implements MembersInjector<ConferenceChatConversationsListFragment> {
  /**
   * The first five providers match those of AbstractConferenceSubFragment_MembersInjector, so both
   * injectors fill the inherited fields from the same kinds of binding.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<VoipSessionProvider> sessionProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * These three serve the fields injected through the chat list base class's injector.
   */
  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<ConferenceChatNotificationManager> conferenceChatNotificationManagerProvider;

  private final Provider<CollaborationManager> collaborationManagerProvider;

  /**
   * The only provider for a field of this fragment itself.
   */
  private final Provider<CallLogFormatter> callLogFormatterProvider;

  /**
   * Stores the providers without calling them; no value is created until injectMembers runs.
   */
  public ConferenceChatConversationsListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipSessionProvider> sessionProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<ConferenceChatNotificationManager> conferenceChatNotificationManagerProvider,
      Provider<CollaborationManager> collaborationManagerProvider,
      Provider<CallLogFormatter> callLogFormatterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.sessionProvider = sessionProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.conferenceChatNotificationManagerProvider = conferenceChatNotificationManagerProvider;
    this.collaborationManagerProvider = collaborationManagerProvider;
    this.callLogFormatterProvider = callLogFormatterProvider;
  }

  /**
   * Static factory that takes the constructor's nine arguments in the same order and returns the
   * injector typed as a MembersInjector.
   */
  public static MembersInjector<ConferenceChatConversationsListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipSessionProvider> sessionProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<ConferenceChatNotificationManager> conferenceChatNotificationManagerProvider,
      Provider<CollaborationManager> collaborationManagerProvider,
      Provider<CallLogFormatter> callLogFormatterProvider) {
    return new ConferenceChatConversationsListFragment_MembersInjector(androidInjectorProvider, sessionProvider, contactFormatterProvider, callFeatureServiceProvider, preferencesProvider, networkStatusReceiverProvider, conferenceChatNotificationManagerProvider, collaborationManagerProvider, callLogFormatterProvider);
  }

  @Override
  public void injectMembers(ConferenceChatConversationsListFragment instance) {
    // Base class fields are injected before subclass fields, so by the time callLogFormatter is
    // set, all inherited dependencies are already in place.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectSessionProvider(instance, sessionProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectCallFeatureService(instance, callFeatureServiceProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // The network status receiver, chat notification manager and collaboration manager go to the
    // chat list base class; collaborationManager is what onCreate uses to look up the call's
    // collaboration.
    AbstractConferenceChatListFragment_MembersInjector.injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    AbstractConferenceChatListFragment_MembersInjector.injectConferenceChatNotificationManager(instance, conferenceChatNotificationManagerProvider.get());
    AbstractConferenceChatListFragment_MembersInjector.injectCollaborationManager(instance, collaborationManagerProvider.get());
    // Set last; onViewCreated hands this value to the list adapter.
    injectCallLogFormatter(instance, callLogFormatterProvider.get());
  }

  /**
   * Writes the field directly, which works because it is protected and this injector shares the
   * fragment's package.
   */
  public static void injectCallLogFormatter(
      ConferenceChatConversationsListFragment instance, CallLogFormatter callLogFormatter) {
    instance.callLogFormatter = callLogFormatter;
  }
}
