// Stand-in for the client SDK's call alerting on a team button, see README.
package com.jaltatia.clientservices.call.feature;

public interface TeamButtonIncomingCall {
    int getUniqueId();

    String getCallingNumber();

    String getCallingName();

    String getCalledNumber();

    String getCalledName();

    int getDelayInterval();

    void pickup(FeatureCompletionHandler completionHandler);
}
