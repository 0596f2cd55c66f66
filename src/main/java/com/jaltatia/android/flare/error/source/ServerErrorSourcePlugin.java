/*
 * Combines an error source with a login listener, and adds a way to clear the login error.
 */
package com.jaltatia.android.flare.error.source;

import com.jaltatia.android.flare.error.base.ErrorSourcePlugin;
import com.jaltatia.android.flare.login.LoginListener;

interface ServerErrorSourcePlugin extends ErrorSourcePlugin, LoginListener {
    void clearLoginError();
}
