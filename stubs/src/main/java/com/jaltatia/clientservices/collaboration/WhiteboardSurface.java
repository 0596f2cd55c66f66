// Stand-in for the client SDK's whiteboard surface (a page of the whiteboard), see README.
package com.jaltatia.clientservices.collaboration;

public class WhiteboardSurface {
}
