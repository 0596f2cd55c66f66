/*
 * Sets every injected field of AbstractConferenceChatListFragment from eight providers.
 * injectMembers first fills the DaggerFragment android injector and the four fields declared in
 * AbstractConferenceSubFragment through those classes' own injectors, then the three fields
 * declared in the chat list fragment. Each provider's get() is called once per injectMembers call,
 * so whether an instance is new or shared depends on that provider. All fields must be set before
 * onCreate, which uses sessionProvider and collaborationManager.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.session.ConferenceChatNotificationManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class AbstractConferenceChatListFragment_MembersInjector implements MembersInjector<AbstractConferenceChatListFragment> {
  /**
   * Supplies the injector field that DaggerFragment itself declares.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<VoipSessionProvider> sessionProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<ConferenceChatNotificationManager> conferenceChatNotificationManagerProvider;

  private final Provider<CollaborationManager> collaborationManagerProvider;

  /**
   * Only stores the providers; nothing is obtained from them until injectMembers runs.
   */
  public AbstractConferenceChatListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipSessionProvider> sessionProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<ConferenceChatNotificationManager> conferenceChatNotificationManagerProvider,
      Provider<CollaborationManager> collaborationManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.sessionProvider = sessionProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.networkStatusReceiverProvider = networkStatusReceiverProvider;
    this.conferenceChatNotificationManagerProvider = conferenceChatNotificationManagerProvider;
    this.collaborationManagerProvider = collaborationManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor; the argument order must match it exactly, since
   * several parameters are only told apart by position.
   */
  public static MembersInjector<AbstractConferenceChatListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipSessionProvider> sessionProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<ConferenceChatNotificationManager> conferenceChatNotificationManagerProvider,
      Provider<CollaborationManager> collaborationManagerProvider) {
    return new AbstractConferenceChatListFragment_MembersInjector(androidInjectorProvider, sessionProvider, contactFormatterProvider, callFeatureServiceProvider, preferencesProvider, networkStatusReceiverProvider, conferenceChatNotificationManagerProvider, collaborationManagerProvider);
  }

  @Override
  public void injectMembers(AbstractConferenceChatListFragment instance) {
    // Fields of the superclasses are set first, then this class's own three fields.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectSessionProvider(instance, sessionProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectCallFeatureService(instance, callFeatureServiceProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // These static setters write the protected fields directly, which works because they share a
    // package with the fragment.
    injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    injectConferenceChatNotificationManager(instance, conferenceChatNotificationManagerProvider.get());
    injectCollaborationManager(instance, collaborationManagerProvider.get());
  }

  /**
   * Public and static, so a single field can be set without building the whole injector.
   */
  public static void injectNetworkStatusReceiver(AbstractConferenceChatListFragment instance,
      NetworkStatusReceiver networkStatusReceiver) {
    instance.networkStatusReceiver = networkStatusReceiver;
  }

  public static void injectConferenceChatNotificationManager(
      AbstractConferenceChatListFragment instance,
      ConferenceChatNotificationManager conferenceChatNotificationManager) {
    instance.conferenceChatNotificationManager = conferenceChatNotificationManager;
  }

  public static void injectCollaborationManager(AbstractConferenceChatListFragment instance,
      CollaborationManager collaborationManager) {
    instance.collaborationManager = collaborationManager;
  }
}
