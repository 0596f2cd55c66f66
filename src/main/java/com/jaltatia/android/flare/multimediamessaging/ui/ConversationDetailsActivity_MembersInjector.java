/*
 * Fills a ConversationDetailsActivity's injected fields from six providers. The constructor and
 * create only store the providers. injectMembers then calls get on each one and assigns the
 * results in a fixed order. First come the base-class members (the Android injector, then the call
 * banner and TTS managers) through the base injectors. Last come the activity's three own fields
 * through the static inject methods, which each set one field and can be called alone.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import com.jaltatia.android.flare.CallBannerActivity_MembersInjector;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.banner.CallBannerManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.tts.TtsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ConversationDetailsActivity_MembersInjector implements MembersInjector<ConversationDetailsActivity> {
  /**
   * One provider per injected member; the first three serve the base classes, the last three the
   * activity's own fields.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallBannerManager> callBannerManagerProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<CallMaker> callMakerProvider;

  private final Provider<ConversationToolbarHandlerFactory> toolbarHandlerFactoryProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  /**
   * No value is fetched here; providers are only stored until injectMembers runs.
   */
  public ConversationDetailsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<CallMaker> callMakerProvider,
      Provider<ConversationToolbarHandlerFactory> toolbarHandlerFactoryProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callBannerManagerProvider = callBannerManagerProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.callMakerProvider = callMakerProvider;
    this.toolbarHandlerFactoryProvider = toolbarHandlerFactoryProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
  }

  /**
   * Argument order matches the constructor, to which the providers pass unchanged.
   */
  public static MembersInjector<ConversationDetailsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<CallMaker> callMakerProvider,
      Provider<ConversationToolbarHandlerFactory> toolbarHandlerFactoryProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider) {
    return new ConversationDetailsActivity_MembersInjector(androidInjectorProvider, callBannerManagerProvider, ttsManagerProvider, callMakerProvider, toolbarHandlerFactoryProvider, multimediaMessagingManagerProvider);
  }

  @Override
  public void injectMembers(ConversationDetailsActivity instance) {
    // Each get is called once per injectMembers call, so the activity receives whatever the
    // provider yields at that moment.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    CallBannerActivity_MembersInjector.injectCallBannerManager(instance, callBannerManagerProvider.get());
    CallBannerActivity_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    // The activity's own fields are set after every base-class member.
    injectCallMaker(instance, callMakerProvider.get());
    injectToolbarHandlerFactory(instance, toolbarHandlerFactoryProvider.get());
    injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
  }

  /**
   * Writes the protected field directly, which works because this class shares the activity's
   * package.
   */
  public static void injectCallMaker(ConversationDetailsActivity instance, CallMaker callMaker) {
    instance.callMaker = callMaker;
  }

  public static void injectToolbarHandlerFactory(ConversationDetailsActivity instance,
      ConversationToolbarHandlerFactory toolbarHandlerFactory) {
    instance.toolbarHandlerFactory = toolbarHandlerFactory;
  }

  public static void injectMultimediaMessagingManager(ConversationDetailsActivity instance,
      MultimediaMessagingManager multimediaMessagingManager) {
    instance.multimediaMessagingManager = multimediaMessagingManager;
  }
}
