package com.jaltatia.android.onex.handlers;

import com.jaltatia.android.flare.ces.engine.ServerSyncController;
import com.jaltatia.android.onex.db.DAOFactory;
import com.jaltatia.android.onex.engine.AbstractDboHandler;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.onex.hss.shared.objects.CallHandlingMode;

/**
 * The CallHandlingModeHandler maintains the local CallHandlingMode cache.
 */
public class CallHandlingModeHandler extends AbstractDboHandler<CallHandlingMode> {

    public CallHandlingModeHandler(ServerSyncController serverSyncController,
                                   DAOFactory factory,
                                   ModeDb modeDb,
                                   ModeServerAccess modeServerAccess) {
        super(serverSyncController, factory.getDatabase(), modeDb, modeServerAccess);
    }

    /**
     * Get the user's active Call Handling Mode.
     *
     * @return the user's active Call Handling Mode
     */
    public CallHandlingMode getActiveCallHandlingMode() {

        Dbo<CallHandlingMode> callHandlingModeDbo;
        // Only records not marked deleted are scanned; the first one flagged as the active mode
        // wins, so the result depends on list order if several are flagged.
        for (Dbo<CallHandlingMode> modeDbo : mDboDb.getAllNotDeleted()) {
            callHandlingModeDbo = modeDbo;
            if (callHandlingModeDbo.getServerObj().isTheActiveMode()) {
                return callHandlingModeDbo.getServerObj();
            }
        }
        // Null means no live record is flagged active; callers have to handle that case.
        return null;
    }

    /**
     * Replace the current active mode with the provided mode and persist.
     *
     * @param msg the mode carrying the Jaltatia Call Handling Message
     */
    public void sendUpdate(CallHandlingMode msg) {
        log.debug("sendUpdate: ID: {} Message= {}", msg.getId(), msg.getCallHandlingModeMessage());
        // The record is located by the active mode's server ID, so the new mode replaces whatever
        // record is currently active rather than one matching msg's own ID.
        CallHandlingMode activeMode = getActiveCallHandlingMode();
        Dbo<CallHandlingMode> activeModeDbo = null;
        if (activeMode != null) {
            activeModeDbo = findByServerId(activeMode.getId());
        }

        // With no active record nothing is stored or sent; the update is dropped after logging.
        if (activeModeDbo == null) {
            log.error("Active mode not found");
            return;
        }

        // The record's server object is swapped for msg as a whole, so msg must carry every field
        // the server expects, including the ID.
        activeModeDbo.setServerObj(msg);
        update(activeModeDbo, true);
    }
}
