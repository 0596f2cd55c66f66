// Stand-in for Breakpad, the native engine's crash reporter (no native engine here): see README.
package com.jaltatia.breakpad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Breakpad catches crashes of the native media/signalling engine and writes minidumps into a
 * directory. With no native engine nothing can crash natively; the stand-in remembers the
 * directory and, on request, writes a dump of the process's Java threads there.
 */
public final class Breakpad {
    private static volatile String crashReportDirectory;

    private Breakpad() {
    }

    /** Sets the directory crash dumps are written to. */
    public static void installExceptionHandler(String directory) {
        crashReportDirectory = directory;
        new File(directory).mkdirs();
    }

    /** Writes a dump of the current threads into the directory; returns false when it cannot. */
    public static boolean writeMinidump(String directory) {
        String target = directory != null ? directory : crashReportDirectory;
        if (target == null) {
            return false;
        }
        File dir = new File(target);
        dir.mkdirs();
        File dump = new File(dir, "minidump-" + System.currentTimeMillis() + ".txt");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(dump), StandardCharsets.UTF_8)) {
            for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                out.write("Thread \"" + entry.getKey().getName() + "\" " + entry.getKey().getState() + "\n");
                for (StackTraceElement element : entry.getValue()) {
                    out.write("    at " + element + "\n");
                }
                out.write("\n");
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
