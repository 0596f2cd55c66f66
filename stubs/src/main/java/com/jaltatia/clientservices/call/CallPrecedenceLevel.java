// Stand-in for the client SDK's call precedence levels, see README.
package com.jaltatia.clientservices.call;

public enum CallPrecedenceLevel {
    NOT_SPECIFIED
}
