package com.jaltatia.android.flare.login.manager;

/**
 * Defines type of a login manager operation.
 *
 */
enum LoginManagerOperationType {

    /**
     * The operation type decides which broadcast and which service calls apply.
     */
    LOGIN,

    LOGOUT
}
