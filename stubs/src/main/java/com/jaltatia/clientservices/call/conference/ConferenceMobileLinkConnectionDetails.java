// Stand-in for the client SDK's details of a mobile link connection, see README.
package com.jaltatia.clientservices.call.conference;

public class ConferenceMobileLinkConnectionDetails {
}
