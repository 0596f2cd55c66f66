package com.jaltatia.android.flare.contacts;

/**
 *
 * Implementing clients will be notified when addition of contact as LDAP is initiated
 * Or cancelled by the user
 */

public interface MakeContactAsEquinoxContactFragmentCallBack {
    /**
     * Invoked on user action of making as Equinox contact
     */
    void onMakingAsEquinoxContact();

    /**
     * Invoked on user action of cancelling of making as Equinox contact.
     */
    void onMakingAsEquinoxContactCancelled();
}
