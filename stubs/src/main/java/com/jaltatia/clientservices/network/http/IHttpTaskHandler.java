// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.http;

import java.util.List;
import java.util.Map;

/** Receives the outcome of an HttpTask (on the task's thread). */
public interface IHttpTaskHandler {
    void onHttpTaskCompleted(int statusCode, Map<String, List<String>> headers, byte[] body);

    void onHttpTaskFailed(Exception failure);
}
