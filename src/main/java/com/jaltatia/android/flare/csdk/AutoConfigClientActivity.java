package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.uccl.autoconfig.ConfigurationRetrievedHandler;
import com.jaltatia.clientservices.uccl.config.CredentialsProvider;

/**
 * This interface provides a protocol for listening to the state of the automatic retrieving
 * of the client configuration and for providing the credentials for the client to use in the process.
 * 
 */
public interface AutoConfigClientActivity extends ConfigurationRetrievedHandler, CredentialsProvider {
}
