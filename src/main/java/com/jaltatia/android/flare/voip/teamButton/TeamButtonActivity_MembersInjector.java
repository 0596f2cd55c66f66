/*
 * Performs members injection for TeamButtonActivity in two steps per injectMembers call. First the
 * dispatching Android injector from the first provider is set through the DaggerAppCompatActivity
 * helper. Then a CallBannerManager from the second provider is set through the CallBannerActivity
 * helper. Both providers are fixed at construction and each is queried once per injection.
 */
package com.jaltatia.android.flare.voip.teamButton;

import com.jaltatia.android.flare.CallBannerActivity_MembersInjector;
import com.jaltatia.android.flare.calls.banner.CallBannerManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class TeamButtonActivity_MembersInjector implements MembersInjector<TeamButtonActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallBannerManager> callBannerManagerProvider;

  public TeamButtonActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callBannerManagerProvider = callBannerManagerProvider;
  }

  public static MembersInjector<TeamButtonActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider) {
    return new TeamButtonActivity_MembersInjector(androidInjectorProvider, callBannerManagerProvider);
  }

  @Override
  public void injectMembers(TeamButtonActivity instance) {
    // Injection follows the class hierarchy: the AppCompat-level injector is set before the
    // call-banner field.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    CallBannerActivity_MembersInjector.injectCallBannerManager(instance, callBannerManagerProvider.get());
  }
}
