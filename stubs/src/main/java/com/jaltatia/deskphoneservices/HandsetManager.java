// Stand-in for the desk phone platform library, which can't be had here: the hook state of the desk
// phone's handsets.
package com.jaltatia.deskphoneservices;

import java.util.Collection;

public interface HandsetManager {
    /**
     * @return the handsets that are off hook now; empty when all are on hook
     */
    Collection<HandsetType> getOffHookHandsets();
}
