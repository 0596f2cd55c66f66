// Stand-in for the desk phone device itself (hook switch, handsets, hard buttons, the platform's
// configuration and login), which can't be had here. A run drives it: each call changes the device's
// state and fires the event the platform would send to the application's DeskPhoneEventListener,
// once DeskPhoneServiceLibrary.initialize() has connected one (events before that only change state).
package com.jaltatia.deskphoneservices;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class DeskPhoneDevice {
    private static final Set<HandsetType> OFF_HOOK = EnumSet.noneOf(HandsetType.class);
    private static final AtomicInteger FINISHED = new AtomicInteger();

    private DeskPhoneDevice() {
    }

    /** Lifts a handset (or plugs in a headset): it goes off hook. */
    public static void offHook(final HandsetType handsetType) {
        synchronized (OFF_HOOK) {
            OFF_HOOK.add(handsetType);
        }
        deliver(new Event() {
            @Override
            public void fire(DeskPhoneEventListener listener) {
                listener.offHook(handsetType);
            }
        });
    }

    /** Puts a handset back: it goes on hook. */
    public static void onHook(final HandsetType handsetType) {
        synchronized (OFF_HOOK) {
            OFF_HOOK.remove(handsetType);
        }
        deliver(new Event() {
            @Override
            public void fire(DeskPhoneEventListener listener) {
                listener.onHook(handsetType);
            }
        });
    }

    /** Presses and releases a hard button: key down, then key up. */
    public static void pressButton(final HardButtonType button) {
        deliver(new Event() {
            @Override
            public void fire(DeskPhoneEventListener listener) {
                listener.onKeyDown(button);
                listener.onKeyUp(button);
            }
        });
    }

    /** The hold/resume key of the desk phone. */
    public static void holdResume() {
        deliver(new Event() {
            @Override
            public void fire(DeskPhoneEventListener listener) {
                listener.onHoldResumeEvent();
            }
        });
    }

    /** The reject key of the desk phone, while a call rings. */
    public static void reject() {
        deliver(new Event() {
            @Override
            public void fire(DeskPhoneEventListener listener) {
                listener.onRejectEvent();
            }
        });
    }

    /** The platform hands over a configuration (settings file text). */
    public static void provideConfiguration(final String configuration) {
        DeskPhoneServiceStandIn service = DeskPhoneServiceLibrary.getService();
        if (service == null) {
            return;
        }
        service.postConfigurationEvent(new Runnable() {
            @Override
            public void run() {
                service.getListener().onConfigurationChange(configuration, new FinishCounter());
            }
        });
    }

    /** The user logs in on the desk phone; the configuration carries the credentials. */
    public static void login(final String configuration) {
        deliver(new Event() {
            @Override
            public void fire(DeskPhoneEventListener listener) {
                listener.onLogin(configuration, new FinishCounter());
            }
        });
    }

    /** The user logs out of the desk phone. */
    public static void logout() {
        deliver(new Event() {
            @Override
            public void fire(DeskPhoneEventListener listener) {
                listener.onLogout();
            }
        });
    }

    /** @return the handsets off hook now */
    public static Collection<HandsetType> getOffHookHandsets() {
        synchronized (OFF_HOOK) {
            return new ArrayList<>(OFF_HOOK);
        }
    }

    /** @return how many configurations or logins the application has reported finished */
    public static int getFinishedCount() {
        return FINISHED.get();
    }

    /** @return the state the application last reported for the service, or null if none */
    public static ServiceStatus getServiceStatus(DeskPhoneServiceType serviceType) {
        DeskPhoneServiceStandIn service = DeskPhoneServiceLibrary.getService();
        return service == null ? null : service.getServiceState(serviceType);
    }

    /** @return whether the application asked for call states in the notification bar */
    public static boolean isVisualAlerting() {
        DeskPhoneServiceStandIn service = DeskPhoneServiceLibrary.getService();
        return service != null && service.isVisualAlerting();
    }

    private interface Event {
        void fire(DeskPhoneEventListener listener);
    }

    private static void deliver(final Event event) {
        final DeskPhoneServiceStandIn service = DeskPhoneServiceLibrary.getService();
        if (service == null) {
            return;
        }
        service.post(new Runnable() {
            @Override
            public void run() {
                event.fire(service.getListener());
            }
        });
    }

    private static final class FinishCounter implements CompletionHandler {
        @Override
        public void onFinish() {
            FINISHED.incrementAndGet();
        }
    }
}
