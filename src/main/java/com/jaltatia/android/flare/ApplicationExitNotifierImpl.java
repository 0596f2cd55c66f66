/*
 * Keeps a set of exit listeners and calls each one's onApplicationExit when exitApplication runs;
 * exitApplication does nothing beyond that notification.
 */
package com.jaltatia.android.flare;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * {@link ApplicationExitNotifier} implementation.
 */
@Singleton
public class ApplicationExitNotifierImpl implements ApplicationExitNotifier {

    /**
     * Copy-on-write set, so a listener is stored only once, and a listener may add or remove
     * itself during notification because the loop walks a snapshot.
     */
    private final Set<ApplicationExitListener> applicationExitListeners = new CopyOnWriteArraySet<>();

    @Inject
    public ApplicationExitNotifierImpl() {
    }

    @Override
    public void exitApplication() {
        notifyApplicationExitListeners();
    }

    @Override
    public void addApplicationExitListener(ApplicationExitListener listener) {
        applicationExitListeners.add(listener);
    }

    @Override
    public void removeApplicationExitListener(ApplicationExitListener listener) {
        applicationExitListeners.remove(listener);
    }

    private void notifyApplicationExitListeners() {
        for (ApplicationExitListener listener: applicationExitListeners) {
            listener.onApplicationExit();
        }
    }
}
