package com.jaltatia.android.flare.ews.autodiscovery;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.ews.util.EwsRequestFactory;
import com.jaltatia.android.flare.ews.util.EwsUtilKt;
import com.jaltatia.android.flare.login.LoginResult;
import com.jaltatia.android.flare.util.NamedRunnable;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class is the main autodiscovery class.  It runs on a thread and runs over the @{link AutoDiscoverEvent}s and
 * processes each one.
 */
public class AutoDiscovery extends NamedRunnable {

    private static final AtomicInteger TASK_COUNTER = new AtomicInteger(1);
    private final SharedPreferences preferences;
    private final Logger log = LoggerFactory.getLogger(AutoDiscovery.class);
    private AutoDiscoveryListener listener;
    private final BlockingQueue<AbstractAutoDiscoverEvent> eventQueue = new DelayQueue<>();
    private final List<AutoDiscoverRequest> history = new ArrayList<>(15);
    private final EwsRequestFactory ewsRequestFactory;

    private boolean httpsAutoDiscovery;

    private static final int RETRY_DELAY_MS = 500;

    /** Strings used to format the autodiscover URL's */
    private static final String AUTO_DISCOVER_SOAP_URLS[] = { "%s://autodiscover.%s/autodiscover/autodiscover.svc",
        "%s://%s/autodiscover/autodiscover.svc",
        "%s://email.%s/autodiscover/autodiscover.svc"
    };

    public AutoDiscovery(SharedPreferences preferences, EwsRequestFactory ewsRequestFactory) {
        super("EwsAutoDiscovery." + TASK_COUNTER.getAndIncrement());
        this.preferences = preferences;
        this.ewsRequestFactory = ewsRequestFactory;
    }

    /**
     * Adds a listener to notify on authentication completion
     * @param listener The listener to add
     */
    public void addListener(AutoDiscoveryListener listener) {
        this.listener = listener;
    }

    /**
     * Removes the listener.
     * @param listener The listener to remove.
     */
    public void removeListener(AutoDiscoveryListener listener) {
        this.listener = null;
    }



    /**
     * Entry point of the auto discovery thread
     */
    @Override
    public void execute() {
        // We always start by HTTPS
        httpsAutoDiscovery = true;

        // Generate the first autodiscover events
        generateAutoDiscoverEvents(null);
        if (eventQueue.isEmpty()) {
            AutoDiscoveryListener autoDiscoveryListener = listener;
            if (autoDiscoveryListener != null) {
                autoDiscoveryListener.onAutoDiscoveryFailed(getAutoDiscoveryError());
            }
            return;
        }

        // This is the main autodiscovery loop.  Keep processing autodiscover requests from the request queue either
        // until we find one that works or we run out.
        mainLoop();
        log.debug("Ews autodiscovery thread ended");
    }

    /**
     * The main AutoDiscover loop.  This loop reads events from the queue and processes them.
     */
    private void mainLoop() {
        try {
            do {
                AbstractAutoDiscoverEvent autoDiscoverEvent = eventQueue.take();

                if (autoDiscoverEvent != null) {
                    switch (autoDiscoverEvent.getEventType()) {
                        case STOP:
                            log.debug("Ews autodiscovery stopping");
                            return;
                        case AUTO_DISCOVER:
                            handleAutoDiscoverEvent((AbstractAutoDiscoverEvent.AutoDiscoverEvent) autoDiscoverEvent);
                            break;
                        default:
                            break;
                    }
                }

                // When the event queue is empty and we are using HTTPS we try again with HTTP.  Otherwise we shutdown.
                if (eventQueue.isEmpty()) {
                    if (httpsAutoDiscovery) {
                        httpsAutoDiscovery = false;
                        AutoDiscoverRequest lastRequest = getLastHistoryEntry();
                        if (lastRequest != null) {
                            generateAutoDiscoverEvents(lastRequest.getMailbox());
                        }
                    } else {
                        logAutoDiscoveryResults();
                        AutoDiscoveryListener autoDiscoveryListener = listener;
                        if (autoDiscoveryListener != null) {
                            autoDiscoveryListener.onAutoDiscoveryFailed(getAutoDiscoveryError());
                        }
                        postEvent(AbstractAutoDiscoverEvent.STOP_EVENT);
                    }
                }
            } while (!isStopping());
            log.debug("Ews autodiscovery stopping");
        } catch (InterruptedException e) {
            log.debug("Ews autodiscovery interrupted");
        }
    }

    /**
     * This method handles the AutoDiscoverEvent retrieved off the message queue.
     * @param autoDiscoverEvent The AutoDiscoverEvent to handle
     */
    private void handleAutoDiscoverEvent(AbstractAutoDiscoverEvent.AutoDiscoverEvent autoDiscoverEvent) {
        // This performs the autodiscover request
        AutoDiscoverRequest autoDiscoverRequest = autoDiscoverEvent.getAutoDiscoverRequest();
        AutoDiscoverResponse autoDiscoverResponse = ewsRequestFactory.createAutoDiscover().autoDiscover(autoDiscoverRequest);
        handleAutoDiscoverResult(autoDiscoverRequest, autoDiscoverResponse);
    }

    /**
     * Process the result of an autodiscover request.
     * @param autoDiscoverRequest The original request
     * @param autoDiscoverResponse The response to the request
     */
    private void handleAutoDiscoverResult(AutoDiscoverRequest autoDiscoverRequest, AutoDiscoverResponse autoDiscoverResponse) {
        LoginResult loginResult = autoDiscoverResponse.getConnectionError();
        if (loginResult != LoginResult.NULL) {
            log.warn("handleAutoDiscoverResult: {}", loginResult);
        }

        if (autoDiscoverResponse.isSuccessful()) {
            handleAutoDiscoverySuccess(autoDiscoverRequest.getUrl(), autoDiscoverRequest.getDomain(),
                    autoDiscoverResponse);
        } else if (autoDiscoverResponse.isRedirectedUrl()) {
            handleRedirectedUrl(autoDiscoverRequest, autoDiscoverResponse);
        } else if (autoDiscoverResponse.isRedirectedAddress()) {
            handleRedirectedAddress(autoDiscoverRequest, autoDiscoverResponse);
        } else if (autoDiscoverResponse.isServerBusy()) {
            handleServerBusy(autoDiscoverRequest);
        } else if (autoDiscoverResponse.isProxyAuthenticationRequired()) {
            handleProxyAuthenticationRequired(autoDiscoverRequest.getUrl());
        } else if (autoDiscoverResponse.isCredentialsError()) {
            stop();
            AutoDiscoveryListener listener = this.listener;
            if (listener != null) {
                listener.onAutoDiscoveryFailed(autoDiscoverResponse.getConnectionError());
            }
        } else {
            log.debug("Ews autodiscovery {} failed", autoDiscoverRequest.getUrl());
            addToHistory(autoDiscoverRequest, loginResult);
        }
    }

    /**
     * This method gets called when autodiscovery has been successfully performed.  We stop the autodiscover queue and
     * notify the listener with the success response.
     * @param autoDiscoverUrl The original autodiscover URL used to successfully retrieve the internal and external EWS URL's
     * @param domain The domain of the mailbox
     * @param autoDiscoverResponse The response corresponding to the successful autodiscovery request
     */
    private void handleAutoDiscoverySuccess(URL autoDiscoverUrl, String domain, AutoDiscoverResponse autoDiscoverResponse) {
        URL internalEwsUrl = autoDiscoverResponse.getInternalEwsUrl();
        URL externalEwsUrl = autoDiscoverResponse.getExternalEwsUrl();

        log.debug("Ews autodiscovery was successful.  auto discover URL: {}  internal EWS URL: {}  external EWS URL: {}",
                autoDiscoverUrl, internalEwsUrl, externalEwsUrl);
        stop();
        AutoDiscoveryListener listener = this.listener;
        if (listener != null) {
            AutoDiscoveryResult autoDiscoveryResult = new AutoDiscoveryResult(domain, internalEwsUrl,externalEwsUrl);
            listener.onAutoDiscoveryComplete(autoDiscoveryResult);
        }
    }

    private void handleProxyAuthenticationRequired(URL autoDiscoverUrl) {
        stop();
        AutoDiscoveryListener listener = this.listener;
        if (listener != null) {
            listener.onProxyAuthenticationRequiredForAutoDiscovery(autoDiscoverUrl);
        }
    }

    /**
     * Add the autodiscover request to the history log.
     * @param autoDiscoverRequest The AutoDiscoverRequest to add to the history
     * @param loginResult The result of the request
     */
    private void addToHistory(AutoDiscoverRequest autoDiscoverRequest, LoginResult loginResult) {
        autoDiscoverRequest.setResult(AutoDiscoverRequest.AutoDiscoverResultEnum.FAILED);
        autoDiscoverRequest.setResponseError(loginResult);
        history.add(autoDiscoverRequest);
    }

    /**
     * This method gets called when we get an URL redirect from the autodetect request.  We make a new autodetect request for
     * the URL returned from the response.
     * @param originalRequest The original request
     * @param response The response with the URL redirect
     */
    private void handleRedirectedUrl(AutoDiscoverRequest originalRequest, AutoDiscoverResponse response) {
        // Using the REDIRECT error reason code, get the new URL.
        String redirectTarget = response.getRedirectTarget();

        // The redirected URL should be HTTPS
        if (!redirectTarget.toLowerCase().startsWith("https")) {
            log.debug("Ews autodiscovery can't be redirected to {}", redirectTarget);
            return;
        }

        // Convert the URL string to a URL object
        URL targetUrl;
        try {
            targetUrl = new URL(response.getRedirectTarget());
        } catch (MalformedURLException e) {
            log.debug("Ews autodiscovery redirect target {} is not valid", response.getRedirectTarget());
            addToHistory(originalRequest, LoginResult.GENERAL_ERROR);
            return;
        }

        // Make sure we haven't already tried to do an autodiscovery based on this redirected URL
        for (AutoDiscoverRequest autoDiscoverRequest : history) {
            if (autoDiscoverRequest.getUrl().equals(targetUrl) && Objects.equals(autoDiscoverRequest.getMailbox(), originalRequest.getMailbox()) && autoDiscoverRequest.getResult() == AutoDiscoverRequest.AutoDiscoverResultEnum.FAILED) {
                log.debug("Ews autodiscovery redirected URL {} alredy failed", targetUrl);
                addToHistory(originalRequest, LoginResult.GENERAL_ERROR);
                return;
            }
        }

        // Add the original request to the history log.
        addToHistory(originalRequest, LoginResult.GENERAL_ERROR);

        // Add the redirected URL to the event queue
        log.debug("Ews autodiscovery adding redirected URL {} {}", targetUrl, originalRequest.getMailbox());
        addRedirectedAutoDiscoverRequest(targetUrl, originalRequest);
    }

    /**
     * This method gets called when we get an mailbox redirect from the autodetect request.  We make a new autodetect request for
     * the new mailbox returned from the response.
     * @param originalRequest The original request
     * @param response The response with the mailbox redirect
     */
    private void handleRedirectedAddress(AutoDiscoverRequest originalRequest, AutoDiscoverResponse response) {
        // Using the REDIRECT error reason code, get the new mailbox.
        String redirectTarget = response.getRedirectTarget();

        // Record the original request as having a redirect error reason code
        if (redirectTarget.equals(originalRequest.getMailbox())) {
            log.debug("Ews autodiscovery redirected email address is the same");
            addToHistory(originalRequest, LoginResult.GENERAL_ERROR);
            return;
        }
        log.debug("Ews autodiscovery redirected to {}, restarting autodiscover process", redirectTarget);
        addToHistory(originalRequest, LoginResult.GENERAL_ERROR);
        clearEventQueue();
        generateAutoDiscoverEvents(redirectTarget);
    }

    /**
     * This method gets called when we get an server busy error from the autodetect request.  It resubmits the
     * request after adding it back to the queue after a short delay.
     * @param originalRequest The original request
     */
    private void handleServerBusy(AutoDiscoverRequest originalRequest) {
        // Allow the server to cool down after too many requests.
        if (originalRequest.getResult() == AutoDiscoverRequest.AutoDiscoverResultEnum.UNEXECUTED) {
            log.debug("Ews autodiscovery server is busy {}", originalRequest);
            originalRequest.setResult(AutoDiscoverRequest.AutoDiscoverResultEnum.SERVER_BUSY_1);
            retryAutoDiscoverUrl(originalRequest);
        } else if (originalRequest.getResult() == AutoDiscoverRequest.AutoDiscoverResultEnum.SERVER_BUSY_1) {
            if (!isStopping()) {
                if (eventQueue.isEmpty()) {
                    log.debug("Ews autodiscovery server is busy {}, failed", originalRequest);
                    addToHistory(originalRequest, LoginResult.SERVICE_DENIED);
                } else {
                    // Move this request to the end of the queue...
                    log.debug("Ews autodiscovery server is busy {}, moving to end of the list", originalRequest);
                    originalRequest.setResult(AutoDiscoverRequest.AutoDiscoverResultEnum.SERVER_BUSY_2);
                    AbstractAutoDiscoverEvent.AutoDiscoverEvent autoDiscoverEvent =
                            new AbstractAutoDiscoverEvent.AutoDiscoverEvent(originalRequest);
                    postEvent(autoDiscoverEvent);
                }
            }
        } else {
            log.debug("Ews autodiscovery server is busy {}, failed", originalRequest);
            addToHistory(originalRequest, LoginResult.SERVICE_DENIED);
        }
    }

    /**
     * Add a redirected AutoDiscoverRequest to the queue.
     * @param redirectedUrl The redirected domain URL
     * @param originalAutoDiscoverRequest The original request that initiated the redirect
     */
    private void addRedirectedAutoDiscoverRequest(URL redirectedUrl, AutoDiscoverRequest originalAutoDiscoverRequest) {
        // Create the new AutoDiscoverRequest
        AutoDiscoverRequest newAutoDiscoverRequest = new AutoDiscoverRequest(redirectedUrl, originalAutoDiscoverRequest);

        // Post the new request with a negative delay
        AbstractAutoDiscoverEvent.AutoDiscoverEvent autoDiscoverEvent =
                new AbstractAutoDiscoverEvent.AutoDiscoverEvent(newAutoDiscoverRequest, -60000);
        postEvent(autoDiscoverEvent);
    }

    /**
     * Retry the autodiscover URL with a slight delay before executing.
     * @param autoDiscoverRequest The autodiscover request to retry.
     */
    private void retryAutoDiscoverUrl(AutoDiscoverRequest autoDiscoverRequest) {
        // Initiate the new request after a slight delay
        AbstractAutoDiscoverEvent.AutoDiscoverEvent autoDiscoverEvent =
                new AbstractAutoDiscoverEvent.AutoDiscoverEvent(autoDiscoverRequest, RETRY_DELAY_MS);
        postEvent(autoDiscoverEvent);
    }


    /**
     * Remove all events except the STOP events from the event queue.
     */
    private void clearEventQueue() {
        List<AbstractAutoDiscoverEvent> copy = new ArrayList<>(eventQueue);
        ListIterator<AbstractAutoDiscoverEvent> listIterator = copy.listIterator();

        while (listIterator.hasNext()) {
            AbstractAutoDiscoverEvent autoDiscoverEvent = listIterator.next();
            if (autoDiscoverEvent.getEventType() == AbstractAutoDiscoverEvent.AutoDiscoverEventType.STOP) {
                listIterator.remove();
            }
        }

        eventQueue.removeAll(copy);
    }

    /**
     * Return whether we have any stop events in the queue.
     * @return True if a stop event exists in the queue
     */
    private boolean isStopping() {
        List<AbstractAutoDiscoverEvent> copy = new ArrayList<>(eventQueue);
        for (AbstractAutoDiscoverEvent autoDiscoverEvent : copy) {
            if (autoDiscoverEvent.getEventType() == AbstractAutoDiscoverEvent.AutoDiscoverEventType.STOP) {
                return true;
            }
        }

        return false;
    }

    /**
     * This method clears the event queue, posts a stop event and interrupts the event queue processor thread.
     */
    public void stop() {
        log.debug("Ews autodiscovery requesting stop");
        eventQueue.clear();
        AbstractAutoDiscoverEvent stopEvent = AbstractAutoDiscoverEvent.STOP_EVENT;
        postEvent(stopEvent);
        interruptThread();
    }

    /**
     * Post an event to the autodiscover event queue.
     * @param autoDiscoverEvent The event to add to the queue
     */
    private void postEvent(AbstractAutoDiscoverEvent autoDiscoverEvent) {
        eventQueue.add(autoDiscoverEvent);
    }

    /**
     * Generate the first AutoDiscoverEvents needed for retrieving the EWS URL's.
     * @param mailbox The mailbox of the user.  If unknown then the EWS domain preference is used.
     */
    private void generateAutoDiscoverEvents(String mailbox) {
        // Get the AutoDiscover domain.  This is either from the user's email address or from the EWS domain preference.
        String domain = getDomainForMailbox(mailbox);
        if (!domain.isEmpty()) {
            // Generate the SOAP URLs using the domain
            for (String soapUrl : AUTO_DISCOVER_SOAP_URLS) {
                AutoDiscoverRequest autoDiscoverRequest = getAutoDiscoverRequest(domain, soapUrl, mailbox);
                if (autoDiscoverRequest != null) {
                    AbstractAutoDiscoverEvent.AutoDiscoverEvent soapAutoDiscoverEvent =
                            new AbstractAutoDiscoverEvent.AutoDiscoverEvent(autoDiscoverRequest);
                    postEvent(soapAutoDiscoverEvent);
                }
            }
        }
    }

    /**
     * Extracts the domain to use for the autodiscovery.  If the mailbox is not specified then we use the
     * domain entered in the preferences.  If mailbox is specified, the domain is extracted from the mailbox name.
     * @param mailbox The mailbox
     * @return The autodiscovery domain
     */
    private String getDomainForMailbox(String mailbox) {
        if (mailbox == null) {
            return EwsUtilKt.getEwsDomain(preferences);
        }

        // Get the domain.  For now we simply take everything after the @
        String domain = "";
        int atPos = mailbox.indexOf('@');
        if (atPos > 0) {
            domain = mailbox.substring(atPos+1);
        }

        return domain;
    }

    /**
     * Get the AutoDiscoverRequest for the specified domain
     * @param domain The domain to use in the autodiscover URL.
     * @param autoDiscoverUrlStr The autoDiscover URL string used to generate the request
     * @param mailbox The mailbox to specify in the autodiscover request.  If unspecified, the mailbox will be a
     *                generic domain level mailbox.
     * @return The AutoDiscoverRequest
     */
    private AutoDiscoverRequest getAutoDiscoverRequest(String domain, String autoDiscoverUrlStr, String mailbox) {
        try {
            URL autoDiscoverUrl = new URL(String.format(autoDiscoverUrlStr, getHttpScheme(), domain));
            return new AutoDiscoverRequest(domain, autoDiscoverUrl, mailbox);
        } catch (MalformedURLException e) {
            log.warn("Ews autodiscovery failed to format autodiscover URL {} {}", autoDiscoverUrlStr, domain);
            return null;
        }
    }

    /**
     * Get the HTTP scheme (HTTP or HTTPS) used for the autodiscover request.
     * @return The scheme for the autodiscover
     */
    private String getHttpScheme() {
        return httpsAutoDiscovery ? "https" : "http";
    }


    /**
     * This method picks a LoginResult based on the AutoDiscover result information.  This LoginResult
     * determines what message is displayed in the UI.
     * @return The LoginResult identifying the result of the AutoDiscover operation.
     */
    private LoginResult getAutoDiscoveryError() {
        // Look through the history list of AutoDiscover results to better pinpoint the error
        Set<LoginResult> autoDiscoverResults = getAllLoginResults(history);

        log.debug("Login results are {}", autoDiscoverResults);

        // Wrong credentials have the highest priority
        if (autoDiscoverResults.contains(LoginResult.WRONG_CREDENTIALS)) {
            return LoginResult.WRONG_CREDENTIALS;
        }

        // No valid credentials have second priority
        if (autoDiscoverResults.contains(LoginResult.NO_VALID_CREDENTIALS)) {
            return LoginResult.NO_VALID_CREDENTIALS;
        }

        // Certificate error errors are next in priority
        if (autoDiscoverResults.contains(LoginResult.INVALID_CERT_ERROR)) {
            return LoginResult.INVALID_CERT_ERROR;
        }

        // Service denied errors are next in priority
        if (autoDiscoverResults.contains(LoginResult.SERVICE_DENIED)) {
            return LoginResult.SERVICE_DENIED;
        }

        // If a no network connection result is found, return it, as that seems to make the most sense as an error result.
        if (autoDiscoverResults.contains(LoginResult.NO_NETWORK)) {
            return LoginResult.NO_NETWORK;
        }

        // Can't connect to server next in priority
        if (autoDiscoverResults.contains(LoginResult.CANNOT_CONNECT)) {
            return LoginResult.CANNOT_CONNECT;
        }

        // All other errors are clumped together here
        return LoginResult.GENERAL_ERROR;
    }

    /**
     * This method returns all the LoginResult from the aggregated autodetect error codes.
     * @param autoDiscoverRequests The AutoDiscoverRequest's to retrieve LoginResult's
     * @return The set of LoginResult's.
     */
    private static Set<LoginResult> getAllLoginResults(Iterable<AutoDiscoverRequest> autoDiscoverRequests) {
        Set<LoginResult> results = EnumSet.noneOf(LoginResult.class);
        for (AutoDiscoverRequest autoDiscoverRequest : autoDiscoverRequests) {
            results.add(autoDiscoverRequest.getResponseError());
        }

        return results;
    }

    /**
     * Return the last history entry in the list.
     * @return The AutoDiscoverRequest that was last inserted into the history.
     */
    private AutoDiscoverRequest getLastHistoryEntry() {
        if (!history.isEmpty()) {
            return history.get(history.size()-1);
        }

        return null;
    }

    /**
     * This method simply logs the results of the AutoDiscover operation.
     */
    private void logAutoDiscoveryResults() {
        StringBuilder sb = new StringBuilder(10240);
        for (AutoDiscoverRequest autoDiscoverRequest : history) {
            sb.append('\t')
              .append(autoDiscoverRequest.getUrl())
              .append(": ")
              .append(autoDiscoverRequest.getResult());
        }
        log.warn("Auto discovery results: {}", sb.toString());
    }
}
