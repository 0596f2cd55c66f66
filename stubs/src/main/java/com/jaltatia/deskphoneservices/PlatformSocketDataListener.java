// Stand-in for the desk phone platform library, which can't be had here: receives what the
// platform's configuration socket answered.
package com.jaltatia.deskphoneservices;

import com.jaltatia.deskphoneservices.socket.DeskPhoneSocketAction;

public interface PlatformSocketDataListener {
    void onPlatformSocketDataAvailable(DeskPhoneSocketAction socketAction, String data);
}
