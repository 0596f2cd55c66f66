package com.jaltatia.android.flare.commonViews;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * @generated
 */
public final class CropCircleTransformation_Factory implements Factory<CropCircleTransformation> {
  private final Provider<Context> contextProvider;

  public CropCircleTransformation_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CropCircleTransformation get() {
    return new CropCircleTransformation(contextProvider.get());
  }

  public static CropCircleTransformation_Factory create(Provider<Context> contextProvider) {
    return new CropCircleTransformation_Factory(contextProvider);
  }
}
