/*
 * Owns the application's shared SQLite database "onexmobile". A nested SQLiteOpenHelper creates it
 * from raw SQL resources, loads developer test data from assets when present, and upgrades it. The
 * outer class lazily opens one writable connection and hands out DAOs built on it. After
 * construction the injector calls prepareDatabase, which opens the database and runs the create
 * and base-data scripts. getDatabase, get and every DAO getter go through the same synchronized
 * lazy open, and close drops the connection so the next request reopens it.
 */
package com.jaltatia.android.onex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.jaltatia.android.common.db.DebugCursorFactory;
import com.jaltatia.android.common.db.ScriptReader;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Class to access the database
 *
 * @see com.jaltatia.android.onex.db.CallLogDAO
 * @see com.jaltatia.android.onex.db.ContactDAO
 * @see com.jaltatia.android.onex.db.CallHandlingModeMessageDAO
 * @see com.jaltatia.android.onex.db.DeviceDAO
 * @see com.jaltatia.android.onex.db.ModeDAO
 * @see SQLiteOpenHelper
 */
@Singleton
public class DAOFactory implements Provider<SQLiteDatabase> {

    /**
     * Passed to SQLiteOpenHelper; when the stored schema version is lower than this, onUpgrade
     * runs on the next open.
     */
    private static final int DATABASE_VERSION = 3;

    private static final String DATABASE_DIR  = "database";

    private static final String DATABASE_NAME = "onexmobile";

    /**
     * Asset name searched for under DATABASE_DIR. When it is present, its statements are loaded
     * right after the database file is first created.
     */
    private static final String TEST_DATA_FILENAME  = "db_test_data.sql";

    private final DatabaseHelper helper;
    /**
     * Lazily opened shared connection, reset to null by close and set by the synchronized open.
     */
    private SQLiteDatabase database;
    private final Logger log = LoggerFactory.getLogger(DAOFactory.class);

    @Inject
    public DAOFactory(@ApplicationContext Context context) {
        this.helper = new DatabaseHelper(context);
    }

    /**
     * Dagger calls this injected method after construction. Opening triggers the helper's onCreate
     * or onUpgrade where needed. The create and base-data scripts then run again here on each
     * preparation, not only on first creation, and their SQL errors are only logged.
     */
    @Inject
    protected void prepareDatabase() {
        if (database == null) {
            log.debug("Preparing the database");
            open();
            helper.createDatabaseObjects(database);
        }
    }

    private synchronized SQLiteDatabase open() {
        if (database == null) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void close() {
        // Closing the helper closes its database, and clearing the field makes getDatabase open a
        // fresh connection. DAOs created earlier keep the reference they were given.
        helper.close();
        database = null;
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            open();
        }
        return database;
    }

    @Override
    public SQLiteDatabase get() {
        return getDatabase();
    }

    /**
     * Each getter builds a new DAO over the shared connection; DAOs are not cached.
     */
    public ContactDAO getContactDAO() {
        return new ContactDAO(getDatabase());
    }
    
    public CallLogDAO getCallLogDAO() {
        return new CallLogDAO(getDatabase());
    }

    public ModeDAO getModeDAO() {
        return new ModeDAO(getDatabase());
    }

    public DeviceDAO getDeviceDAO() {
        return new DeviceDAO(getDatabase());
    }

    public CallHandlingModeMessageDAO getMessageDAO() {
        return new CallHandlingModeMessageDAO(getDatabase());
    }
    
    public static String getDatabaseName() {
        return DATABASE_NAME;
    }
    
    private static class DatabaseHelper extends SQLiteOpenHelper {
        private final Logger log = LoggerFactory.getLogger(DatabaseHelper.class);

        private final Context context;

        public DatabaseHelper(Context context) {
            // Cursors created through this helper come from DebugCursorFactory.
            super(context, DAOFactory.getDatabaseName(), new DebugCursorFactory(), DATABASE_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs when the database file is first created. Test data is loaded only after the
            // schema and base data exist.
            createDatabaseObjects(db);
            readDeveloperTestData(db);
        }

        void createDatabaseObjects(SQLiteDatabase db)
        {
            try {
                // SQL errors are only logged; the transaction is then ended without being
                // marked successful.
                db.beginTransaction();

                log.debug("Executing database create script");

                executeScriptQueries(db, R.raw.database_create);

                log.debug("Executing database insert base data script");

                executeScriptQueries(db, R.raw.database_base_data);

                db.setTransactionSuccessful();
            } catch (SQLException e) {
                log.error("Database Error: {}", e.getMessage());
            } finally {
                db.endTransaction();
            }
        }

        /**
         * ScriptReader yields the statements of the raw resource, and each is executed in order. A
         * failing statement throws SQLException, which createDatabaseObjects catches.
         */
        private void executeScriptQueries(SQLiteDatabase db, int databaseDataResId) {
            for (String query : ScriptReader.createScriptReader(context, databaseDataResId)) {
                db.execSQL(query);
            }
        }

        private void readDeveloperTestData(SQLiteDatabase db) {
            String assetsDirectory;
            assetsDirectory = findTestDataFile();

            if (!TextUtils.isEmpty(assetsDirectory)) {
                insertTestData(db, assetsDirectory);
            }
        }

        /**
         * Returns the asset path DATABASE_DIR joined with the platform file separator and the
         * matching name. When nothing matches, it returns an empty string, which
         * readDeveloperTestData treats as no test data.
         */
        private String findTestDataFile() {
            for (String file : getDatabaseAssets()) {
                if (TEST_DATA_FILENAME.matches(file)) {
                    return DATABASE_DIR + System.getProperty("file.separator") + file;
                }
            }

            return "";
        }

        /**
         * All test statements run in one transaction. If any fails, the error is logged and the
         * transaction ends without being marked successful, so none of the test data is kept.
         */
        private void insertTestData(SQLiteDatabase db, String filename) {
            log.debug("Inserting test data from {}", filename);

            try {
                db.beginTransaction();
                for (String query : ScriptReader.createScriptReader(context.getAssets(), filename)) {
                    db.execSQL(query);
                }
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                log.error("Database Error reading test data: {}", e.getMessage());
            } finally {
                db.endTransaction();
            }

        }

        private String[] getDatabaseAssets() {
            // Starts empty, so an IOException leaves no assets and test data loading is skipped.
            String[] assets = new String[0];
            try {
                assets = context.getAssets().list(DATABASE_DIR);
            } catch (IOException e) {
                log.warn("Unable to read database assets directory: {}", e.getMessage());
            }
            return assets;
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Iterable<String> upgradeScript = ScriptReader.createScriptReader(context, R.raw.database_upgrade);

            StringBuilder qryLog = new StringBuilder(256);

            db.beginTransaction();

            for (String qry : upgradeScript) {
                db.execSQL(qry);
                qryLog.append(qry);
            }

            if(newVersion > oldVersion) {
                String sql = "ALTER TABLE CallHandlingMode ADD COLUMN DeliverBridgedCalls BOOLEAN DEFAULT 0";
                try {
                    // Probes for the column: selecting a missing column throws SQLiteException,
                    // and that exception is what triggers the ALTER TABLE. For example, going from
                    // version 2 to 3 on a table without the column adds it with default 0. If the
                    // column already exists, only the cursor is closed.
                    Cursor cursor= db.rawQuery("SELECT DeliverBridgedCalls FROM CallHandlingMode", null);
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (SQLiteException e) {
                    log.debug("Exception during database upgrade: {}", e.getMessage());
                    db.execSQL(sql);
                    qryLog.append(sql);
                }
            }
            // Statements are appended without separators, so the logged text is their plain
            // concatenation.
            log.warn("Upgrading database from version {} to {}, which will perform the following statements: {}", oldVersion, newVersion, qryLog.toString());

            // Reached only after every statement ran, so endTransaction commits the script and any
            // added column together.
            db.setTransactionSuccessful();

            db.endTransaction();
        }
    }

}
