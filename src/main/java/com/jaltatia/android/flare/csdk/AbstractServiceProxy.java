package com.jaltatia.android.flare.csdk;

import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.clientservices.client.UserCreatedFailureReason;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.common.CapabilityDenialReason;
import com.jaltatia.clientservices.user.User;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A base class for service proxy wrapper class. The wrapper must be driven by a {@link UserFactory user factory}.<br>
 * <br>
 * A generic way to implement a delegator method for the proxied service:<br>
 * <pre>
 * <em>{@literal @Override}</em>
 * public Returned delegateMethod(Argument1 arg1, Argument2 arg2, Argument3 arg3) {
 *     lock.lock();
 *     try {
 *         if (isServiceInstantiated()) {
 *             return service.delegateMethod(arg1, arg2, arg3);
 *         }
 *         // Return something default value.
 *         return returnedDefaultValue;
 *     } finally {
 *         lock.unlock();
 *     }
 * }
 * </pre>
 * or in case when the return value is a capability:
 * <pre>
 * <em>{@literal @Override}</em>
 * public Capability getCapabilityDelegatorMethod(Argument1 arg) {
 *     lock.lock();
 *     try {
 *         ensureServiceExists();
 *         return service.getCapabilityDelegatorMethod(arg);
 *     } finally {
 *         lock.unlock();
 *     }
 * }
 * </pre>
 * or in case when the return value is an indicator of a service's availability:
 * <pre>
 * <em>{@literal @Override}</em>
 * public boolean isMethodAvailable(Argument1 arg) {
 *     lock.lock();
 *     try {
 *         return isServiceInstantiated() && service.isMethodAvailable(arg);
 *     } finally {
 *         lock.unlock();
 *     }
 * }
 * </pre>
 * and for void returning method it is suffice to:
 * <pre>
 * <em>{@literal @Override}</em>
 * public void delegateVoidReturningMethod(Argument1 arg1) {
 *     lock.lock();
 *     try {
 *         ensureServiceExists();
 *         service.delegateVoidReturningMethod(arg1);
 *     } finally {
 *         lock.unlock();
 *     }
 * }
 * </pre>
 * Likewise if a method is about listeners adding and/or removal there is nothing new:
 * <pre>
 * <em>{@literal @Override}</em>
 * public void addListener(Listener listener) {
 *     lock.lock();
 *     try {
 *         if (isServiceInstantiated()) {
 *             service.addListener(listener);
 *         }
 *         listeners.add(listener);
 *     } finally {
 *         lock.unlock();
 *     }
 * }
 * </pre>
 * {@link AbstractServiceProxy} includes toString method which returns the object identity.
 * <p>
 * Lifecycle of a {@link AbstractServiceProxy service} proxy is reflected by the
 * {@link UserStateListener listener} methods implementation.
 * 
 */
abstract class AbstractServiceProxy<T> implements UserStateListener {
    /**
     * Subclass delegators take this lock before touching service, since user creation and removal
     * callbacks swap it from other threads.
     */
    protected final Lock lock = new ReentrantLock(); // protects underlying service as the service may be created or destroyed asynchronously
    protected T service = null;                        // each proxy-specific service implementation holds in this field a ref to the real service.

    protected AbstractServiceProxy(UserFactory userFactory) {
        // The proxy is registered as a user listener at construction, so the service only appears
        // after a later onUserCreated call.
        userFactory.addListener(this);
    }

    protected boolean isServiceInstantiated() {
        // Unlike the client-bound base, only a non-null service is required here.
        return (service != null);
    }

    protected void ensureServiceExists() {
        // Throws IllegalStateException rather than returning a default; callers that must not fail
        // use isServiceInstantiated instead.
        if (service == null) {
        	final String name = StringUtil.stripSuffix(getClass().getSimpleName(), "Proxy");
            throw new IllegalStateException("No " + name + " instance available because User does not exist.");
        }

    }

    /**
     * Capability-returning delegators can use this when no user exists; it reports the denial
     * reason INVALID_STATE.
     */
    protected static Capability getCapabilityForNoUserCase() {
        return new Capability(CapabilityDenialReason.INVALID_STATE);
    }

    /**
     * Gets called when the real service should be instantiated.
     * @param user is a user the service is obtained of has access to.
     */
    protected abstract void instantiateService(User	user);

    /**
     * Does nothing by default. Override this if you want to notify listeners in case the service underneath is
     * unavailable.
     */
    protected void notifyListenersServiceUnavailable() {
    }

    @Override
    public void onUserCreated(User user) {
    	lock.lock();
    	try {
	        // An already created service is kept, so a second onUserCreated does not replace it or
	        // re-add listeners.
	        if (service == null) {
	            instantiateService(user);
	        }
    	}
    	finally {
    		lock.unlock();
    	}
    }

    @Override
    public void onUserBeingRemoved(User user) {
        // do nothing
    }

    @Override
    public void onUserCreationFailure(UserCreatedFailureReason reason) {
    	// do nothing
    }

    @Override
    public void onUserRemoved(User user) {
    	lock.lock();
    	try {
	        // Listeners are told before service is cleared, so they run while the old service is
	        // still referenced and the lock is held.
	        notifyListenersServiceUnavailable();
	        // set the service to null value here so we leave the proxy in consistent state
	        service = null;
    	}
    	finally {
    		lock.unlock();
    	}
    }
    
    @Override
    public String toString() {
    	return ObjectUtil.getObjectIdentity(this);
    }
}
