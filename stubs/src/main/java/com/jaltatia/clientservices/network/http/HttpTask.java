// Stand-in for the client SDK's network layer (plain Java and Netty, no native engine): see README.
package com.jaltatia.clientservices.network.http;

import android.util.Pair;

import com.jaltatia.clientservices.client.Log;
import com.jaltatia.clientservices.network.util.SdkProxyInfo;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpTrace;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Sends one Request with the session's HTTP client and reports the answer to its handler. */
public class HttpTask implements Runnable {
    private final HttpClient httpClient;
    private final Request request;
    private final IHttpTaskHandler handler;
    private final HttpSession session;
    private final SdkProxyInfo proxyInfo;
    private volatile HttpRequestBase httpRequest;
    private volatile boolean cancelled;

    HttpTask(HttpClient httpClient, Request request, IHttpTaskHandler handler, HttpSession session, SdkProxyInfo proxyInfo) {
        this.httpClient = httpClient;
        this.request = request;
        this.handler = handler;
        this.session = session;
        this.proxyInfo = proxyInfo;
    }

    public void cancel() {
        cancelled = true;
        HttpRequestBase current = httpRequest;
        if (current != null) {
            current.abort();
        }
    }

    @Override
    public void run() {
        try {
            HttpRequestBase base = create(request.getMethod(), request.getUri());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                base.setHeader(header.getKey(), header.getValue());
            }
            if (request.getUsername() != null && !base.containsHeader("Authorization")) {
                String userPass = request.getUsername() + ":" + (request.getPassword() == null ? "" : request.getPassword());
                base.setHeader("Authorization", "Basic " + android.util.Base64.encodeToString(
                        userPass.getBytes(Charset.forName("UTF-8")), android.util.Base64.NO_WRAP));
            }
            if (base instanceof HttpEntityEnclosingRequestBase && request.getInputStream() != null) {
                ((HttpEntityEnclosingRequestBase) base).setEntity(new InputStreamEntity(request.getInputStream(), -1));
            }
            if (proxyInfo != null && proxyInfo.getProxyAddress() != null) {
                InetSocketAddress proxy = proxyInfo.getProxyAddress();
                base.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxy.getHostName(), proxy.getPort()));
            }
            HttpContext context = new BasicHttpContext();
            context.setAttribute(HttpSession.CONTEXT_ATTRIBUTE_REDIRECTION_HISTORY, new ArrayList<Pair<Integer, URI>>());
            context.setAttribute(HttpSession.CONTEXT_ATTRIBUTE_INITIAL_URI, request.getUri());
            httpRequest = base;
            if (cancelled) {
                base.abort();
            }
            HttpResponse response = httpClient.execute(base, context);
            Map<String, List<String>> headers = new LinkedHashMap<>();
            for (Header header : response.getAllHeaders()) {
                List<String> values = headers.get(header.getName());
                if (values == null) {
                    values = new ArrayList<>();
                    headers.put(header.getName(), values);
                }
                values.add(header.getValue());
            }
            byte[] body = response.getEntity() == null ? new byte[0] : EntityUtils.toByteArray(response.getEntity());
            handler.onHttpTaskCompleted(response.getStatusLine().getStatusCode(), headers, body);
        } catch (Exception e) {
            Log.d("HttpTask failed: " + e);
            handler.onHttpTaskFailed(e);
        } finally {
            session.removeTask(this);
        }
    }

    private static HttpRequestBase create(Request.RequestType method, URI uri) {
        switch (method) {
            case POST:
                return new HttpPost(uri);
            case PUT:
                return new HttpPut(uri);
            case DELETE:
                return new HttpDelete(uri);
            case OPTIONS:
                return new HttpOptions(uri);
            case HEAD:
                return new HttpHead(uri);
            case TRACE:
                return new HttpTrace(uri);
            case GET:
            default:
                return new HttpGet(uri);
        }
    }
}
