/*
 * Builds a ready-to-use ApplicationExitProcessorImpl from eight providers: two supply the exit
 * steps passed to its constructor and six supply the fields it sets afterwards. The providers are
 * stored at construction, and each get() call asks every provider for one value, constructs the
 * processor, then fills its fields through the members injector's static setters before returning
 * it. The static create and newInstance methods offer the same wiring without a factory instance,
 * or construction without field injection.
 */
package com.jaltatia.android.flare.exit;

import android.content.Context;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.android.flare.ApplicationExitNotifier;
import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.certs.model.IdentityCertificateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationExitProcessorImpl_Factory implements Factory<ApplicationExitProcessorImpl> {
  /**
   * Provider for the step that ends active VoIP calls; its value becomes the first step the
   * processor runs.
   */
  private final Provider<EndVoipCallsExitStep> endVoipCallsProvider;

  private final Provider<UnregisterSipExitStep> unregisterSipProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ApplicationDataDirectories> applicationDataDirectoriesProvider;

  private final Provider<ApplicationExitNotifier> applicationExitNotifierProvider;

  private final Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider;

  private final Provider<FlareApplication> applicationProvider;

  private final Provider<IdentityCertificateManager> identityCertificateManagerProvider;

  public ApplicationExitProcessorImpl_Factory(
      Provider<EndVoipCallsExitStep> endVoipCallsProvider,
      Provider<UnregisterSipExitStep> unregisterSipProvider,
      Provider<Context> contextProvider,
      Provider<ApplicationDataDirectories> applicationDataDirectoriesProvider,
      Provider<ApplicationExitNotifier> applicationExitNotifierProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<FlareApplication> applicationProvider,
      Provider<IdentityCertificateManager> identityCertificateManagerProvider) {
    this.endVoipCallsProvider = endVoipCallsProvider;
    this.unregisterSipProvider = unregisterSipProvider;
    this.contextProvider = contextProvider;
    this.applicationDataDirectoriesProvider = applicationDataDirectoriesProvider;
    this.applicationExitNotifierProvider = applicationExitNotifierProvider;
    this.applicationLifecycleTrackerProvider = applicationLifecycleTrackerProvider;
    this.applicationProvider = applicationProvider;
    this.identityCertificateManagerProvider = identityCertificateManagerProvider;
  }

  @Override
  public ApplicationExitProcessorImpl get() {
    // The processor's constructor takes only the two steps and fixes their run order in its step
    // iterator, so calls are ended before SIP unregistration is attempted.
    ApplicationExitProcessorImpl instance = newInstance(
        endVoipCallsProvider.get(), unregisterSipProvider.get());
    // Fields are set right after construction and before the instance is returned, because the
    // exit methods use the notifier, the lifecycle tracker and the application, and on a wipe the
    // context, directories and certificate manager; an instance handed out without these would hit
    // null fields.
    ApplicationExitProcessorImpl_MembersInjector.injectContext(instance, contextProvider.get());
    ApplicationExitProcessorImpl_MembersInjector.injectApplicationDataDirectories(
        instance, applicationDataDirectoriesProvider.get());
    ApplicationExitProcessorImpl_MembersInjector.injectApplicationExitNotifier(
        instance, applicationExitNotifierProvider.get());
    ApplicationExitProcessorImpl_MembersInjector.injectApplicationLifecycleTracker(
        instance, applicationLifecycleTrackerProvider.get());
    ApplicationExitProcessorImpl_MembersInjector.injectApplication(
        instance, applicationProvider.get());
    ApplicationExitProcessorImpl_MembersInjector.injectIdentityCertificateManager(
        instance, identityCertificateManagerProvider.get());
    return instance;
  }

  /**
   * Static shortcut for the constructor, taking the eight providers in the same order.
   */
  public static ApplicationExitProcessorImpl_Factory create(
      Provider<EndVoipCallsExitStep> endVoipCallsProvider,
      Provider<UnregisterSipExitStep> unregisterSipProvider,
      Provider<Context> contextProvider,
      Provider<ApplicationDataDirectories> applicationDataDirectoriesProvider,
      Provider<ApplicationExitNotifier> applicationExitNotifierProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<FlareApplication> applicationProvider,
      Provider<IdentityCertificateManager> identityCertificateManagerProvider) {
    return new ApplicationExitProcessorImpl_Factory(
        endVoipCallsProvider,
        unregisterSipProvider,
        contextProvider,
        applicationDataDirectoriesProvider,
        applicationExitNotifierProvider,
        applicationLifecycleTrackerProvider,
        applicationProvider,
        identityCertificateManagerProvider);
  }

  /**
   * Builds a processor with only its constructor arguments; the caller must set the six fields
   * itself, for example through the members injector, before starting an exit.
   */
  public static ApplicationExitProcessorImpl newInstance(
      EndVoipCallsExitStep endVoipCallsExitStep,
      UnregisterSipExitStep unregisterSipExitStep) {
    return new ApplicationExitProcessorImpl(endVoipCallsExitStep, unregisterSipExitStep);
  }
}
