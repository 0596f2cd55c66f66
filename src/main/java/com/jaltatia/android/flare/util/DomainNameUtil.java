package com.jaltatia.android.flare.util;

import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

import org.minidns.util.InetAddressUtil;

/**
 * Provides utilities for domain names.
 */
public final class DomainNameUtil {
    private DomainNameUtil() { /* Prevent instantiation */ }

    /**
     * Checks if a host name is valid as either an IP address or a DNS domain name.
     *
     * @param hostName The host name to be tested.
     * @return <code>true</code> if the given host name is a valid host name, <code>false</code> otherwise.
     */
    public static boolean isValidHostName(final String hostName) {
        return isIpAddress(hostName) || isValidDomainName(hostName);
    }

    public static boolean isIpAddress(String hostname) {
        // IPv6 counts only in brackets, as in a URL host like "[::1]".
        return isIPv4Address(hostname) || isBracketQuotedIPv6Address(hostname);
    }

    /**
     * Checks that the given <code>hostname</code> is a valid IPv4 address.
     *
     * @param hostname The string to check if it is a valid IPv4 address format.
     * @return <code>true</code> if the passed in value is a valid IPv4 address format, <code>false</code> otherwise.
     */
    public static boolean isIPv4Address(final String hostname) {
        List<String> octets = StringUtil.splitStringByCharacter(hostname, '.');
        if (octets.size() != 4) {
            return false;
        }
        for (String octet : octets) {
            try {
                // parseInt accepts a leading sign, so "+1" passes as an octet while non-numeric
                // text fails.
                int octetNum = Integer.parseInt(octet);
                if (octetNum < 0 || octetNum > 255) {
                    return false;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    // Checks for an IPv6 address enclosed in square brackets
    public static boolean isBracketQuotedIPv6Address(String hostname) {
        // The empty check comes first so charAt(0) never runs on an empty string; "[]" leaves an
        // empty inner string for the IPv6 check.
        return !TextUtils.isEmpty(hostname) &&
                hostname.charAt(0) == '[' && hostname.charAt(hostname.length() - 1) == ']' &&
                InetAddressUtil.isIpV6Address(hostname.substring(1, hostname.length() - 1));
    }

    /**
     * Checks if the provided string is a valid HTTP URL.
     *
     * @param httpUrl The URL to test.
     * @return <code>true</code> if the provided URL is a valid HTTP address, <code>false</code> otherwise.
     */
    public static boolean isValidHttpUrl(final String httpUrl) {
        // Only http and https schemes pass; other schemes fail before parsing.
        if (!URLUtil.isHttpUrl(httpUrl) && !URLUtil.isHttpsUrl(httpUrl)) {
            return false;
        }

        // The URL class used below throws an exception if the URL is malformed.
        try {
            final URL url = new URL(httpUrl);
            // toURI is called only to throw URISyntaxException on syntax that URL parsing accepts.
            url.toURI();  // called to check for previously unchecked syntax
            return DomainNameUtil.isValidHostName(url.getHost());
        }
        catch (MalformedURLException | URISyntaxException e) {
        }

        return false;
    }

    /**
     * Checks if the provided string is a valid DNS domain name.
     *
     * @param domainName The domain name to test.
     * @return <code>true</code> if the provided domain name is valid, <code>false</code> otherwise.
     */
    public static boolean isValidDomainName(final String domainName) {
        // Every label must be valid, so an empty label such as in "a..b" or a trailing dot fails.
        final List<String> domainNameParts = StringUtil.splitStringByCharacter(domainName, '.');

        for (String domainNamePart : domainNameParts) {
            if (!isValidDomainPiece(domainNamePart)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidDomainPiece(String hostPart) {
        int hostPartLen = hostPart.length();
        // Labels of length one or two have no middle, so dashes are never allowed in them.
        if (hostPartLen == 0) {
            return false;
        } else if (hostPartLen == 1) {
            return isGoodIRIChar(hostPart.charAt(0));
        } else if (hostPartLen == 2) {
            return isGoodIRIChar(hostPart.charAt(0)) &&
                    isGoodIRIChar(hostPart.charAt(1));
        }
        // Check first char is not a dash
        else if (!isGoodIRIChar(hostPart.charAt(0))) {
            return false;
        }
        // The middle chars may also be dashes, which allows for punycode

        // start in 1, stop in hostPart len - 1 (so first and last are not checked)
        for (int i = 1; i < hostPartLen - 1; ++i) {
            final char partCharAtI = hostPart.charAt(i);
            if (partCharAtI != '-' && !isGoodIRIChar(partCharAtI)) {
                return false;
            }
        }
        // Check the last char is not a dash
        return isGoodIRIChar(hostPart.charAt(hostPartLen - 1));

    }

    public static boolean isTopLevelDomain(final String domainName) {
        // Matches the whole string against the platform pattern, not a suffix of it.
        return Patterns.TOP_LEVEL_DOMAIN.matcher(domainName).matches();
    }

    /**
     * Checks whether a character is allowed in a domain name label: ASCII letters and digits, ':', '/' and
     * characters from the accepted non-ASCII ranges.
     *
     * @param ch The character to test.
     * @return <code>true</code> if the character is allowed, <code>false</code> otherwise.
     */
    public static boolean isGoodIRIChar(char ch) {
        // The upper ranges exclude surrogates 0xD800-0xF8FF and 0xFDD0-0xFDEF, so a supplementary
        // character given as a surrogate pair fails.
        return ('a' <= ch && ch <= 'z') ||
                ('A' <= ch && ch <= 'Z') ||
                ('0' <= ch && ch <= '9') ||
                ch == ':' ||
                ch == '/' ||
                (0xA0 <= ch && ch <= 0xD7FF) ||
                (0xF900 <= ch && ch <= 0xFDCF) ||
                (0xFDF0 <= ch && ch <= 0xFFEF);
    }

}
