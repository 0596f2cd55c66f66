// Stand-in for the client SDK's video directions the server allows, see README.
package com.jaltatia.clientservices.call;

public enum AllowedVideoDirection {
}
