// Stand-in for the desk phone platform library, which can't be had here: thrown when the library is
// initialized on a device that is not a desk phone.
package com.jaltatia.deskphoneservices;

public class InvalidPlatformException extends Exception {
    public InvalidPlatformException(String message) {
        super(message);
    }
}
