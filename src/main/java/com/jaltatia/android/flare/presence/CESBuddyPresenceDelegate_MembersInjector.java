/*
 * Runs registerForPresenceChangeEvents on a CESBuddyPresenceDelegate that is already built. It
 * holds no providers because that method takes no arguments.
 */
package com.jaltatia.android.flare.presence;

import dagger.MembersInjector;

public final class CESBuddyPresenceDelegate_MembersInjector implements MembersInjector<CESBuddyPresenceDelegate> {
  public CESBuddyPresenceDelegate_MembersInjector() {
  }

  public static MembersInjector<CESBuddyPresenceDelegate> create() {
    return new CESBuddyPresenceDelegate_MembersInjector();
  }

  @Override
  public void injectMembers(CESBuddyPresenceDelegate instance) {
    injectRegisterForPresenceChangeEvents(instance);
  }

  public static void injectRegisterForPresenceChangeEvents(CESBuddyPresenceDelegate instance) {
    instance.registerForPresenceChangeEvents();
  }
}
