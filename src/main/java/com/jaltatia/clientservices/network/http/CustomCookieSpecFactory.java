/*
 * Builds a CustomCookieSpec for HttpClient, passing the DATE_PATTERNS parameter as its date
 * formats when parameters are supplied and using the spec's defaults when params is null.
 */
package com.jaltatia.clientservices.network.http;

import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.CookieSpecFactory;
import org.apache.http.cookie.params.CookieSpecPNames;
import org.apache.http.params.HttpParams;

/** Helper class: Custom cookie-specification factory */
public class CustomCookieSpecFactory implements CookieSpecFactory {
    /**
     * Returns a cookie specification
     *  @param params HttpClient parameters
     */
    @Override
    public CookieSpec newInstance(HttpParams params) {
        if (params != null) {
            return new CustomCookieSpec(
                    (String[]) params.getParameter(CookieSpecPNames.DATE_PATTERNS));
        } else {
            return new CustomCookieSpec();
        }

    }
}
