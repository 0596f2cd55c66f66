/*
 * Fills the injectable members of a CalendarDetailsActivity through Dagger's MembersInjector
 * contract. It keeps two providers, and each time injectMembers runs it takes one value from each
 * and passes it, with the activity, to the static injection helpers of the DaggerAppCompatActivity
 * and CallBannerActivity injectors.
 */
package com.jaltatia.android.flare.calendar.ui;

import com.jaltatia.android.flare.CallBannerActivity_MembersInjector;
import com.jaltatia.android.flare.calls.banner.CallBannerManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class CalendarDetailsActivity_MembersInjector implements MembersInjector<CalendarDetailsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallBannerManager> callBannerManagerProvider;

  public CalendarDetailsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callBannerManagerProvider = callBannerManagerProvider;
  }

  /**
   * Static factory that only wraps the two providers in a new injector; no provider is called
   * until injectMembers runs.
   */
  public static MembersInjector<CalendarDetailsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider) {
    return new CalendarDetailsActivity_MembersInjector(
        androidInjectorProvider, callBannerManagerProvider);
  }

  @Override
  public void injectMembers(CalendarDetailsActivity instance) {
    // The Android injector is set before the call banner manager, and both providers' get() run
    // again on every injection.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    CallBannerActivity_MembersInjector.injectCallBannerManager(instance, callBannerManagerProvider.get());
  }
}
