// Stand-in for the client SDK's team button forwarding override, see README.
package com.jaltatia.clientservices.call.feature;

public enum ForwardingOverride {
    ASK,
    YES,
    NO
}
