// Stand-in for the client SDK's conference video layouts, see README.
package com.jaltatia.clientservices.call.conference;

public enum VideoLayout {
}
