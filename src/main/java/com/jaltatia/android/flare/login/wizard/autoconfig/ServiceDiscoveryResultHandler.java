/*
 * Turns a finished service discovery into a launch of WizardEmailPromptActivity. The completion
 * callback builds an intent carrying the result type, plus extras that depend on that type, and
 * passes it to the activity launcher. The intent builder is static and takes its own context.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

import android.content.Context;
import android.content.Intent;

import com.jaltatia.android.flare.ActivityLauncher;
import com.jaltatia.android.flare.servicediscovery.ServiceDiscoveryCompletionHandler;
import com.jaltatia.android.flare.servicediscovery.result.ServiceDiscoveryResult;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.Serializable;

/** Routes the service-discovery result to the correct activity. */
class ServiceDiscoveryResultHandler implements ServiceDiscoveryCompletionHandler {

    private final Logger log = LoggerFactory.getLogger(getClass());
    private final Context context;
    private final ActivityLauncher activityLauncher;

    public ServiceDiscoveryResultHandler(Context context, ActivityLauncher activityLauncher) {
        // Keeps the application context instead of the one passed in, so the handler does not hold
        // a reference to a shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
        this.activityLauncher = activityLauncher;
    }

    @Override
    public void onServiceDiscoveryCompleted(ServiceDiscoveryResult result) {
        log.debug("onServiceDiscoveryCompleted");

        activityLauncher.launchActivity(createServiceDiscoveryResultIntent(context, result));
    }

    static Intent createServiceDiscoveryResultIntent(Context context, ServiceDiscoveryResult result) {

        ServiceDiscoveryResult.ServiceDiscoveryResultType type = result.getResultType();
        // NEW_TASK is needed to start an activity from a non-activity context such as the
        // application context. SINGLE_TOP delivers the intent to an instance already on top rather
        // than creating another. The result type is attached whichever branch follows.
        Intent intent = new Intent(context, WizardEmailPromptActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .putExtra("service-discovery-code", type);

        // The two special types are tested before isSuccess; a type that matches neither and is
        // not a success carries only the code.
        if (type == ServiceDiscoveryResult.ServiceDiscoveryResultType.CERTIFICATE_UNACCEPTABLE) {
            intent.putExtra("service-discovery-server-name", result.getServerName());

        } else if (type == ServiceDiscoveryResult.ServiceDiscoveryResultType.PROXY_AUTHENTICATION_REQUIRED) {
            intent.putExtra("service-discovery-url", result.getUrl());
            intent.putExtra("service-discovery-proxy-realm", result.getRealm());

        } else if (result.isSuccess()){
            // putExtra needs a Serializable, so the map is cast; a map that is not Serializable
            // fails here with ClassCastException.
            intent.putExtra("service-discovery-map", (Serializable) result.getResultMap());
        }

        return intent;
    }
}
