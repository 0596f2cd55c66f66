/*
 * Creates a MyMeetingsBinder for an activity; implementations supply its other dependencies.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import androidx.fragment.app.FragmentActivity;

public interface MyMeetingsBinderFactory {

    MyMeetingsBinder createMyMeetingsBinder(FragmentActivity fragmentActivity);

}
