/*
 * Builds fully wired UriHandlerImpl objects for Dagger's Factory interface. The constructor or the
 * static create method stores eleven providers, one for each dependency. Each get() call makes a
 * bare object through newInstance, then fills its fields by passing each provider's value to the
 * matching static setter of UriHandlerImpl_MembersInjector. Because the setters are shared, this
 * factory and the members injector write the same fields the same way. The only state kept is the
 * final provider references.
 */
package com.jaltatia.android.flare.uri;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps none of the objects it builds. Every get() returns a new UriHandlerImpl whose dependencies
 * are drawn from the providers at that moment, so whether two handlers share a dependency depends
 * on how each provider is bound.
 */
public final class UriHandlerImpl_Factory implements Factory<UriHandlerImpl> {
  private final Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider;

  private final Provider<UriParser> uriParserProvider;

  private final Provider<CallMaker> callMakerProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ConfigurationProxy> configurationProxyProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<ConversationManager> conversationManagerProvider;

  private final Provider<FragmentViewController> fragmentViewControllerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Every parameter has a distinct type, so passing the providers in the wrong order fails to
   * compile instead of wiring the wrong dependency.
   */
  public UriHandlerImpl_Factory(
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider,
      Provider<UriParser> uriParserProvider,
      Provider<CallMaker> callMakerProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<FragmentViewController> fragmentViewControllerProvider,
      Provider<Context> contextProvider) {
    this.joinMeetingHandlerFactoryProvider = joinMeetingHandlerFactoryProvider;
    this.uriParserProvider = uriParserProvider;
    this.callMakerProvider = callMakerProvider;
    this.callOriginationProvider = callOriginationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.configurationProxyProvider = configurationProxyProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.conversationManagerProvider = conversationManagerProvider;
    this.fragmentViewControllerProvider = fragmentViewControllerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UriHandlerImpl get() {
    // The object comes from its no-argument constructor first, so its injected fields stay unset
    // until the setters below run; nothing should use the instance before get() returns.
    UriHandlerImpl instance = newInstance();
    // Provider values are requested in this fixed order, one get() per provider per call; a
    // provider that throws stops the build, and no partly filled handler is returned.
    UriHandlerImpl_MembersInjector.injectJoinMeetingHandlerFactory(instance, joinMeetingHandlerFactoryProvider.get());
    UriHandlerImpl_MembersInjector.injectUriParser(instance, uriParserProvider.get());
    UriHandlerImpl_MembersInjector.injectCallMaker(instance, callMakerProvider.get());
    UriHandlerImpl_MembersInjector.injectCallOrigination(instance, callOriginationProvider.get());
    UriHandlerImpl_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    UriHandlerImpl_MembersInjector.injectConfigurationProxy(instance, configurationProxyProvider.get());
    UriHandlerImpl_MembersInjector.injectCapabilities(instance, capabilitiesProvider.get());
    UriHandlerImpl_MembersInjector.injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
    UriHandlerImpl_MembersInjector.injectConversationManager(instance, conversationManagerProvider.get());
    UriHandlerImpl_MembersInjector.injectFragmentViewController(instance, fragmentViewControllerProvider.get());
    UriHandlerImpl_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor with no caching, so each call gives a separate factory
   * over the same providers.
   */
  public static UriHandlerImpl_Factory create(
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider,
      Provider<UriParser> uriParserProvider,
      Provider<CallMaker> callMakerProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ConfigurationProxy> configurationProxyProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<FragmentViewController> fragmentViewControllerProvider,
      Provider<Context> contextProvider) {
    return new UriHandlerImpl_Factory(joinMeetingHandlerFactoryProvider, uriParserProvider, callMakerProvider, callOriginationProvider, sharedPreferencesProvider, configurationProxyProvider, capabilitiesProvider, multimediaMessagingManagerProvider, conversationManagerProvider, fragmentViewControllerProvider, contextProvider);
  }

  /**
   * Returns a handler with no dependencies set; a caller using it directly must fill the fields
   * itself, for example through the members injector's static setters.
   */
  public static UriHandlerImpl newInstance() {
    return new UriHandlerImpl();
  }
}
