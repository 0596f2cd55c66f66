// Stand-in for the client SDK's media device interface (media engine), see README.
package com.jaltatia.clientservices.media;

public class Device {
}
