/*
 * Assigns the six injected fields of an existing ApplicationExitProcessorImpl. An instance holding
 * the six field providers fills any processor through injectMembers, taking one value from each
 * provider; the static inject methods assign a single field from a value the caller already has,
 * and the processor's factory uses those right after construction. The constructor arguments, the
 * two exit steps, are not handled here.
 */
package com.jaltatia.android.flare.exit;

import android.content.Context;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.android.flare.ApplicationExitNotifier;
import com.jaltatia.android.flare.ApplicationLifecycleTracker;
import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.certs.model.IdentityCertificateManager;
import com.jaltatia.android.flare.injection.ApplicationContext;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplicationExitProcessorImpl_MembersInjector implements MembersInjector<ApplicationExitProcessorImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<ApplicationDataDirectories> applicationDataDirectoriesProvider;

  private final Provider<ApplicationExitNotifier> applicationExitNotifierProvider;

  private final Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider;

  private final Provider<FlareApplication> applicationProvider;

  private final Provider<IdentityCertificateManager> identityCertificateManagerProvider;

  public ApplicationExitProcessorImpl_MembersInjector(
      Provider<Context> contextProvider,
      Provider<ApplicationDataDirectories> applicationDataDirectoriesProvider,
      Provider<ApplicationExitNotifier> applicationExitNotifierProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<FlareApplication> applicationProvider,
      Provider<IdentityCertificateManager> identityCertificateManagerProvider) {
    this.contextProvider = contextProvider;
    this.applicationDataDirectoriesProvider = applicationDataDirectoriesProvider;
    this.applicationExitNotifierProvider = applicationExitNotifierProvider;
    this.applicationLifecycleTrackerProvider = applicationLifecycleTrackerProvider;
    this.applicationProvider = applicationProvider;
    this.identityCertificateManagerProvider = identityCertificateManagerProvider;
  }

  public static MembersInjector<ApplicationExitProcessorImpl> create(
      Provider<Context> contextProvider,
      Provider<ApplicationDataDirectories> applicationDataDirectoriesProvider,
      Provider<ApplicationExitNotifier> applicationExitNotifierProvider,
      Provider<ApplicationLifecycleTracker> applicationLifecycleTrackerProvider,
      Provider<FlareApplication> applicationProvider,
      Provider<IdentityCertificateManager> identityCertificateManagerProvider) {
    return new ApplicationExitProcessorImpl_MembersInjector(
        contextProvider,
        applicationDataDirectoriesProvider,
        applicationExitNotifierProvider,
        applicationLifecycleTrackerProvider,
        applicationProvider,
        identityCertificateManagerProvider);
  }

  /**
   * Takes one value from each provider and assigns it; the order has no effect because none of
   * these setters reads another field.
   */
  @Override
  public void injectMembers(ApplicationExitProcessorImpl instance) {
    injectContext(instance, contextProvider.get());
    injectApplicationDataDirectories(instance, applicationDataDirectoriesProvider.get());
    injectApplicationExitNotifier(instance, applicationExitNotifierProvider.get());
    injectApplicationLifecycleTracker(instance, applicationLifecycleTrackerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectIdentityCertificateManager(instance, identityCertificateManagerProvider.get());
  }

  /**
   * The qualifier matches the field's own annotation, so the Context bound under
   * ApplicationContext is the one assigned; the processor uses it to clear shared preferences and
   * to find the private data directory.
   */
  @ApplicationContext
  public static void injectContext(ApplicationExitProcessorImpl instance, Context context) {
    // Direct assignment works because the processor's fields are protected and this class shares
    // its package; no null check is made, so a null value is stored as given.
    instance.context = context;
  }

  public static void injectApplicationDataDirectories(
      ApplicationExitProcessorImpl instance,
      ApplicationDataDirectories applicationDataDirectories) {
    // Supplies the directory the processor deletes during a wipe.
    instance.applicationDataDirectories = applicationDataDirectories;
  }

  public static void injectApplicationExitNotifier(
      ApplicationExitProcessorImpl instance,
      ApplicationExitNotifier applicationExitNotifier) {
    // The notifier is the first collaborator used when any exit starts, so it must be set before
    // exitApplication or wipeDataAndExitApplication is called.
    instance.applicationExitNotifier = applicationExitNotifier;
  }

  public static void injectApplicationLifecycleTracker(
      ApplicationExitProcessorImpl instance,
      ApplicationLifecycleTracker applicationLifecycleTracker) {
    // The tracker and the application are both used at the end of every exit, to close all
    // activities and complete the exit.
    instance.applicationLifecycleTracker = applicationLifecycleTracker;
  }

  public static void injectApplication(
      ApplicationExitProcessorImpl instance, FlareApplication application) {
    instance.application = application;
  }

  public static void injectIdentityCertificateManager(
      ApplicationExitProcessorImpl instance,
      IdentityCertificateManager identityCertificateManager) {
    // Used only on a wipe, to delete the certificate store before preferences and directories are
    // cleared.
    instance.identityCertificateManager = identityCertificateManager;
  }
}
