// Stand-in for the client SDK's log rate limiter (media engine), see README.
package com.jaltatia.clientservices.media;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/** Lets a keyed log line through at most once per interval. */
class LogLimiter {
    private final Map<String, Integer> intervals = new HashMap<>();
    private final Map<String, Long> lastLogged = new HashMap<>();

    synchronized void addLog(String key, int intervalMillis) {
        intervals.put(key, intervalMillis);
    }

    synchronized boolean shouldLog(String key) {
        final Integer interval = intervals.get(key);
        final long now = SystemClock.elapsedRealtime();
        final Long last = lastLogged.get(key);
        if (interval == null || last == null || now - last >= interval) {
            lastLogged.put(key, now);
            return true;
        }
        return false;
    }
}
