/*
 * Fills the two injected fields of JoinMeetingFromWebPortalDialog. The UriHandler is taken from
 * its provider at injection time, while the factory is wrapped in a Lazy, so nothing is fetched
 * from that provider until get() is first called.
 */
package com.jaltatia.android.flare.meeting;

import com.jaltatia.android.flare.uri.UriHandler;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class JoinMeetingFromWebPortalDialog_MembersInjector
    implements MembersInjector<JoinMeetingFromWebPortalDialog> {
  private final Provider<JoinMeetingHandlerFactory> factoryProvider;

  private final Provider<UriHandler> uriHandlerProvider;

  public JoinMeetingFromWebPortalDialog_MembersInjector(
      Provider<JoinMeetingHandlerFactory> factoryProvider,
      Provider<UriHandler> uriHandlerProvider) {
    this.factoryProvider = factoryProvider;
    this.uriHandlerProvider = uriHandlerProvider;
  }

  public static MembersInjector<JoinMeetingFromWebPortalDialog> create(
      Provider<JoinMeetingHandlerFactory> factoryProvider,
      Provider<UriHandler> uriHandlerProvider) {
    return new JoinMeetingFromWebPortalDialog_MembersInjector(factoryProvider, uriHandlerProvider);
  }

  @Override
  public void injectMembers(JoinMeetingFromWebPortalDialog instance) {
    // DoubleCheck.lazy fetches from the provider on the first get() and returns that same instance
    // on every later call, with thread-safe initialization.
    injectLazyFactory(instance, DoubleCheck.lazy(factoryProvider));
    injectUriHandler(instance, uriHandlerProvider.get());
  }

  public static void injectLazyFactory(
      JoinMeetingFromWebPortalDialog instance,
      Lazy<JoinMeetingHandlerFactory> lazyFactory) {
    instance.lazyFactory = lazyFactory;
  }

  public static void injectUriHandler(
      JoinMeetingFromWebPortalDialog instance, UriHandler uriHandler) {
    instance.uriHandler = uriHandler;
  }
}
