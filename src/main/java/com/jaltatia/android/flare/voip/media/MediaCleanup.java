package com.jaltatia.android.flare.voip.media;

import com.jaltatia.android.flare.ApplicationExitListener;

/**
 * Interface for classes that cleanup media resources on application exit.
 */
public interface MediaCleanup extends ApplicationExitListener {
}
