/*
 * Sets the cropCircleTransformation field of a LazyLoadingContactImageStore through a Dagger
 * MembersInjector. create wraps a provider. Each injectMembers call asks that provider for a value
 * and passes it to the static setter.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.commonViews.CropCircleTransformation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LazyLoadingContactImageStore_MembersInjector implements MembersInjector<LazyLoadingContactImageStore> {
  private final Provider<CropCircleTransformation> cropCircleTransformationProvider;

  public LazyLoadingContactImageStore_MembersInjector(
      Provider<CropCircleTransformation> cropCircleTransformationProvider) {
    this.cropCircleTransformationProvider = cropCircleTransformationProvider;
  }

  public static MembersInjector<LazyLoadingContactImageStore> create(
      Provider<CropCircleTransformation> cropCircleTransformationProvider) {
    return new LazyLoadingContactImageStore_MembersInjector(cropCircleTransformationProvider);
  }

  @Override
  public void injectMembers(LazyLoadingContactImageStore instance) {
    // The provider is called once per injected instance. Whether each call returns a shared object
    // depends on the provider's binding.
    injectCropCircleTransformation(instance, cropCircleTransformationProvider.get());
  }

  /**
   * Static, so a caller can set the field without a provider. It writes the field directly, which
   * requires the field to be visible from this package.
   */
  public static void injectCropCircleTransformation(
      LazyLoadingContactImageStore instance,
      CropCircleTransformation cropCircleTransformation) {
    instance.cropCircleTransformation = cropCircleTransformation;
  }
}
