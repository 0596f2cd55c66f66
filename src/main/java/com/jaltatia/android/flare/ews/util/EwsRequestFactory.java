/*
 * Builds each kind of EWS request (autodiscovery, item and folder retrieval, streaming
 * subscription, events and unsubscribe) with the same injected preferences, network receiver and
 * credentials manager. Each factory call also creates a new HTTP transport and a new synchronous
 * credential verifier, so request objects never share per-request state. Fields are filled by
 * member injection after the empty constructor runs, so factory methods work only on an injected
 * instance. The HTTP/1.1 switch is stored on the shared client-builder provider, from which every
 * new transport takes its builder.
 */
package com.jaltatia.android.flare.ews.util;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.credentials.CredentialChallengeVerifierSynchronousWrapper;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.SynchronousCredentialChallengeVerifier;
import com.jaltatia.android.flare.ews.autodiscovery.AutoDiscover;
import com.jaltatia.android.flare.ews.meetingretrieval.FindItem;
import com.jaltatia.android.flare.ews.meetingretrieval.GetFolder;
import com.jaltatia.android.flare.ews.meetingretrieval.GetItem;
import com.jaltatia.android.flare.ews.notifications.GetStreamingEvents;
import com.jaltatia.android.flare.ews.notifications.StreamingSubscription;
import com.jaltatia.android.flare.ews.notifications.StreamingUnsubscribe;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.clientservices.uccl.tls.OkHttpClientBuilderProvider;

import javax.inject.Inject;

public class EwsRequestFactory {

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    @Inject
    protected OkHttpClientBuilderProvider okHttpClientBuilderProvider;

    @Inject
    protected NetworkStatusReceiver networkStatusReceiver;

    @Inject
    public CredentialsManager credentialsManager;

    /**
     * Empty on purpose; all four fields are assigned afterwards by injection.
     */
    @Inject
    public EwsRequestFactory() {
    }

    public AutoDiscover createAutoDiscover() {
        return new AutoDiscover(preferences, createEwsHttpTransport(), networkStatusReceiver, createCredentialChallengeVerifier(), credentialsManager);
    }

    public FindItem createFindItem() {
        return new FindItem(preferences, createEwsHttpTransport(), networkStatusReceiver, createCredentialChallengeVerifier(), credentialsManager);
    }

    public GetFolder createGetFolder() {
        return new GetFolder(preferences, createEwsHttpTransport(), networkStatusReceiver, createCredentialChallengeVerifier(), credentialsManager);
    }

    public GetItem createGetItem() {
        return new GetItem(preferences, createEwsHttpTransport(), networkStatusReceiver, createCredentialChallengeVerifier(), credentialsManager);
    }

    public GetStreamingEvents createGetStreamingEvents() {
        return new GetStreamingEvents(preferences, createEwsHttpTransport(), networkStatusReceiver, createCredentialChallengeVerifier(), credentialsManager);
    }

    public StreamingSubscription createStreamingSubscription() {
        return new StreamingSubscription(preferences, createEwsHttpTransport(), networkStatusReceiver, createCredentialChallengeVerifier(), credentialsManager);
    }

    public StreamingUnsubscribe createStreamingUnsubscribe() {
        return new StreamingUnsubscribe(preferences, createEwsHttpTransport(), networkStatusReceiver, createCredentialChallengeVerifier(), credentialsManager);
    }

    /**
     * A fresh builder is fetched from the provider on every call, so each request gets its own
     * transport.
     */
    private EwsHttpTransportImpl createEwsHttpTransport() {
        return new EwsHttpTransportImpl(credentialsManager, okHttpClientBuilderProvider.getOkHttpClientBuilder());
    }

    /**
     * Wraps the EWS-service verifier from credentialsManager in the synchronous adapter that
     * EwsRequest queries with a timeout.
     */
    private SynchronousCredentialChallengeVerifier createCredentialChallengeVerifier() {
        return new CredentialChallengeVerifierSynchronousWrapper(credentialsManager.getCredentialChallengeVerifier(ServiceType.EWS_SERVICE));
    }

    /**
     * Stores the setting on the shared builder provider rather than on any request already
     * created.
     */
    public void setUseHttp11(boolean useHttp11) {
        okHttpClientBuilderProvider.setUseHttp11(useHttp11);
    }

}
