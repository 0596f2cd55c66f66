package com.jaltatia.android.flare;

import com.jaltatia.android.flare.permissions.AbstractPermissionsActivity;
import com.jaltatia.clientservices.uccl.UCClientLibrary;

import java.lang.reflect.Field;

/**
 * Test helper: the tests of one run share a JVM, where a phone starts each run in a new process.
 * This clears the process-wide state the start path keeps in statics (the client library's one
 * client, the "optional permissions asked in this process" flag), as a new process would have it.
 */
final class FreshProcess {
    private FreshProcess() {}

    static void reset() throws ReflectiveOperationException {
        Field client = UCClientLibrary.class.getDeclaredField("clientProxy");
        client.setAccessible(true);
        client.set(null, null);
        AbstractPermissionsActivity.optionalsPermissionAsked = false;
    }
}
