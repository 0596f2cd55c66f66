/*
 * Sets the two injectable fields of a HuntGroupsActivity. The Android injector is written by
 * DaggerAppCompatActivity's helper and the CallBannerManager by CallBannerActivity's helper. Both
 * providers come in through the constructor or create and are read on each injectMembers call.
 */
package com.jaltatia.android.flare.huntgroups;

import com.jaltatia.android.flare.CallBannerActivity_MembersInjector;
import com.jaltatia.android.flare.calls.banner.CallBannerManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class HuntGroupsActivity_MembersInjector implements MembersInjector<HuntGroupsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallBannerManager> callBannerManagerProvider;

  public HuntGroupsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callBannerManagerProvider = callBannerManagerProvider;
  }

  public static MembersInjector<HuntGroupsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider) {
    return new HuntGroupsActivity_MembersInjector(androidInjectorProvider, callBannerManagerProvider);
  }

  @Override
  public void injectMembers(HuntGroupsActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Runs after the Android injector is set, taking the banner manager from its provider at this
    // moment. If that provider fails, the activity is left with only the first field filled.
    CallBannerActivity_MembersInjector.injectCallBannerManager(instance, callBannerManagerProvider.get());
  }
}
