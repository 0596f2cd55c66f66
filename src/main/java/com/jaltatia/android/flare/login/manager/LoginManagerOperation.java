package com.jaltatia.android.flare.login.manager;

import android.os.SystemClock;

import com.jaltatia.android.flare.login.ServiceType;
import com.jaltatia.android.flare.util.SetUtil;

import java.util.EnumSet;
import java.util.Set;

/**
 * One queued login or logout request: its type, the services it targets, whether a user started
 * it, and when it was made.
 */
class LoginManagerOperation {

    private final LoginManagerOperationType type;
    /**
     * An empty set means the operation targets no specific service; toString shows it as "*".
     */
    private final Set<ServiceType> serviceTypes = EnumSet.noneOf(ServiceType.class);
    private final boolean manualAction;
    private long initTime = 0L;

    LoginManagerOperation(final LoginManagerOperationType type, final Set<ServiceType> serviceTypes) {
        this.type = type;
        // A null set is kept as empty, which the services-empty check and toString treat as no
        // specific service.
        if (serviceTypes != null) {
            this.serviceTypes.addAll(serviceTypes);
        }

        recordInitTime();
        // Operations built from a service set are never manual.
        manualAction = false;
    }

    /**
     * Operations built this way start with no services until setServiceTypes is called.
     */
    LoginManagerOperation(final LoginManagerOperationType type, final boolean manualAction) {
        this.type = type;
        this.manualAction = manualAction;
        recordInitTime();
    }

    public LoginManagerOperationType getType() {
        return type;
    }

    public Set<ServiceType> getServiceTypes() {
        // Returns the live internal set, so changes by the caller alter this operation.
        return serviceTypes;
    }

    /**
     * @return <code>true</code> if this operation was triggered by a manual action, <code>false</code> otherwise
     */
    boolean isManualAction() {
        return manualAction;
    }

    /**
     * Replaces rather than merges; a null argument throws after the set has already been cleared.
     */
    public void setServiceTypes(final Set<ServiceType> serviceTypes) {
        this.serviceTypes.clear();
        this.serviceTypes.addAll(serviceTypes);
    }

    /**
     * @return <code>true</code> if this operation does not specify services, <code>false</code> otherwise
     */
    public boolean isServiceTypesEmpty() {
        return serviceTypes.isEmpty();
    }

    /**
     * @param completedServices set of completed services
     * @return <code>true</code> if this operation does not list services, or operation list of services
     * is a subset of <code>completedServices</code>
     */
    public boolean isOperationCompleted(final Set<ServiceType> completedServices) {
        // True when there are no services left over, so an operation with no services counts as
        // completed at once.
        return getIncompleteServices(completedServices).isEmpty();
    }

    /**
     * @param completedServices set of completed services
     * @return difference of operation's services and services specified by <code>completedServices</code>
     */
    public Set<ServiceType> getIncompleteServices(final Set<ServiceType> completedServices) {
        return SetUtil.setDifference(serviceTypes, completedServices);
    }

    @Override
    public String toString() {
        // Example: a manual login for one service prints as "<LOGIN [SERVICE] manual>".
        StringBuilder sb = new StringBuilder(128);
        sb.append('<');
        sb.append(type);

        if (serviceTypes.isEmpty()) {
            sb.append(" *");
        } else {
            sb.append(' ').append(serviceTypes);
        }

        if (manualAction) {
            sb.append(" manual");
        }

        sb.append('>');
        return sb.toString();
    }

    private void recordInitTime() {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // durations stay right.
        initTime = SystemClock.elapsedRealtime();
    }

    public long getElapsedTimeInMillis() {
        // Zero init time is read as never recorded and gives 0 instead of time since boot.
        return initTime == 0L ? 0L : SystemClock.elapsedRealtime() - initTime;
    }
}
