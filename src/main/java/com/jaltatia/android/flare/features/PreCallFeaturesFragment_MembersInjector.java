/*
 * Fills the injectable fields of a PreCallFeaturesFragment from nine providers that are held from
 * construction onward. injectMembers first sets the Android injector through
 * DaggerFragment_MembersInjector. It then resolves each remaining provider with get() and hands
 * the value to a static inject method, which writes exactly one field. Those static methods can
 * also be called on their own with an already-resolved value. Because get() runs on every
 * injectMembers call, whether two fragments share an instance depends on each provider's binding
 * scope.
 */
package com.jaltatia.android.flare.features;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.android.flare.calls.group.GroupCallManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.android.flare.voip.session.VoipSessionManager;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class PreCallFeaturesFragment_MembersInjector implements MembersInjector<PreCallFeaturesFragment> {
	/**
	 * Each provider stays unresolved here; get() is called only inside injectMembers, so building
	 * the injector creates none of the dependencies.
	 */
	private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
	private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
	private final Provider<Capabilities> capabilitiesProvider;
	private final Provider<NetworkStatusReceiver> networkStatusReceiverProvider;
	private final Provider<CallFeatureService> callFeatureServiceProvider;
	private final Provider<VoipFnuManager> voipFnuManagerProvider;
	private final Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider;
	private final Provider<GroupCallManager> groupCallManagerProvider;
	private final Provider<VoipSessionManager> voipSessionManagerProvider;

	/**
	 * Only stores the providers without calling get(), so an unavailable dependency surfaces at
	 * injection time rather than here.
	 */
	public PreCallFeaturesFragment_MembersInjector(
			Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
			Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
			Provider<Capabilities> capabilitiesProvider,
			Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
			Provider<CallFeatureService> callFeatureServiceProvider,
			Provider<VoipFnuManager> voipFnuManagerProvider,
			Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
			Provider<GroupCallManager> groupCallManagerProvider,
			Provider<VoipSessionManager> voipSessionManagerProvider
	) {
		this.androidInjectorProvider = androidInjectorProvider;
		this.viewModelFactoryProvider = viewModelFactoryProvider;
		this.capabilitiesProvider = capabilitiesProvider;
		this.networkStatusReceiverProvider = networkStatusReceiverProvider;
		this.callFeatureServiceProvider = callFeatureServiceProvider;
		this.voipFnuManagerProvider = voipFnuManagerProvider;
		this.featureStatusChangeNotifierProvider = featureStatusChangeNotifierProvider;
		this.groupCallManagerProvider = groupCallManagerProvider;
		this.voipSessionManagerProvider = voipSessionManagerProvider;
	}

	/**
	 * Static factory equivalent to the constructor, returning the injector typed as the
	 * MembersInjector interface.
	 */
	public static MembersInjector<PreCallFeaturesFragment> create(
			Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
			Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
			Provider<Capabilities> capabilitiesProvider,
			Provider<NetworkStatusReceiver> networkStatusReceiverProvider,
			Provider<CallFeatureService> callFeatureServiceProvider,
			Provider<VoipFnuManager> voipFnuManagerProvider,
			Provider<FeatureStatusChangeNotifier> featureStatusChangeNotifierProvider,
			Provider<GroupCallManager> groupCallManagerProvider,
			Provider<VoipSessionManager> voipSessionManagerProvider
	) {
		return new PreCallFeaturesFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, capabilitiesProvider, networkStatusReceiverProvider, callFeatureServiceProvider, voipFnuManagerProvider, featureStatusChangeNotifierProvider, groupCallManagerProvider, voipSessionManagerProvider);
	}

	/**
	 * Calls get() once per provider on every call. If one get() throws, fields assigned before it
	 * stay set and the later ones stay unassigned.
	 */
	@Override
	public void injectMembers(PreCallFeaturesFragment instance) {
		// The Android injector field belongs to the DaggerFragment side, so it is set through that
		// type's own injector rather than a method in this class.
		DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
		injectViewModelFactory(instance, viewModelFactoryProvider.get());
		injectCapabilities(instance, capabilitiesProvider.get());
		injectNetworkStatusReceiver(instance, networkStatusReceiverProvider.get());
		injectCallFeatureService(instance, callFeatureServiceProvider.get());
		injectVoipFnuManager(instance, voipFnuManagerProvider.get());
		injectFeatureStatusChangeNotifier(instance, featureStatusChangeNotifierProvider.get());
		injectGroupCallManager(instance, groupCallManagerProvider.get());
		injectVoipSessionManager(instance, voipSessionManagerProvider.get());
	}

	/**
	 * Each static inject method assigns directly to the fragment's field, which requires those
	 * fields to be non-private and visible in this package; a null argument is stored as is.
	 */
	public static void injectViewModelFactory(PreCallFeaturesFragment instance,
			ViewModelProvider.Factory viewModelFactory) {
		instance.viewModelFactory = viewModelFactory;
	}

	public static void injectCapabilities(PreCallFeaturesFragment instance,
			Capabilities capabilities) {
		instance.capabilities = capabilities;
	}

	public static void injectNetworkStatusReceiver(PreCallFeaturesFragment instance,
			NetworkStatusReceiver networkStatusReceiver) {
		instance.networkStatusReceiver = networkStatusReceiver;
	}

	public static void injectCallFeatureService(PreCallFeaturesFragment instance,
			CallFeatureService callFeatureService) {
		instance.callFeatureService = callFeatureService;
	}

	public static void injectVoipFnuManager(PreCallFeaturesFragment instance,
			VoipFnuManager voipFnuManager) {
		instance.voipFnuManager = voipFnuManager;
	}

	public static void injectFeatureStatusChangeNotifier(PreCallFeaturesFragment instance,
			FeatureStatusChangeNotifier featureStatusChangeNotifier) {
		instance.featureStatusChangeNotifier = featureStatusChangeNotifier;
	}

	public static void injectGroupCallManager(PreCallFeaturesFragment instance,
			GroupCallManager groupCallManager) {
		instance.groupCallManager = groupCallManager;
	}

	public static void injectVoipSessionManager(PreCallFeaturesFragment instance,
			VoipSessionManager voipSessionManager) {
		instance.voipSessionManager = voipSessionManager;
	}
}
