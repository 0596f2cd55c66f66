/*
 * Stops video capture when the application exits. Method injection registers the object with the
 * exit notifier. On exit, the lazily held capture manager is resolved and told to stop capture, so
 * the manager is not requested from here before then.
 */
package com.jaltatia.android.flare.voip.media;

import com.jaltatia.android.flare.ApplicationExitNotifier;
import com.jaltatia.android.flare.voip.session.VideoCaptureManager;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MediaCleanupImpl implements MediaCleanup {

    private final Logger logger = LoggerFactory.getLogger(MediaCleanupImpl.class);

    @Inject
    protected Lazy<VideoCaptureManager> lazyVideoCaptureManager;

    @Inject
    public MediaCleanupImpl() {
    }

    /**
     * Runs after field injection, so the lazy field is already set when registration happens.
     */
    @Inject // Dagger injection of a required method
    protected void startListeningForExitEvents(final ApplicationExitNotifier applicationExitNotifier) {
        applicationExitNotifier.addApplicationExitListener(this);
    }

    @Override
    public void onApplicationExit() {
        logger.debug("Stopping capture on application exit");
        lazyVideoCaptureManager.get().stopCapture();
    }

}
