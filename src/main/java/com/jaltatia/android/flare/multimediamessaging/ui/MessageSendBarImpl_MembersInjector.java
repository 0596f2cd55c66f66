/*
 * Dagger members injector that fills the nine dependency fields of a MessageSendBarImpl after the
 * object already exists. Each field is matched with a Provider, and injectMembers pulls one value
 * from every Provider and writes it straight into the instance's non-private fields. The static
 * inject methods perform the same field writes one at a time, taking values supplied by the caller
 * instead of a Provider. Nothing here checks for null, so a Provider that returns null leaves that
 * field null on the send bar.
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

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageSendBarImpl_MembersInjector implements MembersInjector<MessageSendBarImpl> {
  /**
   * One Provider per injected field, kept for the injector's lifetime so each injectMembers call
   * draws fresh values from it.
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
   * Only stores the Providers and calls none of them, so building the injector creates no
   * dependencies; they are first resolved in injectMembers.
   */
  public MessageSendBarImpl_MembersInjector(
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

  /**
   * Static factory with the same parameter order as the constructor; passing Providers in a
   * different order would wire the wrong dependency to each field, wherever the types happen to
   * match.
   */
  public static MembersInjector<MessageSendBarImpl> create(
      Provider<ContentResolver> contentResolverProvider,
      Provider<AnalyticsMessagingCaptureTracking> messagingAnalyticsProvider,
      Provider<DialogDismisser> dialogDismisserProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<MessagingAttachmentManager> messagingAttachmentManagerProvider,
      Provider<MessagingService> messageServiceProvider,
      Provider<ActiveVoipCallDetector> activeVoipCallDetectorProvider,
      Provider<TtsManager> ttsManagerProvider) {
    return new MessageSendBarImpl_MembersInjector(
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
   * Calls get() once on every Provider, in field declaration order, and assigns the result;
   * whether two send bars end up sharing an instance depends on each Provider's scope. The
   * instance must already be constructed, and calling this again replaces all nine fields.
   */
  @Override
  public void injectMembers(MessageSendBarImpl instance) {
    instance.contentResolver = contentResolverProvider.get();
    instance.messagingAnalytics = messagingAnalyticsProvider.get();
    instance.dialogDismisser = dialogDismisserProvider.get();
    instance.conversationManager = conversationManagerProvider.get();
    instance.multimediaMessagingManager = multimediaMessagingManagerProvider.get();
    instance.messagingAttachmentManager = messagingAttachmentManagerProvider.get();
    instance.messageService = messageServiceProvider.get();
    instance.activeVoipCallDetector = activeVoipCallDetectorProvider.get();
    instance.ttsManager = ttsManagerProvider.get();
  }

  /**
   * Writes a single field directly with the given value, bypassing the Provider, so a caller can
   * inject one dependency without the others.
   */
  public static void injectContentResolver(
      MessageSendBarImpl instance, ContentResolver contentResolver) {
    instance.contentResolver = contentResolver;
  }

  public static void injectMessagingAnalytics(
      MessageSendBarImpl instance,
      AnalyticsMessagingCaptureTracking messagingAnalytics) {
    instance.messagingAnalytics = messagingAnalytics;
  }

  public static void injectDialogDismisser(
      MessageSendBarImpl instance, DialogDismisser dialogDismisser) {
    instance.dialogDismisser = dialogDismisser;
  }

  public static void injectConversationManager(
      MessageSendBarImpl instance, ConversationManager conversationManager) {
    instance.conversationManager = conversationManager;
  }

  public static void injectMultimediaMessagingManager(
      MessageSendBarImpl instance,
      MultimediaMessagingManager multimediaMessagingManager) {
    instance.multimediaMessagingManager = multimediaMessagingManager;
  }

  public static void injectMessagingAttachmentManager(
      MessageSendBarImpl instance,
      MessagingAttachmentManager messagingAttachmentManager) {
    instance.messagingAttachmentManager = messagingAttachmentManager;
  }

  /**
   * Sets the messageService field; the name differs from the MessagingService type, so match on
   * the field name rather than the type.
   */
  public static void injectMessageService(
      MessageSendBarImpl instance, MessagingService messageService) {
    instance.messageService = messageService;
  }

  public static void injectActiveVoipCallDetector(
      MessageSendBarImpl instance, ActiveVoipCallDetector activeVoipCallDetector) {
    instance.activeVoipCallDetector = activeVoipCallDetector;
  }

  /**
   * Last of the per-field setters; like the others, it performs no null check.
   */
  public static void injectTtsManager(MessageSendBarImpl instance, TtsManager ttsManager) {
    instance.ttsManager = ttsManager;
  }
}
