/*
 * Fills the dependency fields of an existing UriHandlerImpl through Dagger's MembersInjector
 * interface. An injector built from eleven providers takes one value from each in injectMembers
 * and passes it to a static setter for each field. UriHandlerImpl_Factory calls the same static
 * setters directly after it constructs a handler. Each setter writes straight to a field of
 * UriHandlerImpl, so those fields must stay visible inside this package, and renaming one means
 * changing its setter here.
 */
package com.jaltatia.android.flare.uri;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Unlike the factory, this injector never creates a handler; it works on an instance supplied by
 * the caller, which may have been constructed elsewhere.
 */
public final class UriHandlerImpl_MembersInjector implements MembersInjector<UriHandlerImpl> {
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
   * Providers are kept rather than their values, so each injectMembers call asks every provider
   * again instead of reusing values from an earlier injection.
   */
  public UriHandlerImpl_MembersInjector(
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

  /**
   * Returns the injector typed as the MembersInjector interface; each call makes a new injector
   * that holds the given providers.
   */
  public static MembersInjector<UriHandlerImpl> create(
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
    return new UriHandlerImpl_MembersInjector(joinMeetingHandlerFactoryProvider, uriParserProvider, callMakerProvider, callOriginationProvider, sharedPreferencesProvider, configurationProxyProvider, capabilitiesProvider, multimediaMessagingManagerProvider, conversationManagerProvider, fragmentViewControllerProvider, contextProvider);
  }

  /**
   * Overwrites all eleven fields each time it runs, so injecting the same handler twice replaces
   * the earlier dependencies with whatever the providers return now. A null instance fails with
   * NullPointerException inside the first setter.
   */
  @Override
  public void injectMembers(UriHandlerImpl instance) {
    // Setters run in the same order as in UriHandlerImpl_Factory.get, so both paths request
    // provider values in one sequence.
    injectJoinMeetingHandlerFactory(instance, joinMeetingHandlerFactoryProvider.get());
    injectUriParser(instance, uriParserProvider.get());
    injectCallMaker(instance, callMakerProvider.get());
    injectCallOrigination(instance, callOriginationProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectConfigurationProxy(instance, configurationProxyProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
    injectConversationManager(instance, conversationManagerProvider.get());
    injectFragmentViewController(instance, fragmentViewControllerProvider.get());
    // Context is set last, but the order carries no meaning here because each setter writes a
    // separate field and reads none.
    injectContext(instance, contextProvider.get());
  }

  /**
   * Stores the given value without any check, null included; because it is public and static, the
   * factory can reuse this exact assignment.
   */
  public static void injectJoinMeetingHandlerFactory(UriHandlerImpl instance,
      JoinMeetingHandlerFactory joinMeetingHandlerFactory) {
    instance.joinMeetingHandlerFactory = joinMeetingHandlerFactory;
  }

  public static void injectUriParser(UriHandlerImpl instance, UriParser uriParser) {
    instance.uriParser = uriParser;
  }

  public static void injectCallMaker(UriHandlerImpl instance, CallMaker callMaker) {
    instance.callMaker = callMaker;
  }

  public static void injectCallOrigination(UriHandlerImpl instance,
      CallOrigination callOrigination) {
    instance.callOrigination = callOrigination;
  }

  /**
   * The qualifier names the SharedPreferences binding this field takes, so the provider supplied
   * for it must be the one bound under DefaultSharedPreferences, not just any SharedPreferences.
   */
  @DefaultSharedPreferences
  public static void injectSharedPreferences(UriHandlerImpl instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectConfigurationProxy(UriHandlerImpl instance,
      ConfigurationProxy configurationProxy) {
    instance.configurationProxy = configurationProxy;
  }

  public static void injectCapabilities(UriHandlerImpl instance, Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectMultimediaMessagingManager(UriHandlerImpl instance,
      MultimediaMessagingManager multimediaMessagingManager) {
    instance.multimediaMessagingManager = multimediaMessagingManager;
  }

  public static void injectConversationManager(UriHandlerImpl instance,
      ConversationManager conversationManager) {
    instance.conversationManager = conversationManager;
  }

  public static void injectFragmentViewController(UriHandlerImpl instance,
      FragmentViewController fragmentViewController) {
    instance.fragmentViewController = fragmentViewController;
  }

  /**
   * As with the preferences setter, the qualifier ties this field to the Context bound under
   * ApplicationContext; giving the constructor a different Context provider would bypass that
   * choice.
   */
  @ApplicationContext
  public static void injectContext(UriHandlerImpl instance, Context context) {
    instance.context = context;
  }
}
