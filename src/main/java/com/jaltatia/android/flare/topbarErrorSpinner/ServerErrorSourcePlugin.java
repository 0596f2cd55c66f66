/*
 * Combines an error source with login event callbacks and adds a way to clear the login error.
 */
package com.jaltatia.android.flare.topbarErrorSpinner;

import com.jaltatia.android.flare.login.LoginListener;

interface ServerErrorSourcePlugin extends ErrorSourcePlugin, LoginListener {
    void clearLoginError();
}
