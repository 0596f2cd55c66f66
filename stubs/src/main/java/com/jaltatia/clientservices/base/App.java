// Stand-in for the client SDK's platform helpers (Java, no native engine): see README.
package com.jaltatia.clientservices.base;

import android.app.Application;
import android.content.Context;

/** The application context the SDK was created with (set by the Client). */
public final class App {
    private static volatile Context context;

    private App() {
    }

    /** Called by the Client when it is created. */
    public static void setContext(Context applicationContext) {
        context = applicationContext == null ? null : applicationContext.getApplicationContext();
    }

    /** The application, or null when the SDK was created with a context that is not one. */
    public static Application get() {
        return context instanceof Application ? (Application) context : null;
    }

    public static Context getContext() {
        return context;
    }
}
