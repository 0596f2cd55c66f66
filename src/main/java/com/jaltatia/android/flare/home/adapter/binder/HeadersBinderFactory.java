/*
 * Creates a HeadersBinder tied to a given activity.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import androidx.fragment.app.FragmentActivity;

public interface HeadersBinderFactory {
    HeadersBinder createHeadersBinder(FragmentActivity activity);
}
