package com.jaltatia.android.flare;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.jaltatia.android.flare.permissions.AbstractPermissionsActivity;
import com.jaltatia.clientservices.uccl.UCClientLibrary;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: the tests of one run share a JVM, where a phone starts each run in a new process.
 * This clears the process-wide state the start path keeps in statics (the client library's one
 * client, the "optional permissions asked in this process" flag), as a new process would have it,
 * and creates the manifest's content providers as Android does for a new process.
 */
public final class FreshProcess {
    private FreshProcess() {}

    public static void reset() throws ReflectiveOperationException {
        Field client = UCClientLibrary.class.getDeclaredField("clientProxy");
        client.setAccessible(true);
        client.set(null, null);
        AbstractPermissionsActivity.optionalsPermissionAsked = false;
    }

    /**
     * What Android does for a new process before its first activity starts: it creates every
     * provider the manifest declares (androidx.lifecycle.ProcessLifecycleOwnerInitializer among them).
     */
    public static void createProviders() throws ReflectiveOperationException {
        ProviderInfo[] providers;
        try {
            providers = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }
}
