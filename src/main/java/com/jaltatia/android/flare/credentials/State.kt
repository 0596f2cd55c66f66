package com.jaltatia.android.flare.credentials

/**
 * State machine for SSOCredentialChallengeVerifier.  In order for a Challenge and the various callbacks to function
 * correctly we need to track the state.
 *
 * <dl>
 *     <dt>INITIAL_STATE
 *     <dd>The starting state, i.e. when we have valid credentials and no challenges are being answered
 *     <dt>CREDENTIAL_ATTEMPT_SENT_STATE
 *     <dd>This state means we've received an authentication challenge and used the credentials to respond. We are
 *     now waiting to see whether those credentials are accepted; further challenges are queued as pending until then.
 *     <dt>INVALID_CREDENTIAL_STATE
 *     <dd>Reached when the credentials were not accepted. In this state we will refuse challenges and wait for the
 *     credentials to change, which moves us back to the INITIAL_STATE
 * </dl>
 */
internal enum class State { INITIAL_STATE, CREDENTIAL_ATTEMPT_SENT_STATE, INVALID_CREDENTIAL_STATE }
