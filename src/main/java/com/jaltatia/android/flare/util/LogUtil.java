package com.jaltatia.android.flare.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.uccl.logging.LogLevel;
import com.jaltatia.clientservices.uccl.logging.Logger;

import java.io.PrintWriter;
import java.util.List;

public final class LogUtil {

    /**
     * This is a compile-time constant, so code guarded by it is always compiled in.
     */
    public static final boolean DEBUG_CIPHER_SUITES = true;
    private static final String[] EMPTY_ARGS = new String[0];

    private LogUtil() {
        /* disable instantiation */
    }

    /**
     * Assumes getDenialReason() is non-null whenever the capability is not allowed.
     */
    public static String capabilityString(Capability capability) {
        return capability.isAllowed() ? "allowed" : capability.getDenialReason().toString();
    }

    /**
     * The dump goes to the error level so that it appears even when debug logging is off.
     */
    public static void dumpActivity(Activity activity, Logger logger) {
        logger.error("Activity state:");
        LogWriter logWriter = new LogWriter(logger, LogLevel.ERROR);
        PrintWriter printWriter = new PrintWriter(logWriter);
        try {
            // A RuntimeException from the dump is caught and logged so that diagnostic logging
            // cannot crash the caller.
            activity.dump("  ", null, printWriter, EMPTY_ARGS);
        } catch (RuntimeException e) {
            logger.error("Failed dumping state", e);
        }
    }

    public static void dumpFragmentManager(FragmentManager fragmentManager, Logger logger) {
        logger.error("Fragment manager state:");
        LogWriter logWriter = new LogWriter(logger, LogLevel.ERROR);
        PrintWriter printWriter = new PrintWriter(logWriter);
        try {
            fragmentManager.dump("  ", null, printWriter, EMPTY_ARGS);
        } catch (RuntimeException e) {
            logger.error("Failed dumping state", e);
        }
    }

    /**
     * This method is only for tracking routines, not for use by production code!
     *
     * @return String representation of the caller of the current method.
     */
    public static String getPreviousStackElementString() {
        // Index 0 is this method itself and index 1 is its caller. The method returns null when
        // the VM provides no such frame.
        StackTraceElement[] stackTraceElements = new Exception().getStackTrace();
        if (stackTraceElements != null && stackTraceElements.length > 1) {
            return stackTraceElements[1].getClassName() + "."
                    + stackTraceElements[1].getMethodName() + ":"
                    + stackTraceElements[1].getLineNumber();
        } else {
            return null;
        }
    }

    public static void logActivityCreation(Logger log, Activity activity, Bundle savedInstanceState, Intent intent) {
        // The string is built only when debug is enabled, which skips the cost of formatting the
        // bundle otherwise.
        if (log.isDebugEnabled()) {
            StringBuilder sb = new StringBuilder(256);
            sb.append(activity).append(" onCreate():");
            if (savedInstanceState != null) {
                sb.append(" state=").append(savedInstanceState).append(' ');
            }
            if (intent != null) {
                sb.append(' ').append(intent);
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // reading from the bundle unparcels it so its contents appear in the log
                    extras.getString(null);
                    sb.append(' ').append(extras);
                }
            }
            log.debug(sb.toString());
        }
    }

    /**
     * A null list throws NullPointerException when its size is read.
     */
    public static void logCiperSuiteList(Logger log, String title, List<String> cipherSuiteList) {
        log.debug("{}: count={}, cipherSuiteList={}", title, cipherSuiteList.size(), cipherSuiteList.toString());
    }

    /**
     * Returns convenient String representation of enabled/disabled for boolean value.
     *
     * @return convenient String representation of enabled/disabled for boolean value
     */
    public static String enabledOrDisabled(boolean value) {
        return value ? "enabled" : "disabled";
    }

    /**
     * Returns convenient String representation of on/off for boolean value.
     *
     * @return convenient String representation of on/off for boolean value
     */
    public static String onOrOff(boolean value) {
        return value ? "on" : "off";
    }
}
