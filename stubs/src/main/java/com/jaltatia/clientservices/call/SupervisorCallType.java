// Stand-in for the client SDK's supervisor agent call types, see README.
package com.jaltatia.clientservices.call;

public enum SupervisorCallType {
}
