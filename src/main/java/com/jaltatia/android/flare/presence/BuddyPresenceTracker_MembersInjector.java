/*
 * Sets the buddyPresenceManager field of a BuddyPresenceTracker that already exists. injectMembers
 * pulls a value from the held provider, while the static injectBuddyPresenceManager takes a value
 * the caller already has, as the tracker's factory does.
 */
package com.jaltatia.android.flare.presence;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuddyPresenceTracker_MembersInjector implements MembersInjector<BuddyPresenceTracker> {
  private final Provider<BuddyPresenceManager> buddyPresenceManagerProvider;

  public BuddyPresenceTracker_MembersInjector(
      Provider<BuddyPresenceManager> buddyPresenceManagerProvider) {
    this.buddyPresenceManagerProvider = buddyPresenceManagerProvider;
  }

  public static MembersInjector<BuddyPresenceTracker> create(
      Provider<BuddyPresenceManager> buddyPresenceManagerProvider) {
    return new BuddyPresenceTracker_MembersInjector(buddyPresenceManagerProvider);
  }

  @Override
  public void injectMembers(BuddyPresenceTracker instance) {
    injectBuddyPresenceManager(instance, buddyPresenceManagerProvider.get());
  }

  public static void injectBuddyPresenceManager(BuddyPresenceTracker instance,
      BuddyPresenceManager buddyPresenceManager) {
    // A direct field write works here because the field is protected and this class is in the same
    // package.
    instance.buddyPresenceManager = buddyPresenceManager;
  }
}
