// Stand-in for the desk phone platform library, which can't be had here: told when the application
// has finished with a configuration or login the platform handed it.
package com.jaltatia.deskphoneservices;

public interface CompletionHandler {
    void onFinish();
}
