/*
 * Turns character output into log entries. write gathers characters into a buffer and logs an
 * entry at each newline, while flush and close log whatever partial line is left. All access to
 * the buffer happens under the Writer's lock, so writes from several threads don't interleave
 * within one line.
 */
package com.jaltatia.android.flare.util;

import com.jaltatia.clientservices.uccl.logging.LogLevel;
import com.jaltatia.clientservices.uccl.logging.Logger;

import java.io.Writer;

/**
 * A {@link Writer} that sends what is written to a logger, one log entry a line, at the given
 * level. A line still open is logged on flush or close.
 */
public class LogWriter extends Writer {

    private final Logger logger;
    private final LogLevel level;
    /**
     * Holds the current line that has no newline yet; it is emptied each time it is logged.
     */
    private final StringBuilder line = new StringBuilder(128);

    public LogWriter(Logger logger, LogLevel level) {
        this.logger = logger;
        this.level = level;
    }

    @Override
    public void write(char[] buffer, int offset, int count) {
        synchronized (lock) {
            for (int i = offset; i < offset + count; i++) {
                char c = buffer[i];
                if (c == '\n') {
                    logLine();
                } else if (c != '\r') {
                    line.append(c);
                }
            }
        }
    }

    @Override
    public void flush() {
        synchronized (lock) {
            if (line.length() > 0) {
                logLine();
            }
        }
    }

    @Override
    public void close() {
        flush();
    }

    /**
     * Callers hold the lock, because this method reads and clears the shared buffer.
     */
    private void logLine() {
        String text = line.toString();
        line.setLength(0);
        switch (level) {
            case ERROR:
                logger.error("{}", text);
                break;
            case WARN:
                logger.warn("{}", text);
                break;
            case INFO:
                logger.info("{}", text);
                break;
            case DEBUG:
            // Any other level is logged at debug.
            default:
                logger.debug("{}", text);
                break;
        }
    }
}
