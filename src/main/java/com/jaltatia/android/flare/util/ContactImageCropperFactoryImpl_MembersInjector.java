/*
 * Fills the Context field of an existing ContactImageCropperFactoryImpl. injectMembers asks the
 * provider for a value on every call. The static injectContext writes a context it is given and
 * does not use a provider; the factory calls it. A direct write works because the field is
 * protected and both classes are in the same package.
 */
package com.jaltatia.android.flare.util;

import android.content.Context;

import com.jaltatia.android.flare.injection.ApplicationContext;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactImageCropperFactoryImpl_MembersInjector implements MembersInjector<ContactImageCropperFactoryImpl> {
  private final Provider<Context> contextProvider;

  public ContactImageCropperFactoryImpl_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<ContactImageCropperFactoryImpl> create(
      Provider<Context> contextProvider) {
    return new ContactImageCropperFactoryImpl_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(ContactImageCropperFactoryImpl instance) {
    injectContext(instance, contextProvider.get());
  }

  @ApplicationContext
  public static void injectContext(ContactImageCropperFactoryImpl instance, Context context) {
    // Overwrites any context that was set before.
    instance.context = context;
  }
}
