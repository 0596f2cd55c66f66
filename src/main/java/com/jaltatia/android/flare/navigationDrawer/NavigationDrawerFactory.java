/*
 * Single method that makes a new navigation drawer instance.
 */
package com.jaltatia.android.flare.navigationDrawer;

public interface NavigationDrawerFactory {

    NavigationDrawer createNavigationDrawer();
}
