package com.jaltatia.android.flare.uri;

import android.net.Uri;

/**
 * Turns an incoming app URI into a UriData.
 */
public interface UriParser {

    /**
     * Obtain a UriData object with information from an Jaltatia or Flare URI
     *
     * @param uri the URI to parse
     * @return a UriData object
     */
    UriData parseUri(Uri uri);
}
