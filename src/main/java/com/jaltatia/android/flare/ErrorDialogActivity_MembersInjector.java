/*
 * Fills the Android injector field of an ErrorDialogActivity. The provider given at construction
 * is read only when injectMembers runs, and its result is passed to the DaggerAppCompatActivity
 * injection helper.
 */
package com.jaltatia.android.flare;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ErrorDialogActivity_MembersInjector implements MembersInjector<ErrorDialogActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public ErrorDialogActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<ErrorDialogActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new ErrorDialogActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(ErrorDialogActivity instance) {
    // The provider is queried on every injection, so each activity instance receives whatever the
    // provider returns at that moment.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
