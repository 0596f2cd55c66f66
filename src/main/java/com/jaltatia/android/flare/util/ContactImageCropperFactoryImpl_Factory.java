/*
 * Creates ContactImageCropperFactoryImpl objects for Dagger. get first builds an object with the
 * no-argument constructor, then writes the context from the provider into its field. Each call
 * returns a new instance and asks the provider for a context once.
 */
package com.jaltatia.android.flare.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactImageCropperFactoryImpl_Factory implements Factory<ContactImageCropperFactoryImpl> {
  private final Provider<Context> contextProvider;

  public ContactImageCropperFactoryImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContactImageCropperFactoryImpl get() {
    ContactImageCropperFactoryImpl instance = newInstance();
    // The context is a field, not a constructor argument, so it can only be set after the object
    // exists.
    ContactImageCropperFactoryImpl_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static ContactImageCropperFactoryImpl_Factory create(Provider<Context> contextProvider) {
    return new ContactImageCropperFactoryImpl_Factory(contextProvider);
  }

  public static ContactImageCropperFactoryImpl newInstance() {
    return new ContactImageCropperFactoryImpl();
  }
}
