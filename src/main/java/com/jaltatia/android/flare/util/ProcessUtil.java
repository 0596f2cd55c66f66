package com.jaltatia.android.flare.util;

import android.content.Context;
import android.os.Process;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Reads system properties and, for the developer tools, crashes a named thread of this process.
 */
public final class ProcessUtil {

    private static final Logger log = LoggerFactory.getLogger(ProcessUtil.class);

    /** The signal a crashing native thread gets (segmentation fault). */
    private static final int SIGNAL_SEGV = 11;

    private ProcessUtil() {
        // no instances - static utility class only
    }

    /**
     * @return the value of the system property, or "" when it is not set or cannot be read
     */
    public static String getSystemProperty(String name) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            Object value = get.invoke(null, name);
            return value != null ? value.toString() : "";
        } catch (ReflectiveOperationException | RuntimeException e) {
            log.warn("Cannot read system property {}: {}", name, e.getMessage());
            return "";
        }
    }

    /**
     * Crashes the engine that runs in this process on the thread whose name starts with
     * {@code threadName}, by sending that thread the signal of a segmentation fault. Nothing
     * happens when no such thread runs.
     */
    public static void killProcess(Context context, String threadName) {
        File[] tasks = new File("/proc/" + Process.myPid() + "/task").listFiles();
        if (tasks == null) {
            log.warn("Cannot list the threads of {}", context.getPackageName());
            return;
        }
        for (File task : tasks) {
            String name = readFirstLine(new File(task, "comm"));
            if (name != null && name.startsWith(threadName)) {
                int tid = Integer.parseInt(task.getName());
                log.error("Crashing thread {} ({}) on request", name, tid);
                Process.sendSignal(tid, SIGNAL_SEGV);
                return;
            }
        }
        log.warn("No thread named {} found", threadName);
    }

    private static String readFirstLine(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return line != null ? line.trim() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
