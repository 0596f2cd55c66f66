// Stand-in for the client SDK's size of a shared content frame, see README.
package com.jaltatia.clientservices.collaboration.drawing;

public class Size {
}
