// Stand-in for the client SDK's credential types (no server): see README.
package com.jaltatia.clientservices.credentials;

/** Provides the credential for a certificate enrollment (SCEP); the app passes null for none. */
public interface EnrollmentCredentialProvider {
}
