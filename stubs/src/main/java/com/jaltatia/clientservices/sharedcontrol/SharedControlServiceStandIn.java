// Stand-in for the client SDK's shared control service: the app calls none of its members.
// Constructed by the user (sdk1): new SharedControlServiceStandIn().
package com.jaltatia.clientservices.sharedcontrol;

public class SharedControlServiceStandIn implements SharedControlService {
    public SharedControlServiceStandIn() {
    }
}
