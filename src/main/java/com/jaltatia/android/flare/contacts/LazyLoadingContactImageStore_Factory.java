/*
 * Dagger factory for the image store. create returns one shared factory that the holder class
 * builds lazily, while get and newInstance call the constructor and so return a new store on every
 * call.
 */
package com.jaltatia.android.flare.contacts;

import dagger.internal.Factory;

public final class LazyLoadingContactImageStore_Factory implements Factory<LazyLoadingContactImageStore> {
  @Override
  public LazyLoadingContactImageStore get() {
    return newInstance();
  }

  public static LazyLoadingContactImageStore_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LazyLoadingContactImageStore newInstance() {
    return new LazyLoadingContactImageStore();
  }

  private static final class InstanceHolder {
    private static final LazyLoadingContactImageStore_Factory INSTANCE = new LazyLoadingContactImageStore_Factory();
  }
}
