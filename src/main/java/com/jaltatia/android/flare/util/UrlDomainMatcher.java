package com.jaltatia.android.flare.util;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Utility class used for determining whether a given URL matches a given set of domains.
 * <p>
 *     A URL is determined to match a given set of domains if any domain in the set is the
 *     *suffix* of the URL's domain. Stated differently, a URL matches a given set of domains
 *     if the given set contains any "ancestor" of the URL's domain.
 * </p>
 */
public final class UrlDomainMatcher {

    private final Logger log = LoggerFactory.getLogger(UrlDomainMatcher.class);

    /** Set of domains used in domain matching logic. */
    private final Set<String> domains;

    /**
     * Creates a new {@code UrlDomainMatcher}, backed by the specified domains.
     *
     * @param domains the domains
     */
    public UrlDomainMatcher(final String ... domains) {
        // Duplicate domains are collapsed by the set. Matching is an exact string comparison, so
        // case is not normalised.
        this.domains = new HashSet<>(domains.length);
        Collections.addAll(this.domains, domains);
    }

    /**
     * Determines whether the domain of the specified URL matches the domains supported by this
     * {@code UrlDomainMatcher}.
     *
     * @param urlString the URL in its string representation
     * @return {@code} true if the domain of the specified URL matches the domains supported by
     *         this {@code UrlDomainMatcher}, {@code false} otherwise.
     */
    public boolean isMatch(final String urlString) {
        try {
            URL url = new URL(urlString);
            return isMatch(url);
        } catch (MalformedURLException e) {
            // A URL that cannot be parsed counts as no match and does not throw.
            log.warn("Unable to parse URL string \"{}\"", urlString);
            return false;
        }
    }

    /**
     * Determines whether the domain of the specified URL matches the domains supported by this
     * {@code UrlDomainMatcher}.
     *
     * @param url the URL
     * @return {@code} true if the domain of the specified URL matches the domains supported by
     *         this {@code UrlDomainMatcher}, {@code false} otherwise.
     */
    public boolean isMatch(final URL url) {
        String hostName = url.getHost();

        for (String domain : domains) {
            if (isSameOrSubdomain(hostName, domain)) {
                return true;
            }
        }

        return false;
    }

    private static boolean isSameOrSubdomain(final String hostName, final String domain) {
        if (hostName.equals(domain)) {
            return true;
        }
        // A domain with a leading dot matches by plain suffix. For example, ".example.com" matches
        // "a.example.com" but not "example.com" itself, unless that string is also an exact match.
        if (domain.startsWith(".")) {
            return hostName.endsWith(domain);
        }
        // The dot added in front stops partial labels from matching. For example, "badexample.com"
        // does not match "example.com".
        return hostName.endsWith("." + domain);
    }

}
