// Stand-in for the client SDK's point of shared content (cursor position), see README.
package com.jaltatia.clientservices.collaboration.drawing;

public class Point {
}
