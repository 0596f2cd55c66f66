/*
 * Supplies a ContentResolver by calling ApplicationModule.provideContentResolver on the stored
 * module for every get() request.
 */
package com.jaltatia.android.flare.injection;

import android.content.ContentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideContentResolverFactory implements Factory<ContentResolver> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideContentResolverFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ContentResolver get() {
    return provideContentResolver(module);
  }

  public static ApplicationModule_ProvideContentResolverFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideContentResolverFactory(module);
  }

  // Both get() and direct callers go through here, so a null from the module always ends in
  // NullPointerException rather than reaching an injection site.
  public static ContentResolver provideContentResolver(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContentResolver());
  }
}
