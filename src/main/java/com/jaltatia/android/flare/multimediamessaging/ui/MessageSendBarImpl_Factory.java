/*
 * Builds MessageSendBarImpl for Dagger using a no-argument constructor followed by field
 * injection. Nine providers are kept. Each get call creates a new instance and then hands one
 * value from every provider to the matching members-injector method, so the instance is complete
 * only after all nine injections. create packages the providers for the dependency graph, while
 * newInstance returns a bare, uninjected object.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.ContentResolver;

import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingCaptureTracking;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingAttachmentManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.util.DialogDismisser;
import com.jaltatia.android.flare.voip.session.ActiveVoipCallDetector;
import com.jaltatia.clientservices.messaging.MessagingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageSendBarImpl_Factory implements Factory<MessageSendBarImpl> {
  /**
   * Each provider is asked for a value once per get call. Whether the same value is returned each
   * time depends on the provider's binding scope, not on this factory.
   */
  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<AnalyticsMessagingCaptureTracking> messagingAnalyticsProvider;

  private final Provider<DialogDismisser> dialogDismisserProvider;

  private final Provider<ConversationManager> conversationManagerProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider;

  private final Provider<MessagingService> messageServiceProvider;

  private final Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  /**
   * The nine providers are only stored here. None is queried until get runs, so building the
   * factory does not create any dependencies.
   */
  public MessageSendBarImpl_Factory(
      Provider<ContentResolver> contentResolverProvider,
      Provider<AnalyticsMessagingCaptureTracking> messagingAnalyticsProvider,
      Provider<DialogDismisser> dialogDismisserProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider,
      Provider<MessagingService> messageServiceProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<TtsManager> ttsManagerProvider) {
    this.contentResolverProvider = contentResolverProvider;
    this.messagingAnalyticsProvider = messagingAnalyticsProvider;
    this.dialogDismisserProvider = dialogDismisserProvider;
    this.conversationManagerProvider = conversationManagerProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.messagingAttachmentManagerProvider = messagingAttachmentManagerProvider;
    this.messageServiceProvider = messageServiceProvider;
    this.activeVoipCallDetectorProvider = activeVoipCallDetectorProvider;
    this.ttsManagerProvider = ttsManagerProvider;
  }

  @Override
  public MessageSendBarImpl get() {
    // The object exists before any dependency is set, so its constructor cannot use injected
    // fields. They are all still unset at that point.
    MessageSendBarImpl instance = newInstance();
    // Injections run one after another in this fixed order. If a provider throws partway through,
    // the object is never returned and the partly injected instance is discarded.
    MessageSendBarImpl_MembersInjector.injectContentResolver(instance, contentResolverProvider.get());
    MessageSendBarImpl_MembersInjector.injectMessagingAnalytics(instance, messagingAnalyticsProvider.get());
    MessageSendBarImpl_MembersInjector.injectDialogDismisser(instance, dialogDismisserProvider.get());
    MessageSendBarImpl_MembersInjector.injectConversationManager(instance, conversationManagerProvider.get());
    MessageSendBarImpl_MembersInjector.injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
    MessageSendBarImpl_MembersInjector.injectMessagingAttachmentManager(instance, messagingAttachmentManagerProvider.get());
    MessageSendBarImpl_MembersInjector.injectMessageService(instance, messageServiceProvider.get());
    MessageSendBarImpl_MembersInjector.injectActiveVoipCallDetector(instance, activeVoipCallDetectorProvider.get());
    // After this last injection every declared dependency is set, and only then is the instance
    // handed to the caller.
    MessageSendBarImpl_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    return instance;
  }

  /**
   * Keeps the same parameter order as the constructor, so the graph can pass its providers through
   * unchanged.
   */
  public static MessageSendBarImpl_Factory create(
      Provider<ContentResolver> contentResolverProvider,
      Provider<AnalyticsMessagingCaptureTracking> messagingAnalyticsProvider,
      Provider<DialogDismisser> dialogDismisserProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider,
      Provider<MessagingService> messageServiceProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<TtsManager> ttsManagerProvider) {
    return new MessageSendBarImpl_Factory(
        contentResolverProvider,
        messagingAnalyticsProvider,
        dialogDismisserProvider,
        conversationManagerProvider,
        multimediaMessagingManagerProvider,
        messagingAttachmentManagerProvider,
        messageServiceProvider,
        activeVoipCallDetectorProvider,
        ttsManagerProvider);
  }

  /**
   * Returns an object without any dependencies. Code that calls this directly must run the members
   * injections itself before using the instance, or its fields stay unset.
   */
  public static MessageSendBarImpl newInstance() {
    return new MessageSendBarImpl();
  }
}
