/*
 * Process-wide singleton that weakly remembers the latest announced UCClient and hands it to every
 * registered listener when notifyListeners runs.
 */
package com.jaltatia.clientservices.uccl;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class UCClientCreationNotifierImpl implements UCClientCreationNotifier
{
    /**
     * Iteration uses a snapshot, so listeners may add or remove themselves during a callback;
     * adding one twice keeps one entry.
     */
    private final Set<UCClientCreationListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Weak, so the notifier does not keep a client alive; getUCClient returns null before the
     * first notification or after collection.
     */
    private WeakReference<UCClient> ucClientRef;
    private static UCClientCreationNotifierImpl instance;

    private UCClientCreationNotifierImpl()
    {

    }

    public static synchronized UCClientCreationNotifierImpl getInstance()
    {
        if (instance == null)
        {
            instance = new UCClientCreationNotifierImpl();
        }

        return instance;
    }

    @Override
    public void addClientCreationListener(UCClientCreationListener listener)
    {
        listeners.add(listener);
    }

    @Override
    public void removeClientCreationListener(UCClientCreationListener listener)
    {
        listeners.remove(listener);
    }

    @Override
    public UCClient getUCClient()
    {
        // Reads the field once, so the null check and get() act on the same reference.
        WeakReference<UCClient> ucClientRef = this.ucClientRef;
        return (ucClientRef == null ? null : ucClientRef.get());
    }

    void notifyListeners(UCClient ucClient)
    {
        // Stored before the callbacks, so a listener calling getUCClient sees the new client.
        ucClientRef = new WeakReference<>(ucClient);

        for (UCClientCreationListener listener : listeners)
        {
            listener.onClientCreated(ucClient);
        }
    }
}
