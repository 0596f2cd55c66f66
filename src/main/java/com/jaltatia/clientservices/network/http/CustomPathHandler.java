package com.jaltatia.clientservices.network.http;

import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.impl.cookie.BasicPathHandler;

/** Helper class: Custom cookie path handler just for avoiding path validation */
public class CustomPathHandler extends BasicPathHandler {
    // do nothing
    public void validate(Cookie cookie, CookieOrigin origin) throws MalformedCookieException {
    }
}
