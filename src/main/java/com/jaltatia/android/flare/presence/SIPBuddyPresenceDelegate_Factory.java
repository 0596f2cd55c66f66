/*
 * Builds SIPBuddyPresenceDelegate from a PresenceService provider. Each get() fetches the service
 * and constructs a new delegate, and that constructor registers the delegate as a listener on the
 * service.
 */
package com.jaltatia.android.flare.presence;

import com.jaltatia.clientservices.presence.PresenceService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SIPBuddyPresenceDelegate_Factory implements Factory<SIPBuddyPresenceDelegate> {
  private final Provider<PresenceService> presenceServiceProvider;

  public SIPBuddyPresenceDelegate_Factory(Provider<PresenceService> presenceServiceProvider) {
    this.presenceServiceProvider = presenceServiceProvider;
  }

  @Override
  public SIPBuddyPresenceDelegate get() {
    return newInstance(presenceServiceProvider.get());
  }

  public static SIPBuddyPresenceDelegate_Factory create(
      Provider<PresenceService> presenceServiceProvider) {
    return new SIPBuddyPresenceDelegate_Factory(presenceServiceProvider);
  }

  public static SIPBuddyPresenceDelegate newInstance(PresenceService presenceService) {
    return new SIPBuddyPresenceDelegate(presenceService);
  }
}
