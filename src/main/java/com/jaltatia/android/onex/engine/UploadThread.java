/*
 * A background loop that uploads pending local changes to the CES server. startSyncWithServer sets
 * a volatile flag and notifies; run waits for the flag, then syncs each handler in a fixed order
 * and retries every 5 s until a pass fully succeeds. The flag is cleared at the start of each
 * connected pass, so a request that arrives during a pass leads to one more pass instead of being
 * lost.
 */
package com.jaltatia.android.onex.engine;

import android.content.Context;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.CESFavoriteOperator;
import com.jaltatia.android.flare.recents.db.CesRecentsHandler;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import roboguice.RoboGuice;

/**
 * CES upload thread
 *
 */
public class UploadThread implements Runnable {

    /** Logging */
    private final Logger log = LoggerFactory.getLogger(UploadThread.class);
    
    private final CesEngine mEngine;
    private final Context mContext;
    private final Object mSignal;
    private volatile boolean mShouldUpload;

    /**
     * Constructor
     */
    public UploadThread(CesEngine engine, Context context) {
        mEngine = engine;
        mContext = context;
        mSignal = new Object();
        mShouldUpload = false;
    }

    /**
     * Call startSyncWithServer() in handlers to upload changes from the local database
     */
    public void startSyncWithServer() {
        // The flag is set under the same monitor that run waits on, so a request made while run is
        // busy is still seen at its next check.
        synchronized (mSignal) {
            mShouldUpload = true;
            mSignal.notify();
        }
    }

    @Override
    public void run() {
        boolean success;
        for (;;) {
            try {
                synchronized (mSignal) {
                    // An already-set flag skips the wait, so a request made before run reached
                    // this point is not missed.
                    if (! mShouldUpload) {
                        mSignal.wait();
                    }
                }
                do {
                    success = syncChangesWithServer();
                    if (! success) {
                        // A fixed 5000 ms back-off; while the session is disconnected this repeats
                        // without end, because a disconnected session counts as failure.
                        Thread.sleep(5000);
                    }
                } while (! success);
            } catch (InterruptedException e) {
                // The interrupt is only logged and the loop carries on, so interrupting the thread
                // does not stop it.
                log.warn("InterruptedException on CES upload thread");
            }
        }
    }

    /**
     * Upload changes from all objects based on state
     * @return false if operation failed for some item(s) and should be retried; true otherwise
     */
    private boolean syncChangesWithServer() {
        boolean success;
        // A disconnected session leaves the flag set and reports failure, which causes a retry.
        if (! mEngine.isSessionConnected()) {
            success = false;
        }
        else {
            log.debug("Syncing changes with CES server");
            try {
                // Clearing the flag before uploading makes any startSyncWithServer call during
                // this pass trigger another pass.
                mShouldUpload = false;
                success = true;
                // Using &= runs every later handler even after one fails. A RuntimeException skips
                // the remaining handlers and counts the pass as failed.
                success &= mEngine.getMessageHandler().syncChangesWithServer();
                success &= mEngine.getDeviceHandler().syncChangesWithServer();
                success &= mEngine.getModeHandler().syncChangesWithServer();
                success &= RoboGuice.getInjector(mContext).getInstance(CESFavoriteOperator.class).updateAllContactsOnServer();
                success &= mEngine.getVoicemailHandler().syncChangesWithServer();
                success &= mEngine.getCallLogHandler().syncChangesWithServer();
                success &= syncRecentsChangesWithServer();
            } catch (RuntimeException ex) {
                log.warn("Exception on CES upload thread",ex);
                success = false;
            }
        }
        return success;
    }


    private boolean syncRecentsChangesWithServer() {
        // The recents handler is fetched from the RoboGuice injector on every pass.
        CesRecentsHandler recentsHandler = RoboGuice.getInjector(mContext).getInstance(CesRecentsHandler.class);
        return recentsHandler.syncChangesWithServer();
    }
}
