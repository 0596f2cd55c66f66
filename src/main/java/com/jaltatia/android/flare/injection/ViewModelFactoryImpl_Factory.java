/*
 * Builds ViewModelFactoryImpl from a provider of a map keyed by ViewModel class, whose values are
 * providers of each ViewModel. The graph calls get() through the Factory interface, create() wraps
 * a map provider, and newInstance() builds directly from an already resolved map.
 */
package com.jaltatia.android.flare.injection;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryImpl_Factory implements Factory<ViewModelFactoryImpl> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

  public ViewModelFactoryImpl_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    this.viewModelsProvider = viewModelsProvider;
  }

  @Override
  public ViewModelFactoryImpl get() {
    // The map is fetched on every get() call, so each call builds a new ViewModelFactoryImpl
    // around whatever map the provider returns at that moment.
    return newInstance(viewModelsProvider.get());
  }

  public static ViewModelFactoryImpl_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
    return new ViewModelFactoryImpl_Factory(viewModelsProvider);
  }

  public static ViewModelFactoryImpl newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    return new ViewModelFactoryImpl(viewModels);
  }
}
