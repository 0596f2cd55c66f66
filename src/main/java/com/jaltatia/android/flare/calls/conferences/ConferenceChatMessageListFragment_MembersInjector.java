/*
 * Fills every injected field of ConferenceChatMessageListFragment from nine providers. The
 * constructor and create only store the providers. injectMembers then calls get() on each one once
 * and assigns the result through the injector of the class that declares the field. It goes from
 * the Dagger fragment base, through AbstractConferenceSubFragment and
 * AbstractConferenceChatListFragment, to this fragment's own messageTextColor. Because of this,
 * every field the fragment reads in onCreate and onViewCreated, such as networkStatusReceiver and
 * contactFormatter, must be set by this injector before those callbacks run.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.multimediamessaging.ui.MessageTextColor;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.session.ConferenceChatNotificationManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Implements MembersInjector for the message list fragment, with one Provider field per injected
 * dependency.
 */
@SuppressWarnings("StaticQualifiedUsingExpression")
public final class ConferenceChatMessageListFragment_MembersInjector implements MembersInjector<ConferenceChatMessageListFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<VoipSessionProvider> sessionProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;

  private final Provider<ConferenceChatNotificationManager> conferenceChatNotificationManagerProvider;

  private final Provider<CollaborationManager> collaborationManagerProvider;

  private final Provider<MessageTextColor> messageTextColorProvider;

  /**
   * Only stores the providers; no dependency is created until injectMembers runs.
   */
  public ConferenceChatMessageListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipSessionProvider> sessionProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<ConferenceChatNotificationManager> conferenceChatNotificationManagerProvider,
      Provider<CollaborationManager> collaborationManagerProvider,
      Provider<MessageTextColor> messageTextColorProvider) {  this.androidInjectorProvider = androidInjectorProvider;
      this.sessionProvider = sessionProvider;
      this.contactFormatterProvider = contactFormatterProvider;
      this.callFeatureServiceProvider = callFeatureServiceProvider;
      this.preferencesProvider = preferencesProvider;
      this.networkStatusReceiverProvider = networkStatusReceiverProvider;
      this.conferenceChatNotificationManagerProvider = conferenceChatNotificationManagerProvider;
      this.collaborationManagerProvider = collaborationManagerProvider;
      this.messageTextColorProvider = messageTextColorProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; callers must pass providers
   * in exactly this order.
   */
  public static MembersInjector<ConferenceChatMessageListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipSessionProvider> sessionProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
      Provider<ConferenceChatNotificationManager> conferenceChatNotificationManagerProvider,
      Provider<CollaborationManager> collaborationManagerProvider,
      Provider<MessageTextColor> messageTextColorProvider) {
    return new ConferenceChatMessageListFragment_MembersInjector(androidInjectorProvider, sessionProvider, contactFormatterProvider, callFeatureServiceProvider, preferencesProvider, networkStatusReceiverProvider, conferenceChatNotificationManagerProvider, collaborationManagerProvider, messageTextColorProvider);
  }

  /**
   * Each call asks every provider again, so a provider that is not scoped yields a new object for
   * each injected fragment.
   */
  @Override
  public void injectMembers(ConferenceChatMessageListFragment instance) {
    // Injects the android injector field of the Dagger fragment base.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The next four fields belong to AbstractConferenceSubFragment and are assigned through its
    // own injector.
    AbstractConferenceSubFragment_MembersInjector.injectSessionProvider(instance, sessionProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectCallFeatureService(instance, callFeatureServiceProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // The next three fields belong to AbstractConferenceChatListFragment; networkStatusReceiver is
    // used by onCreate.
    AbstractConferenceChatListFragment_MembersInjector.injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
    AbstractConferenceChatListFragment_MembersInjector.injectConferenceChatNotificationManager(instance, conferenceChatNotificationManagerProvider.get());
    AbstractConferenceChatListFragment_MembersInjector.injectCollaborationManager(instance, collaborationManagerProvider.get());
    // The fragment's own field is set last, after all inherited fields.
    injectMessageTextColor(instance, messageTextColorProvider.get());
  }

  /**
   * Assigns the field directly, which works because messageTextColor is protected and this class
   * is in the same package.
   */
  public static void injectMessageTextColor(ConferenceChatMessageListFragment instance,
      MessageTextColor messageTextColor) {
    instance.messageTextColor = messageTextColor;
  }
}
