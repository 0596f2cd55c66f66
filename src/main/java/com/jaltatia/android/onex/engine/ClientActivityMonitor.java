/*
 * Watches for client inactivity on an Android Handler loop and notifies registered listeners when
 * no activity has been recorded for longer than the configured idle time. After start, a repeating
 * task checks the time since the last recorded activity. When the limit is exceeded, the task
 * posts a listener notification and resets the last activity to now, so another notification needs
 * a further full idle period. Callers record activity through setLastActivityDate, and stop
 * removes the repeating task.
 */
package com.jaltatia.android.onex.engine;

import android.os.Handler;
import android.os.SystemClock;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Date;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ClientActivityMonitor {

    private static final int IDLE_DELAY_MILLIS = 3000; // 3 second intervals

    private final Logger log = LoggerFactory.getLogger(ClientActivityMonitor.class);
    private final Set<ClientIdleListener> idleListeners = new CopyOnWriteArraySet<ClientIdleListener>();
    /**
     * Created with no looper argument, so it binds to the constructing thread's looper; the check
     * task and listener notifications both run there.
     */
    private final Handler handler = new Handler();
    private final long clientIdleTimeMilliSecs;
    /**
     * Epoch zero means no activity recorded yet; elapsed time is then huge, so the first check
     * after start reports idle.
     */
    private Date lastActivityDate = new Date(0);

    private final Runnable monitorClientIdleTask = new Runnable() {
        @Override
        public void run() {
            if (! isWithinMaxIdleTime()) {
                callClientIdleListeners();
                setLastActivityDate(new Date());
            }

            // this ensures each interval is always ~3 seconds apart
            final long currentTimeMillis = SystemClock.uptimeMillis();
            final long nextIntervalTime = currentTimeMillis + IDLE_DELAY_MILLIS;
            handler.postAtTime(monitorClientIdleTask, nextIntervalTime);
        }
    };

    public ClientActivityMonitor(long idleVal) {
        log.debug("ClientActivityMonitor: ctor(): idleVal={}", idleVal);
        clientIdleTimeMilliSecs = idleVal;
    }

    public void start() {
        handler.removeCallbacks(monitorClientIdleTask); // if already registered, unregister first
        // The first check runs 100 ms after start.
        handler.postDelayed(monitorClientIdleTask, 100);
    }

    public void stop() {
        handler.removeCallbacks(monitorClientIdleTask);
    }

    public long getMaxIdleMilliseconds() {
        return clientIdleTimeMilliSecs;
    }

    public boolean isLastActivitySet() {
        return lastActivityDate.getTime() > 0;
    }

    public void setLastActivityDate(Date date) {
        setLastActivityDate(date, 0);
    }

    public void setLastActivityDate(Date lastUpdatedDate, int callsUpdated) {
        this.lastActivityDate = lastUpdatedDate;

        // TODO what to do with callsUpdated?
    }

    public Date getLastActivityDate() {
        return this.lastActivityDate;
    }

    /**
     * Uses wall-clock Date time. Example: with a limit of 60000 ms, last activity 70000 ms ago
     * gives false and triggers listeners on the next check, while 59000 ms ago gives true.
     */
    public boolean isWithinMaxIdleTime() {
        long timeElapsed = getElapsedTimeSinceLastActivity(); //already in millisecs since both getTime values return millisecs
        return (timeElapsed < clientIdleTimeMilliSecs);
    }

    public long getElapsedTimeSinceLastActivity() {
        return new Date().getTime() - lastActivityDate.getTime();
    }

    /**
     * Adds a listener to be notified when the idle timeout has elapsed
     *
     * @param clientIdleListener the listener to be added
     */
    public void addClientIdleListener(ClientIdleListener clientIdleListener) {
        idleListeners.add(clientIdleListener);
    }

    /**
     * Removes a listener which was previously added
     *
     * @param clientIdleListener the listener to be removed
     */
    public void removeClientIdleListener(ClientIdleListener clientIdleListener) {
        idleListeners.remove(clientIdleListener);
    }

    protected void notifyListeners() {
        synchronized (idleListeners) {
            for (ClientIdleListener listener : idleListeners) {
                listener.onClientIdleElapsed();
            }
        }
    }

    protected void callClientIdleListeners() {
        // With no listeners nothing is posted, but the calling task still resets the last activity
        // date.
        if (idleListeners.isEmpty()) {
            return;
        }

        handler.post( new Runnable() {
            public void run() {
                notifyListeners();
            }
        });
    }
}
