/*
 * Fills the members of an AddContactActivity. The constructor or create stores one provider for
 * the DispatchingAndroidInjector and one for the CallBannerManager. injectMembers takes one value
 * from each and writes them in through DaggerAppCompatActivity_MembersInjector and
 * CallBannerActivity_MembersInjector.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.CallBannerActivity_MembersInjector;
import com.jaltatia.android.flare.calls.banner.CallBannerManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class AddContactActivity_MembersInjector implements MembersInjector<AddContactActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallBannerManager> callBannerManagerProvider;

  public AddContactActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callBannerManagerProvider = callBannerManagerProvider;
  }

  public static MembersInjector<AddContactActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider) {
    return new AddContactActivity_MembersInjector(androidInjectorProvider, callBannerManagerProvider);
  }

  @Override
  public void injectMembers(AddContactActivity instance) {
    // The Android injector goes through the DaggerAppCompatActivity setter and the call banner
    // manager through the CallBannerActivity setter, each from a get() made at this call.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    CallBannerActivity_MembersInjector.injectCallBannerManager(instance, callBannerManagerProvider.get());
  }
}
