/*
 * Contract for requesting an application exit and for registering the listeners that are told
 * about it.
 */
package com.jaltatia.android.flare;

public interface ApplicationExitNotifier {

    void exitApplication();

    void addApplicationExitListener(ApplicationExitListener listener);

    void removeApplicationExitListener(ApplicationExitListener listener);
}
