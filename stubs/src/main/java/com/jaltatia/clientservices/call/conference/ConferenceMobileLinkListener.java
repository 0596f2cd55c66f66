// Stand-in for the client SDK's conference mobile link listener, see README.
package com.jaltatia.clientservices.call.conference;

public interface ConferenceMobileLinkListener {
    void onConferenceMobileLinkConnected(ConferenceMobileLink conferenceMobileLink,
                                         ConferenceMobileLinkConnectionDetails connectionDetails);

    void OnConferenceMobileLinkDisconnected(ConferenceMobileLink conferenceMobileLink, boolean remotelyEnded);
}
