package com.jaltatia.android.flare.credentials;

import com.jaltatia.clientservices.credentials.Challenge;
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler;
import com.jaltatia.clientservices.credentials.UserCredential;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Wrapper for the asynchronous CredentialChallengeVerifier that creates a synchronous
 * CredentialChallengeVerifier.
 */
public final class CredentialChallengeVerifierSynchronousWrapper implements CredentialCompletionHandler, SynchronousCredentialChallengeVerifier {

    /**
     * The semaphore starts with one permit. getCredential takes it and then blocks on a second
     * acquire, which can only succeed once a callback releases a permit or the timeout expires.
     */
    private final CredentialChallengeVerifier credentialChallengeVerifier;
    /**
     * Static, so request ids are unique across all wrapper instances, starting at 1.
     */
    private static final AtomicInteger REQUEST_ID = new AtomicInteger(1);
    private final Semaphore semaphore = new Semaphore(1);
    /**
     * True while getCredential is waiting for a callback; only the first callback for a request
     * releases a permit.
     */
    private final AtomicBoolean awaitingCallback = new AtomicBoolean(false);
    /**
     * Written by the callback thread and read by the waiting thread; the semaphore release and
     * acquire provide the ordering between them.
     */
    private UserCredential userCredential;
    private Challenge challenge;

    public CredentialChallengeVerifierSynchronousWrapper(CredentialChallengeVerifier credentialChallengeVerifier) {
        this.credentialChallengeVerifier = credentialChallengeVerifier;
        this.userCredential = null;
    }

    /**
     * Create the challenge object that will be passed to the asynchronous verifier to
     * request credentials from the user interface.
     *
     * This is not thread-safe because this is expected to be invoked from locked method {@link #getCredential(String, long)}.
     *
     * @param realm used to create the challenge objects that will be used for UI purpose.
     *
     * @return new challenge object.
     */
    private Challenge createChallenge(final String realm) {
        // Withdraws any earlier challenge first, so the UI never holds two outstanding challenges
        // from this wrapper.
        cancelCredentialChallenge();
        challenge = new Challenge("CredentialChallengeVerifierSynchronousWrapper"
            + " for " + credentialChallengeVerifier.getCredentialsType(),
            realm,
            "",
            true,
            false,
            false,
            false,
            0,
            REQUEST_ID.getAndIncrement(),
            Collections.<Challenge.AuthorizationMethod, List<String>>emptyMap());
        return challenge;
    }

    /**
     * Specifies the username and password entered by the end user.
     * <p>
     *     This method is called when the end user submits credentials through the user interface
     *     and triggers the code that is waiting for the end user to enter credentials. This implies
     *     that the code that asks for credentials must be executing on the thread that is different
     *     from the main thread of the user interface to avoid thread locking.
     * </p>
     *
     * @param userCredential The credentials entered by the end user and used to unlock the thread
     *                       that is waiting for credentials.
     */
    @Override
    public void onCredentialProvided(UserCredential userCredential) {
        // The value must be stored before release; the waiting thread reads it right after its
        // acquire succeeds.
        if (awaitingCallback.compareAndSet(true, false)) {
            this.userCredential = userCredential;
            semaphore.release();
        }
    }

    /**
     * Indicates that the end user chose not to enter credentials.
     * <p>
     *     The method unlocks the thread that is waiting for credentials.
     * </p>
     * <p>
     *     The {@code getCredential} method may be called later if this class is again notified
     *     of a credential challenge by its associated {@link CredentialChallengeVerifier}.
     * </p>
     */
    @Override
    public void onCredentialRequestRefused() {
        if (awaitingCallback.compareAndSet(true, false)) {
            userCredential = null;
            semaphore.release();
        }
    }

    /**
     * Requests credentials and waits until the user has entered the credentials or until
     * the request for credentials has timed out.
     * <p>
     *     The {@code onCredentialProvided} method unlocks this method if the end user
     *     has entered credentials. The {@code onCredentialRequestRefused} method unlocks
     *     this method if the user chose not to enter credentials.
     * </p>
     * This method is not reentrant. While waiting for the user to enter credentials, the caller must not make
     * any further calls to {@code getCredential} methods.
     * <p>
     *     This method must not be called on the main thread, otherwise the callbacks delivering
     *     the credentials entered by the user could not run while it is waiting.
     * </p>
     *
     * @param realm specifies the server realm which issues the challenge.
     * @param timeoutMillis in milliseconds, if the credentials are not provided or if the request
     *                      for credentials has been refused by the end user in the specified timeout,
     *                      {@code null} will be returned.
     *
     * @return The credentials or null if the credentials are not provided or if the request
     *         for credentials has been refused by the end user in the specified timeout.
     */
    @Override
    public UserCredential getCredential(String realm, long timeoutMillis) {
        // The first acquire serialises callers. The second, timed acquire waits for
        // onCredentialProvided or onCredentialRequestRefused. A timeout looks the same as a
        // refusal because userCredential stays null.
        try {
            semaphore.acquire();
            boolean answered = false;
            try {
                // Assert that there is no more pending user credential.
                userCredential = null;
                awaitingCallback.set(true);
                credentialChallengeVerifier.onAuthenticationChallenge(createChallenge(realm), this);

                // Wait for user to enter credential via UI or cancel the challenge.
                answered = semaphore.tryAcquire(timeoutMillis, TimeUnit.MILLISECONDS);
            } finally {
                // A callback that raced the end of the wait has released or is about to release
                // a permit; take it back so the count stays at one.
                if (!answered && !awaitingCallback.compareAndSet(true, false)) {
                    semaphore.acquireUninterruptibly();
                }
                // Gives back the permit taken by the first acquire, leaving one permit free for
                // the next caller. Callbacks that arrive after the wait has ended are ignored.
                semaphore.release();
            }

            // Reads the field once into a local, so a late callback cannot change the value
            // between the null check and the return.
            final UserCredential tmpUserCredential = userCredential;
            // No credential means refused or timed out, so the challenge is withdrawn in the UI.
            // When a credential was returned, the challenge stays set until the caller marks it
            // accepted or not accepted.
            if (tmpUserCredential == null) {
                cancelCredentialChallenge();
            }
            return tmpUserCredential;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Only reached after an interrupt; the interrupt flag is restored and null is returned.
        cancelCredentialChallenge();
        return null;
    }

    /**
     * Marks the latest provided credential as no longer valid.
     * <p>
     *     This method must be called when the username or password previously provided
     *     have been detected to be invalid.
     * </p>
     * @note It is mandatory that the client either calls the {@link #markCredentialAsNotAccepted}
     *      or the {@link #markCredentialAsAccepted()} for every credential request.
     */
    @Override
    public void markCredentialAsNotAccepted() {
        // A no-op if the challenge was already resolved or cancelled, so repeated calls are
        // harmless.
        if (challenge != null) {
            credentialChallengeVerifier.onCredentialNotAccepted(challenge);
            challenge = null;
        }
    }

    /**
     * Marks the latest provided credential as valid and accepted.
     * <p>
     *     This method must be called when the username or password, as provided by the
     *     end user, have been accepted.
     * </p>
     * @note It is mandatory that the client either calls the {@link #markCredentialAsNotAccepted}
     *      or the {@link #markCredentialAsAccepted()} for every credential request.
     */
    @Override
    public void markCredentialAsAccepted() {
        if (challenge != null) {
            credentialChallengeVerifier.onCredentialAccepted(challenge);
            challenge = null;
        }
    }

    /**
     * A no-op when there is no challenge; clearing the field keeps the verifier from being
     * notified twice.
     */
    @Override
    public void cancelCredentialChallenge() {
        if (challenge != null) {
            credentialChallengeVerifier.onAuthenticationChallengeCancelled(challenge);
            challenge = null;
        }
    }
}
