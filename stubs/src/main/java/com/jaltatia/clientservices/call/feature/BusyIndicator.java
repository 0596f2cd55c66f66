// Stand-in for the client SDK's busy indicator button, see README.
package com.jaltatia.clientservices.call.feature;

public class BusyIndicator {
}
