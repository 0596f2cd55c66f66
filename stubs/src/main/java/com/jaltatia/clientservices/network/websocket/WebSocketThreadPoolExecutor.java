// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.websocket;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The executor WebSocket connection tasks run on. */
final class WebSocketThreadPoolExecutor {
    static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();

    private WebSocketThreadPoolExecutor() {
    }
}
