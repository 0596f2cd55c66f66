/*
 * Dagger members injector for AbstractAccountFragment, holding one Provider for each of its five
 * @Inject fields. injectMembers calls get() once on each provider and writes the results straight
 * into the fragment's fields, in the order the fields are declared. The fields are written
 * directly, so they must stay non-private and this class must stay in the same package.
 */
package com.jaltatia.android.flare.login;

import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.login.manager.LoginManager;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractAccountFragment_MembersInjector implements MembersInjector<AbstractAccountFragment> {
	private final Provider<LoginManager> loginManagerProvider;
	private final Provider<ServiceConfigChecker> serviceConfigCheckerProvider;
	private final Provider<CredentialsManager> credentialsManagerProvider;
	private final Provider<NetworkStatusReceiver> networkReceiverProvider;
	private final Provider<ApplicationExitProcessor> exitProcessorProvider;

	/**
	 * The providers are only stored here; no value is fetched until injectMembers runs.
	 */
	public AbstractAccountFragment_MembersInjector(Provider<LoginManager> loginManagerProvider, Provider<ServiceConfigChecker> serviceConfigCheckerProvider, Provider<CredentialsManager> credentialsManagerProvider, Provider<NetworkStatusReceiver> networkReceiverProvider, Provider<ApplicationExitProcessor> exitProcessorProvider) {
		this.loginManagerProvider = loginManagerProvider;
		this.serviceConfigCheckerProvider = serviceConfigCheckerProvider;
		this.credentialsManagerProvider = credentialsManagerProvider;
		this.networkReceiverProvider = networkReceiverProvider;
		this.exitProcessorProvider = exitProcessorProvider;
	}

	/**
	 * Static factory that does the same as the constructor; the providers are only stored.
	 */
	public static MembersInjector<AbstractAccountFragment> create(Provider<LoginManager> loginManagerProvider, Provider<ServiceConfigChecker> serviceConfigCheckerProvider, Provider<CredentialsManager> credentialsManagerProvider, Provider<NetworkStatusReceiver> networkReceiverProvider, Provider<ApplicationExitProcessor> exitProcessorProvider) {
		return new AbstractAccountFragment_MembersInjector(loginManagerProvider, serviceConfigCheckerProvider, credentialsManagerProvider, networkReceiverProvider, exitProcessorProvider);
	}

	@Override
	public void injectMembers(AbstractAccountFragment instance) {
		injectLoginManager(instance, loginManagerProvider.get());
		injectServiceConfigChecker(instance, serviceConfigCheckerProvider.get());
		injectCredentialsManager(instance, credentialsManagerProvider.get());
		injectNetworkReceiver(instance, networkReceiverProvider.get());
		injectExitProcessor(instance, exitProcessorProvider.get());
	}

	/**
	 * The static setters fill in one field without needing an injector instance; each is a plain
	 * field assignment with no null check.
	 */
	public static void injectLoginManager(AbstractAccountFragment instance, LoginManager loginManager) {
		instance.loginManager = loginManager;
	}

	public static void injectServiceConfigChecker(AbstractAccountFragment instance, ServiceConfigChecker serviceConfigChecker) {
		instance.serviceConfigChecker = serviceConfigChecker;
	}

	public static void injectCredentialsManager(AbstractAccountFragment instance, CredentialsManager credentialsManager) {
		instance.credentialsManager = credentialsManager;
	}

	public static void injectNetworkReceiver(AbstractAccountFragment instance, NetworkStatusReceiver networkReceiver) {
		instance.networkReceiver = networkReceiver;
	}

	public static void injectExitProcessor(AbstractAccountFragment instance, ApplicationExitProcessor exitProcessor) {
		instance.exitProcessor = exitProcessor;
	}
}
