// Stand-in for the client SDK's autodial button, see README.
package com.jaltatia.clientservices.call.feature;

public class Autodial {
}
