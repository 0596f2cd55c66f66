/*
 * Builds CollaborationManagerImpl objects for dependency injection. get creates an instance
 * through newInstance, then runs its registration method with a service from the provider, so the
 * returned object is already subscribed. newInstance alone skips that step, and create only wraps
 * the provider.
 */
package com.jaltatia.android.flare.voip.collab;

import com.jaltatia.clientservices.collaboration.CollaborationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollaborationManagerImpl_Factory implements Factory<CollaborationManagerImpl> {
  private final Provider<CollaborationService> collaborationServiceProvider;

  public CollaborationManagerImpl_Factory(
      Provider<CollaborationService> collaborationServiceProvider) {
    this.collaborationServiceProvider = collaborationServiceProvider;
  }

  @Override
  public CollaborationManagerImpl get() {
    // Each call to get builds and subscribes a new instance, because this factory keeps none.
    CollaborationManagerImpl instance = newInstance();
    CollaborationManagerImpl_MembersInjector.injectRegisterAsCollaborationServiceListener(
        instance, collaborationServiceProvider.get());
    return instance;
  }

  public static CollaborationManagerImpl_Factory create(
      Provider<CollaborationService> collaborationServiceProvider) {
    return new CollaborationManagerImpl_Factory(collaborationServiceProvider);
  }

  public static CollaborationManagerImpl newInstance() {
    return new CollaborationManagerImpl();
  }
}
