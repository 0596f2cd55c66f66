/*
 * Fills the four injected fields of RecentsMeetingDetailsFragment from providers. injectMembers
 * resolves the preferences, RecentsManager and LocalUserManager at once with get(). The
 * JoinMeetingHandlerFactory provider is instead wrapped in DoubleCheck.lazy, so the factory is
 * requested only when the fragment first calls get() on it, and that same instance is returned
 * afterwards. Each static setter writes one field directly, with no checks.
 */
package com.jaltatia.android.flare.recents.ui;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.recents.base.RecentsManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class RecentsMeetingDetailsFragment_MembersInjector
    implements MembersInjector<RecentsMeetingDetailsFragment> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  private final Provider<LocalUserManager> localUserManagerProvider;

  /**
   * This provider is never called in injectMembers itself. It is called only through the Lazy
   * handed to the fragment.
   */
  private final Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider;

  public RecentsMeetingDetailsFragment_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<LocalUserManager> localUserManagerProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.recentsManagerProvider = recentsManagerProvider;
    this.localUserManagerProvider = localUserManagerProvider;
    this.joinMeetingHandlerFactoryProvider = joinMeetingHandlerFactoryProvider;
  }

  public static MembersInjector<RecentsMeetingDetailsFragment> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<LocalUserManager> localUserManagerProvider,
      Provider<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryProvider) {
    return new RecentsMeetingDetailsFragment_MembersInjector(preferencesProvider, recentsManagerProvider, localUserManagerProvider, joinMeetingHandlerFactoryProvider);
  }

  /**
   * The three plain get() calls run in this order before the Lazy is built. A provider that throws
   * leaves the fields after it unset.
   */
  @Override
  public void injectMembers(RecentsMeetingDetailsFragment instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectRecentsManager(instance, recentsManagerProvider.get());
    injectLocalUserManager(instance, localUserManagerProvider.get());
    // A new Lazy is created on each injectMembers call, so the cached factory belongs to one
    // fragment instance and is not shared across fragments.
    injectLazyJoinMeetingHandlerFactory(instance, DoubleCheck.lazy(joinMeetingHandlerFactoryProvider));
  }

  /**
   * The qualifier marks which SharedPreferences binding fills this field; the body only assigns.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(RecentsMeetingDetailsFragment instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectRecentsManager(RecentsMeetingDetailsFragment instance,
      RecentsManager recentsManager) {
    instance.recentsManager = recentsManager;
  }

  public static void injectLocalUserManager(RecentsMeetingDetailsFragment instance,
      LocalUserManager localUserManager) {
    instance.localUserManager = localUserManager;
  }

  public static void injectLazyJoinMeetingHandlerFactory(RecentsMeetingDetailsFragment instance,
      Lazy<JoinMeetingHandlerFactory> lazyJoinMeetingHandlerFactory) {
    // The Lazy is stored as is. Calling get() on it is left to the fragment's join click.
    instance.lazyJoinMeetingHandlerFactory = lazyJoinMeetingHandlerFactory;
  }
}
