package com.jaltatia.android.flare.csdk;

import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.clientservices.uccl.UCClient;
import com.jaltatia.clientservices.uccl.UCClientCreationListener;
import com.jaltatia.clientservices.uccl.UCClientCreationNotifier;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Base class for service proxies which may create services when UCClient is instantiated and etc.
 * @param <T> The service type this class is proxying for.
 */
public abstract class AbstractClientCreationBoundServiceProxy<T> implements UCClientCreationListener {

    protected final Lock lock = new ReentrantLock(); // protects underlying service as the service may be created or destroyed asynchronously
    protected T service;             // null means service is not instantiated
    private UCClient ucClient;     // null means UCClient instance is not created yet
    
    /**
     * Constructor which will store underlying UCCLient and 
     * add this service proxy to that notifier as a listener.
     * @param clientCreationNotifier The one who will create UCClient and notify the listener added to it.
     */
    protected AbstractClientCreationBoundServiceProxy(UCClientCreationNotifier clientCreationNotifier) {
        // If the notifier already holds a client, the service is built now, because the listener
        // added below is only told about clients created later.
        final UCClient notifiersUCClient = clientCreationNotifier.getUCClient();
        if (notifiersUCClient != null) {
        	// This calls an overridable method from the constructor, so subclass fields are not
        	// yet initialised when instantiateService runs here.
        	onClientCreated(notifiersUCClient);    
        }
        // Registering after the eager check means a client created between the two steps is
        // reported through the listener as well.
        clientCreationNotifier.addClientCreationListener(this);
    }

    @Override
    public final void onClientCreated(UCClient ucClient) {
    	// Client and service are swapped together under the lock so readers holding the lock never
    	// see a new client with an old service.
    	lock.lock();
    	try {
            this.ucClient = ucClient;
    		this.service = instantiateService(ucClient);
    	}
    	finally {
    		lock.unlock();
    	}
    }
    
    /**
     * Returns true if a {@link AbstractClientCreationBoundServiceProxy#service service} has been created
     * @return true if {@link AbstractClientCreationBoundServiceProxy#service service} exists.
     */
    protected final boolean isServiceInstantiated() {
        // The field is read once into a local so the null check and hasClient() act on the same
        // object.
        final UCClient currentUCClient = ucClient;
        // All three must hold; a client whose hasClient() is false counts as having no service
        // even when service is non-null.
        return ((service != null) && (currentUCClient != null) && (currentUCClient.hasClient()));
    }
    
    /**
     * Ensures the {@link AbstractClientCreationBoundServiceProxy#service service} exists.
     */
    protected final void ensureServiceExists() {
        if (!isServiceInstantiated()) {
        	// The message takes the class name with a trailing "Proxy" removed, e.g.
        	// "AgentServiceProxy" gives "No AgentService instance available ...".
        	final String name = StringUtil.stripSuffix(getClass().getSimpleName(), "Proxy");
            throw new IllegalStateException("No " + name + " instance available because Client does not exist.");
        }
    }

    @Override
    public String toString() {
    	return ObjectUtil.getObjectIdentity(this);
    }

    /**
     * Constructs service instance of the type for which the underlying proxy is working for.
     * E.g. if the {@link AbstractClientCreationBoundServiceProxy#service underlying service} is a <code>HelloService</code>
     * implementation of this method must return an appropriate instance of <code>HelloService</code>.
     * 
     * @param ucClient An instance of UCClient created for the user.
     * @return An instance of the underlying service.
     */
    protected abstract T instantiateService(UCClient ucClient);
}
