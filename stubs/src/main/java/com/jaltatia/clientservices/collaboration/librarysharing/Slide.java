// Stand-in for the client SDK's shared library slide, see README.
package com.jaltatia.clientservices.collaboration.librarysharing;

public class Slide {
}
