/*
 * Performs the method injection of CollaborationManagerImpl on an existing instance. injectMembers
 * fetches a CollaborationService from the provider and passes it to
 * registerAsCollaborationServiceListener, which subscribes the instance to that service. The
 * factory uses the static helper for the same step right after construction.
 */
package com.jaltatia.android.flare.voip.collab;

import com.jaltatia.clientservices.collaboration.CollaborationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollaborationManagerImpl_MembersInjector
    implements MembersInjector<CollaborationManagerImpl> {
  private final Provider<CollaborationService> collaborationServiceProvider;

  public CollaborationManagerImpl_MembersInjector(
      Provider<CollaborationService> collaborationServiceProvider) {
    this.collaborationServiceProvider = collaborationServiceProvider;
  }

  @Override
  public void injectMembers(CollaborationManagerImpl instance) {
    injectRegisterAsCollaborationServiceListener(instance, collaborationServiceProvider.get());
  }

  public static MembersInjector<CollaborationManagerImpl> create(
      Provider<CollaborationService> collaborationServiceProvider) {
    return new CollaborationManagerImpl_MembersInjector(collaborationServiceProvider);
  }

  public static void injectRegisterAsCollaborationServiceListener(
      CollaborationManagerImpl instance, CollaborationService collaborationService) {
    // This class can call the protected method because it is in the same package.
    instance.registerAsCollaborationServiceListener(collaborationService);
  }
}
