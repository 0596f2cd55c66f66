// Stand-in for the desk phone platform library, which can't be had here: values put into the
// intents the library broadcasts.
package com.jaltatia.deskphoneservices;

import android.os.Binder;
import android.os.IBinder;

public final class DeskPhoneIntentConstants {
    /** A binder that lives as long as the application; receivers use it to tell when it is gone. */
    public static final IBinder LIFE_BINDER = new Binder();

    private DeskPhoneIntentConstants() {
    }
}
