package com.jaltatia.android.flare.certs.ui;

import android.net.Uri;

import com.jaltatia.android.flare.certs.model.Pkcs12ImportResultReceiver;

/**
 * The activity hosting {@link IdentityCertificateFragment}: it imports a client identity
 * certificate from a PKCS#12 file the user picks, asking for the file's password first.
 */
public interface IdentityCertificateSettingActivity extends Pkcs12ImportResultReceiver {

    /**
     * The user picked the PKCS#12 file to import.
     */
    void onPkcs12FileChosen(Uri pkcs12FileUri);

    /**
     * The user entered the password of the chosen PKCS#12 file.
     */
    void onPkcs12FilePasswordEntered(String password);

    /**
     * The user closed the password dialog without a password.
     */
    void onPkcs12FilePasswordNotEntered();
}
