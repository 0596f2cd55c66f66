package com.jaltatia.clientservices.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jaltatia.clientservices.provider.certificate.CertificateManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** The SDK's HTTP session, as its engine sends requests through it, against a plain HTTP server here. */
@RunWith(RobolectricTestRunner.class)
public class HttpSessionTest {

    @Test
    public void cookieSetForAnotherHostIsNotSentThere() throws Exception {
        // Thread-safe list, since the handler runs on the server's threads while the test thread
        // reads it.
        List<String> cookieHeaders = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port; a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/", exchange -> {
            cookieHeaders.add(exchange.getRequestHeaders().getFirst("Cookie"));
            exchange.getResponseHeaders().add("Set-Cookie", "session=1; Domain=localhost");
            // A length of -1 means the response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            HttpSession session = new HttpSession(new CertificateManager(), false, "TLSv1.2", null);
            int port = server.getAddress().getPort();

            assertEquals(200, send(session, "http://127.0.0.1:" + port + "/"));
            assertEquals(200, send(session, "http://localhost:" + port + "/"));

            assertEquals(2, cookieHeaders.size());
            // getFirst gives null when the header is absent, so null here means the localhost
            // request sent no cookie.
            assertNull(cookieHeaders.get(1));
        } finally {
            server.stop(0);
        }
    }

    private static int send(HttpSession session, String uri) throws Exception {
        // Each request gets exactly one callback, so one slot is enough. A failure is rethrown on
        // the test thread, so the test fails with the session's own exception.
        BlockingQueue<Object> outcome = new ArrayBlockingQueue<>(1);
        session.sendRequest(new Request(uri, "GET"), new IHttpTaskHandler() {
            @Override
            public void onHttpTaskCompleted(int statusCode, Map<String, List<String>> headers, byte[] body) {
                outcome.add(statusCode);
            }

            @Override
            public void onHttpTaskFailed(Exception failure) {
                outcome.add(failure);
            }
        }, null);
        Object result = outcome.poll(10, TimeUnit.SECONDS);
        if (result instanceof Exception) {
            throw (Exception) result;
        }
        return (Integer) result;
    }
}
