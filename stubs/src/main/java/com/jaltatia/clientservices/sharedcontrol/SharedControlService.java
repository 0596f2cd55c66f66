// Stand-in for the client SDK's shared control service (desk phone shared control); in-memory form: SharedControlServiceStandIn, see README.
package com.jaltatia.clientservices.sharedcontrol;

public interface SharedControlService {
}
