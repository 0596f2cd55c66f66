/*
 * Wires the call log into the shared DBO sync machinery. The constructor builds a CallLogDb over
 * the factory's call-log DAO and passes it, with the database and the server access, to
 * AbstractDboHandler. Syncing only adds a debug log before deferring to the base class.
 */
package com.jaltatia.android.onex.handlers;

import com.jaltatia.android.flare.ces.engine.ServerSyncController;
import com.jaltatia.android.onex.db.DAOFactory;
import com.jaltatia.android.onex.engine.AbstractDboHandler;
import com.jaltatia.onex.hss.shared.objects.CallLog;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The call log handler handles updating of the call log.
 */
@Singleton
public class CallLogHandler extends AbstractDboHandler<CallLog> {

    @Inject
    public CallLogHandler(ServerSyncController serverSyncController,
                          DAOFactory factory,
                          CallLogServerAccess serverAccess) {

        // The local store is built here from the factory's CallLogDAO rather than injected.
        super(serverSyncController, factory.getDatabase(), new CallLogDb(factory.getCallLogDAO()), serverAccess);
    }

    @Override
    public boolean syncChangesWithServer() {
        log.debug("Syncing call log changes with CES server");
        return super.syncChangesWithServer();
    }
}
