/*
 * Builds PreCallFeaturesViewModel instances for Dagger from four providers. get() resolves each
 * provider once per call, in constructor argument order, and passes the values to newInstance,
 * which invokes the view model constructor. create wraps the providers in a new factory, and
 * newInstance can be used directly when the values are already resolved.
 */
package com.jaltatia.android.flare.features;

import android.content.res.Resources;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This factory is used for creating {@link PreCallFeaturesViewModel} instances.
 */
public final class PreCallFeaturesViewModel_Factory implements Factory<PreCallFeaturesViewModel> {
	/**
	 * The providers are kept unresolved so that each get() call fetches current values instead of
	 * ones captured at factory construction.
	 */
	private final Provider<Resources> resourcesProvider;
	private final Provider<Capabilities> capabilitiesProvider;
	private final Provider<CallFeatureService> callFeatureServiceProvider;
	private final Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider;

	public PreCallFeaturesViewModel_Factory(
			Provider<Resources> resourcesProvider,
			Provider<Capabilities> capabilitiesProvider,
			Provider<CallFeatureService> callFeatureServiceProvider,
			Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider) {
		this.resourcesProvider = resourcesProvider;
		this.capabilitiesProvider = capabilitiesProvider;
		this.callFeatureServiceProvider = callFeatureServiceProvider;
		this.featureStatusChangeNotifierProvider = featureStatusChangeNotifierProvider;
	}

	/**
	 * Does no caching: every call constructs a new view model and re-queries all four providers.
	 */
	@Override
	public PreCallFeaturesViewModel get() {
		return newInstance(resourcesProvider.get(), capabilitiesProvider.get(), callFeatureServiceProvider.get(), featureStatusChangeNotifierProvider.get());
	}

	public static PreCallFeaturesViewModel_Factory create(
			Provider<Resources> resourcesProvider,
			Provider<Capabilities> capabilitiesProvider,
			Provider<CallFeatureService> callFeatureServiceProvider,
			Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider) {
		return new PreCallFeaturesViewModel_Factory(resourcesProvider, capabilitiesProvider, callFeatureServiceProvider, featureStatusChangeNotifierProvider);
	}

	/**
	 * Bypasses the providers entirely, so callers supply the resolved dependencies themselves.
	 */
	public static PreCallFeaturesViewModel newInstance(Resources resources,
			Capabilities capabilities,
			CallFeatureService callFeatureService,
			FeatureStatusChangeNotifier featureStatusChangeNotifier) {
		return new PreCallFeaturesViewModel(resources, capabilities, callFeatureService, featureStatusChangeNotifier);
	}
}
