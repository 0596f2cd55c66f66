/*
 * Answers HTTP proxy challenges by opening HttpProxyCredentialDialogActivity and routing the
 * dialog's callbacks back to the completion handler of the single request in progress. showDialog
 * claims the pending slot under the object's lock, and a second request made while one is pending
 * is refused at once. When the dialog delivers credentials, takePendingCompletionHandler empties
 * the slot so the next request can be asked. The entered pair is held as lastProxy and
 * lastCredentials until saveLastUserCredentials stores it for the matching host. Cancelling the
 * dialog refuses the pending request.
 */
package com.jaltatia.android.flare.credentials;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.clientservices.credentials.Challenge;
import com.jaltatia.clientservices.credentials.CredentialCompletionHandler;
import com.jaltatia.clientservices.credentials.UserCredential;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Asks for HTTP proxy credentials through {@link HttpProxyCredentialDialogActivity}. One request is
 * asked at a time: the dialog reports back through {@link CredentialsDialogEventListener}, and the
 * answer goes to the completion handler of the pending request. The credentials entered are kept in
 * memory and stored for the proxy only after it accepted them.
 */
@Singleton
public class HttpProxyCredentialsHandlerImpl implements HttpProxyCredentialsHandler, CredentialsDialogEventListener {

    private final Logger log = LoggerFactory.getLogger(HttpProxyCredentialsHandlerImpl.class);

    /**
     * Application context, so showDialog has to add FLAG_ACTIVITY_NEW_TASK to start the dialog
     * activity from it.
     */
    private final Context context;
    private final HttpProxyCredentialsManager httpProxyCredentialsManager;

    /** The proxy of the request being asked, null when none is. */
    @Nullable private String pendingProxy;
    /**
     * Non-null while a dialog request is pending; showDialog checks it to refuse overlapping
     * requests, and takePendingCompletionHandler clears it.
     */
    @Nullable private CredentialCompletionHandler pendingCompletionHandler;

    /** The proxy whose credentials were entered last, with those credentials. */
    @Nullable private String lastProxy;
    /**
     * Kept in memory only, until saveLastUserCredentials stores it for the same host and then
     * clears both fields.
     */
    @Nullable private UserPassCredentials lastCredentials;

    @Inject
    public HttpProxyCredentialsHandlerImpl(@ApplicationContext Context context,
                                           HttpProxyCredentialsManager httpProxyCredentialsManager) {
        this.context = context;
        this.httpProxyCredentialsManager = httpProxyCredentialsManager;
    }

    @Override
    public boolean requestHTTPProxyCredentials(@NonNull Challenge challenge, @NonNull CredentialCompletionHandler completionHandler) {
        // False when another request is pending, in which case this handler has already been told
        // the request was refused.
        return showDialog(challenge, completionHandler, false);
    }

    @Override
    public void reportWrongCredentials(@NonNull Challenge challenge, @NonNull CredentialCompletionHandler completionHandler) {
        // Same path as a first request, but the dialog is told the credentials were wrong; if
        // another request is pending, this one is refused and the return value is dropped.
        showDialog(challenge, completionHandler, true);
    }

    @Override
    public void reportUnsupportedAuthenticationTypeError(@NonNull CredentialCompletionHandler completionHandler) {
        log.warn("HTTP proxy asks for an unsupported authentication type");
        // Refused at once, without opening the dialog.
        completionHandler.onCredentialRequestRefused();
    }

    @Override
    public synchronized void saveLastUserCredentials(@NonNull Challenge challenge) {
        // Stores only when the accepted challenge's host is the proxy the last credentials were
        // entered for; e.g. a pair entered for proxy A followed by an acceptance from proxy B
        // stores nothing and keeps A's pair.
        if (lastCredentials != null && challenge.getHost().equals(lastProxy)) {
            httpProxyCredentialsManager.saveHttpProxyCredentials(lastCredentials, lastProxy);
            lastCredentials = null;
            lastProxy = null;
        }
    }

    @Override
    public void removeCredentialsIfStored(@NonNull String proxy) {
        UserCredential stored = httpProxyCredentialsManager.getHttpProxyCredentials(proxy);
        // The manager returns an empty username and password when none is stored, so a pair is
        // overwritten only when at least one field has content; storing an empty pair is how the
        // credentials are forgotten.
        if (stored != null && !(TextUtils.isEmpty(stored.getUsername()) && TextUtils.isEmpty(stored.getPassword()))) {
            httpProxyCredentialsManager.saveHttpProxyCredentials(
                    new UserPassCredentials(CredentialsType.HTTP_PROXY, "", ""), proxy);
        }
    }

    private boolean showDialog(@NonNull Challenge challenge, @NonNull CredentialCompletionHandler completionHandler,
                               boolean wrongCredentials) {
        // Check and set happen in one locked step, so two concurrent challenges cannot both open
        // the dialog.
        synchronized (this) {
            if (pendingCompletionHandler != null) {
                log.debug("Already asking for the credentials of proxy {}; refusing request for {}", pendingProxy, challenge.getHost());
                completionHandler.onCredentialRequestRefused();
                return false;
            }
            pendingProxy = challenge.getHost();
            pendingCompletionHandler = completionHandler;
        }
        // Prefills the username only when the last entered pair belongs to this host, e.g. after a
        // rejection the dialog shows the username just tried.
        String username = lastCredentials != null && challenge.getHost().equals(lastProxy) ? lastCredentials.getUsername() : null;
        Intent intent = HttpProxyCredentialDialogActivity.createIntent(context, challenge.getHost(), username, wrongCredentials)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    @Nullable
    private synchronized CredentialCompletionHandler takePendingCompletionHandler() {
        // Taking and clearing together under the lock means only one dialog callback obtains the
        // handler; any later one gets null.
        CredentialCompletionHandler handler = pendingCompletionHandler;
        pendingCompletionHandler = null;
        return handler;
    }

    @Override
    public void onCredentialsEntered(String username, String password) {
        // Recorded with the credentials so saveLastUserCredentials and the username prefill can
        // match them to a later challenge's host.
        String proxy = pendingProxy;
        CredentialCompletionHandler handler = takePendingCompletionHandler();
        // Null when no request is pending, e.g. after a cancel; the entered values are then
        // dropped.
        if (handler == null) {
            log.warn("Proxy credentials entered with no request pending");
            return;
        }
        synchronized (this) {
            lastProxy = proxy;
            lastCredentials = new UserPassCredentials(CredentialsType.HTTP_PROXY, username, password);
        }
        // Called outside the lock, after the pending slot is free, so the handler can start a new
        // request.
        handler.onCredentialProvided(new UserCredential(username, password));
    }

    @Override
    public void onCredentialsReenteringRequired(String username, String password) {
        // the dialog asks again; the request stays pending
        log.debug("Proxy credentials for {} have to be entered again", pendingProxy);
    }

    @Override
    public void onCredentialsDialogCancelled(boolean isCredentialsUnchanged) {
        CredentialCompletionHandler handler = takePendingCompletionHandler();
        if (handler != null) {
            log.debug("Proxy credentials dialog cancelled");
            // The pending request is refused, freeing the slot for the next challenge.
            handler.onCredentialRequestRefused();
        }
    }
}
