/*
 * Builds a MessagesItemsBinder for a given activity.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import androidx.fragment.app.FragmentActivity;

public interface MessagesItemsBinderFactory {

    MessagesItemsBinder createMessagesItemsBinder(FragmentActivity context);

}
