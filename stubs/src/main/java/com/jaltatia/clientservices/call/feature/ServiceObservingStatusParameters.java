// Stand-in for the client SDK's service observing status, see README.
package com.jaltatia.clientservices.call.feature;

public class ServiceObservingStatusParameters {
}
