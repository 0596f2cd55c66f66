package com.jaltatia.android.onex.engine;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.objects.GetInfoResponse;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Hands GetInfo responses from a bounded queue to the engine on a dedicated thread, so the
 * producer never blocks on dispatch.
 */
class DelayedGetInfoDispatch {
    private final Logger log = LoggerFactory.getLogger(DelayedGetInfoDispatch.class);
    /**
     * Zero leaves the timed wait branch effectively unused: any positive elapsed time goes
     * straight to take().
     */
    private static final long TIMEOUT = 0; // milliseconds
    private static final String THREAD_NAME = "GetInfoDispatch";

    private final CesEngine engine;
    /**
     * Capacity 50; add drops responses beyond this instead of blocking.
     */
    private final BlockingQueue<GetInfoResponse> queue = new LinkedBlockingQueue<GetInfoResponse>(50);
    private long timeLastDispatched = System.currentTimeMillis();

    DelayedGetInfoDispatch(CesEngine engine) {
        this.engine = engine;

        // The dispatch thread is started from the constructor and loops forever; there is no stop.
        new Thread( new Runnable() {
            @Override
            public void run() {
                delayedGetInfo();

            }
        }, THREAD_NAME).start();
    }

    protected void delayedGetInfo() {
        while (true) {
            try {
                // From java documentation on BlockingQueue.take(): Retrieves and removes the head of this queue,
                // waiting if necessary until an element becomes available.
                //
                // Thus, if this queue is empty, we don't want to uselessly start the timeout timer, we want
                // to wait for an event to appear in the queue.

                long timeElapsed = System.currentTimeMillis() - timeLastDispatched;
                // Dispatching is paced so two dispatches are at least TIMEOUT apart.
                if (timeElapsed > TIMEOUT) {
                    // Wait for an event (if one is not available) then dispatch it to the listeners.
                    GetInfoResponse response = queue.take();
                    engine.dispatchGetInfoUpdate(response);
                    timeLastDispatched = System.currentTimeMillis();
                } else {
                    // Check to see if we can dispatch an event.
                    Thread.sleep(TIMEOUT);
                }
            } catch (InterruptedException e) {
                // Interruption is logged and the loop continues, so it cannot end the thread.
                log.warn("Get info dispatch queue interrupted: {}", e.getMessage());
            }
        }
    }

    public void add(GetInfoResponse response) {
        // offer returns false at capacity; the response is then lost, not retried.
        if (!queue.offer(response)) {
            log.warn("GetInfo dispatch queue is full. Response will not be dispatched.");
        }
    }
}
