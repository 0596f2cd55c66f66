// Stand-in for the client SDK's whiteboard drawing tools, see README.
package com.jaltatia.clientservices.collaboration.whiteboard;

public enum DrawingTool {
    MOVE
}
