/*
 * Builds BuddyPresenceTracker instances for dependency injection. get creates the tracker with its
 * no-argument constructor and then sets its buddyPresenceManager field from the provider, so each
 * call asks the provider for a manager. newInstance alone returns a tracker whose manager field is
 * still null.
 */
package com.jaltatia.android.flare.presence;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuddyPresenceTracker_Factory implements Factory<BuddyPresenceTracker> {
  private final Provider<BuddyPresenceManager> buddyPresenceManagerProvider;

  public BuddyPresenceTracker_Factory(Provider<BuddyPresenceManager> buddyPresenceManagerProvider) {
    this.buddyPresenceManagerProvider = buddyPresenceManagerProvider;
  }

  @Override
  public BuddyPresenceTracker get() {
    BuddyPresenceTracker instance = newInstance();
    // Field injection has to follow construction because the constructor takes no manager.
    BuddyPresenceTracker_MembersInjector.injectBuddyPresenceManager(instance, buddyPresenceManagerProvider.get());
    return instance;
  }

  public static BuddyPresenceTracker_Factory create(
      Provider<BuddyPresenceManager> buddyPresenceManagerProvider) {
    return new BuddyPresenceTracker_Factory(buddyPresenceManagerProvider);
  }

  public static BuddyPresenceTracker newInstance() {
    return new BuddyPresenceTracker();
  }
}
