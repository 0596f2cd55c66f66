/*
 * Declares one method that turns a FragmentActivity into a MyMeetingsBinder.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import androidx.fragment.app.FragmentActivity;

public interface PexipMeetingsBinderFactory {

    MyMeetingsBinder createMyMeetingsBinder(FragmentActivity activity);
}
