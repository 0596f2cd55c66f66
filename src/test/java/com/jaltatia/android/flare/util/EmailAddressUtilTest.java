/*
 * Checks the helper's syntax test for addresses and how it cuts the domain out of one, including
 * input with no at sign or with several.
 */
package com.jaltatia.android.flare.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The sign-in wizard takes the domain of the address the user types to find the settings file. */
public class EmailAddressUtilTest {

    @Test
    public void acceptsOnlyAddressesWithValidSyntax() {
        assertTrue(EmailAddressUtil.isValidEmailAddress("user@example.com"));
        assertFalse(EmailAddressUtil.isValidEmailAddress("example.com"));
        assertFalse(EmailAddressUtil.isValidEmailAddress("user@"));
    }

    @Test
    public void domainIsWhatFollowsTheFirstAtSign() {
        assertEquals("example.com", EmailAddressUtil.getDomainFromEmailAddress("user@example.com"));
        // With two at signs, the domain keeps everything after the first one, so the second at
        // sign stays in it.
        assertEquals("b@c", EmailAddressUtil.getDomainFromEmailAddress("a@b@c"));
        // Input with no at sign comes back whole as the domain.
        assertEquals("example.com", EmailAddressUtil.getDomainFromEmailAddress("example.com"));
    }
}
