/*
 * Supplies SQLiteDatabase for injection by asking the DAOFactory for its database, instead of
 * consumers opening one themselves.
 */
package com.jaltatia.android.flare.ces;

import android.database.sqlite.SQLiteDatabase;

import com.jaltatia.android.onex.db.DAOFactory;

import dagger.Module;
import dagger.Provides;

@Module()
public final class CesModule {

    @Provides
    public static SQLiteDatabase provideSQLiteDatabase(DAOFactory factory) {
        return factory.getDatabase();
    }
}
