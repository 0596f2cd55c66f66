// Stand-in for the client SDK's receive video resolution preferences, see README.
package com.jaltatia.clientservices.call;

public enum VideoResolutionPreference {
}
