// Stand-in for the client SDK's caller verification status, see README.
package com.jaltatia.clientservices.call;

public enum VerificationStatus {
    NOT_SPECIFIED,
    PASSED,
    FAILED
}
