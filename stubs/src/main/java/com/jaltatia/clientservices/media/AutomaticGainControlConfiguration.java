// Stand-in for the client SDK's automatic gain control configuration (media engine), see README.
package com.jaltatia.clientservices.media;

public class AutomaticGainControlConfiguration {
}
