/*
 * Enumerates the error kinds the top bar can report; the seven *_LOGIN constants form the login
 * subset that isLoginError checks.
 */
package com.jaltatia.android.flare.topbarErrorSpinner;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public enum TopbarErrorType {
    CES_LOGIN,
    ACS_LOGIN,
    EWS_LOGIN,
    UPS_LOGIN,
    SM_LOGIN,
    AMM_LOGIN,
    ZANG_LOGIN,

    CES_EVENT,
    EC500_SERVICE,

    LIMITED_VOIP_SERVICE,

    IDENTITY_CERTIFICATE_EXPIRY,

    MISSING_CERTIFICATE_PASSWORD,
    MISSING_ZANG_AUTH_TOKEN,

    NO_NETWORK_CONNECTION,

    AUTO_CONFIG,

    FORCE_LOGOUT;

    /**
     * A new login constant must also be listed here, or isLoginError returns false for it; the set
     * cannot be modified at runtime.
     */
    private static final Set<TopbarErrorType> LOGIN_ERROR_TYPES = Collections.unmodifiableSet(EnumSet.of(
            TopbarErrorType.CES_LOGIN, TopbarErrorType.ACS_LOGIN, TopbarErrorType.EWS_LOGIN,
            TopbarErrorType.UPS_LOGIN, TopbarErrorType.SM_LOGIN, TopbarErrorType.AMM_LOGIN, TopbarErrorType.ZANG_LOGIN));

    /**
     * @return true if this represents a login error.
     */
    public boolean isLoginError() {
        return LOGIN_ERROR_TYPES.contains(this);
    }
}
