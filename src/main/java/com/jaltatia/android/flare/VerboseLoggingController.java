package com.jaltatia.android.flare;

/**
 * Turns verbose (debug level) logging of the application and the client SDK on and off.
 */
public interface VerboseLoggingController {

    void setVerboseLogging(boolean verboseLogging);

    boolean isVerboseLogging();
}
