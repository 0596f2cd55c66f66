/*
 * Dagger members injector for DAOFactory whose only injection step is calling prepareDatabase.
 * Both injectMembers and DAOFactory_Factory use it after construction.
 */
package com.jaltatia.android.onex.db;

import dagger.MembersInjector;

public final class DAOFactory_MembersInjector implements MembersInjector<DAOFactory> {
  public DAOFactory_MembersInjector() {}

  public static MembersInjector<DAOFactory> create() {
    return new DAOFactory_MembersInjector();
  }

  @Override
  public void injectMembers(DAOFactory instance) {
    injectPrepareDatabase(instance);
  }

  public static void injectPrepareDatabase(DAOFactory instance) {
    instance.prepareDatabase();
  }
}
