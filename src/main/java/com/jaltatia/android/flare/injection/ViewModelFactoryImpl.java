/*
 * ViewModelProvider factory that resolves a requested class to a provider from an injected map,
 * then returns that provider's object.
 */
package com.jaltatia.android.flare.injection;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Makes the ViewModels bound into the map by {@link ViewModelsModule}, each through its own
 * provider, so a ViewModel gets its dependencies injected.
 */
public class ViewModelFactoryImpl implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels;

    @Inject
    public ViewModelFactoryImpl(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        this.viewModels = viewModels;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Tries an exact class match first. Failing that, it takes the first map key, in the map's
        // iteration order, that is the requested class or a subclass of it; so asking for a base
        // type with only one subclass bound returns that subclass.
        Provider<ViewModel> provider = viewModels.get(modelClass);
        if (provider == null) {
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : viewModels.entrySet()) {
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    provider = entry.getValue();
                    break;
                }
            }
        }
        if (provider == null) {
            throw new IllegalArgumentException("Unknown view model class " + modelClass);
        }
        // Each call invokes the provider, so whether the same object comes back depends on the
        // binding's scope.
        return (T) provider.get();
    }
}
