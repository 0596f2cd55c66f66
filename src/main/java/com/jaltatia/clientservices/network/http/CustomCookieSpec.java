package com.jaltatia.clientservices.network.http;

import org.apache.http.cookie.ClientCookie;
import org.apache.http.impl.cookie.BrowserCompatSpec;

/** Helper class: Custom cookie-specification */
public class CustomCookieSpec extends BrowserCompatSpec  {

    /**
     * Constructs new {@link CustomCookieSpec} with default date-patterns, skipping path validation
     */
    CustomCookieSpec() {
        // The path attribute handler is replaced so cookie paths are not validated against the
        // request path.
        super();
        registerAttribHandler(ClientCookie.PATH_ATTR, new CustomPathHandler());
    }

    /**
     * Constructs new {@link CustomCookieSpec} with custom date-patterns, skipping path validation
     */
    CustomCookieSpec(String[] dateFormats) {
        // dateFormats may be null when the parameter is not set.
        super(dateFormats);
        registerAttribHandler(ClientCookie.PATH_ATTR, new CustomPathHandler());
    }

}
