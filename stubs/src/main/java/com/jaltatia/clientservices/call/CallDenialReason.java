// Stand-in for the client SDK's reasons for denying an incoming call, see README.
package com.jaltatia.clientservices.call;

public enum CallDenialReason {
}
