package com.jaltatia.android.flare.error.base;

import com.jaltatia.android.flare.login.LoginResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import static com.jaltatia.android.flare.error.base.TopbarErrorTypeCategory.ERROR;
import static com.jaltatia.android.flare.error.base.TopbarErrorTypeCategory.INFO;

/**
 * All TopBar error row entries should have a TopBarErrorType for identifying the "origin" of the error
 *
 *
 */
public enum TopbarErrorType {

	AAS_LOGIN(ERROR),
	/**
	 * SSO login service.
	 */
	SSO_LOGIN(ERROR),
	/**
	 * Arguments after the category become the delayed login results returned by
	 * getDelayedLoginResults.
	 */
	CES_LOGIN(ERROR, LoginResult.CANNOT_CONNECT),
	ACS_LOGIN(ERROR, LoginResult.CANNOT_CONNECT),
	AGENT_LOGIN(ERROR, LoginResult.CANNOT_CONNECT),
	EWS_LOGIN(ERROR, LoginResult.CANNOT_CONNECT),
	UPS_LOGIN(ERROR, LoginResult.CANNOT_CONNECT),
	SM_LOGIN(ERROR, LoginResult.CANNOT_CONNECT, LoginResult.SERVICE_UNAVAILABLE, LoginResult.GENERAL_ERROR),


	AMM_LOGIN(ERROR, LoginResult.CANNOT_CONNECT, LoginResult.NO_NETWORK, LoginResult.GENERAL_ERROR),
	ZANG_LOGIN(ERROR, LoginResult.CANNOT_CONNECT, LoginResult.NO_NETWORK, LoginResult.GENERAL_ERROR),
	IPO_LOGIN(ERROR, LoginResult.CANNOT_CONNECT, LoginResult.NO_NETWORK, LoginResult.GENERAL_ERROR),
	CES_EVENT(INFO, LoginResult.CANNOT_CONNECT, LoginResult.GENERAL_ERROR),

	EC500_SERVICE(ERROR),

	// Phone call limitation error message
	LIMITED_VOIP_SERVICE(ERROR),

	// Identity Certificate expiry error messages
	IDENTITY_CERTIFICATE_EXPIRY(ERROR),

	// Identity Certificate password missing error messages
	MISSING_CERTIFICATE_PASSWORD(ERROR),

	// No Network Connection
	NO_NETWORK_CONNECTION(ERROR),

	//AutoConfig login pending
	AUTO_CONFIG(INFO),

	// Forced to log out
	FORCE_LOGOUT(ERROR),

	// Call Log Service Login failure
	CALL_LOG_SERVICE(INFO, LoginResult.CANNOT_CONNECT),

	// Vantage SSO wrong credentials
	VANTAGE_SSO_WRONG_CREDENTIALS(ERROR),

	// SSO wrong credentials
	SSO_WRONG_CREDENTIALS(ERROR);

	/**
	 * Error types that count as login errors.
	 */
	private static final Set<TopbarErrorType> LOGIN_ERROR_TYPES = Collections.unmodifiableSet(EnumSet.of(CES_LOGIN,
			ACS_LOGIN,
			EWS_LOGIN,
			UPS_LOGIN,
			SM_LOGIN,
			AMM_LOGIN,
			ZANG_LOGIN,
			IPO_LOGIN));

	private final TopbarErrorTypeCategory category;
	private final Set<LoginResult> delayedLoginResults;

	/**
	 * The first argument is the default category used by entries that do not set one.
	 */
	TopbarErrorType(TopbarErrorTypeCategory category, LoginResult... delayedLoginResults) {
		this.category = category;
		// EnumSet.copyOf throws on an empty collection, so the no-argument case uses noneOf
		// instead.
		this.delayedLoginResults = delayedLoginResults.length == 0 ? EnumSet.noneOf(LoginResult.class) : EnumSet.copyOf(Arrays.asList(delayedLoginResults));
	}

	/**
	 * @return true if this TopbarErrorType is one of the login error types
	 */
	public boolean isLoginError()
	{
		// AGENT_LOGIN, AAS_LOGIN and SSO_LOGIN are not in this set, so they are not counted as
		// login errors.
		return LOGIN_ERROR_TYPES.contains(this);
	}

	public TopbarErrorTypeCategory getDefaultCategory() {
		return category;
	}

	public Set<LoginResult> getDelayedLoginResults() {
		// Returns a read-only view so callers cannot change the shared per-constant set.
		return Collections.unmodifiableSet(delayedLoginResults);
	}
}
