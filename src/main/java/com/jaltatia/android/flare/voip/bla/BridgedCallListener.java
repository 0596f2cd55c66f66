/*
 * Bridged call events. Every method has an empty default, so implementers override only the events
 * they need.
 */
package com.jaltatia.android.flare.voip.bla;

import com.jaltatia.clientservices.call.Call;

public interface BridgedCallListener {

    default void onBridgedCallJoined(Call call){}

    default void onBridgedCallDataUpdated(){}

    default void onBridgedCallRemoved(){}
}
