/*
 * A Dagger factory for the quick search cache. create returns one holder-held factory, and each
 * get() builds a new QuickSearchContactCacheImpl without caching it.
 */
package com.jaltatia.android.flare.contacts;

import dagger.internal.Factory;

public final class QuickSearchContactCacheImpl_Factory implements Factory<QuickSearchContactCacheImpl> {
  @Override
  public QuickSearchContactCacheImpl get() {  
    return newInstance();
  }

  public static QuickSearchContactCacheImpl_Factory create() {  
    return InstanceHolder.INSTANCE;
  }

  public static QuickSearchContactCacheImpl newInstance() {  
    return new QuickSearchContactCacheImpl();
  }

  private static final class InstanceHolder {
    private static final QuickSearchContactCacheImpl_Factory INSTANCE = new QuickSearchContactCacheImpl_Factory();
  }
}
