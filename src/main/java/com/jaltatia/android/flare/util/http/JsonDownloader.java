/*
 * Contract for fetching a URL over HTTP GET or POST and returning the response parsed as a Gson
 * JsonObject, with failures reported as JsonDownloadException.
 */
package com.jaltatia.android.flare.util.http;

import com.google.gson.JsonObject;

import java.net.URL;

public interface JsonDownloader {
    public JsonObject jsonObjectFromHttpGet(URL url) throws JsonDownloadException;
    public JsonObject jsonObjectFromHttpGetWithAuthToken(URL url, String token) throws JsonDownloadException;
    public JsonObject jsonObjectFromHttpPost(URL url, String body) throws JsonDownloadException;
    public JsonObject jsonObjectFromHttpPostContentJson(URL url, String payload) throws JsonDownloadException;
}
