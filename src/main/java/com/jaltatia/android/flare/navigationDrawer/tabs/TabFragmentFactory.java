package com.jaltatia.android.flare.navigationDrawer.tabs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer.TabType;

/**
 * Central repository for creating root {@link Fragment} instances for all tabs.
 */
public interface TabFragmentFactory {

    /**
     * Create and return root fragment instance (the first fragment) of the specific tab.
     *
     * @param tabType tab type to create fragment for
     * @return root fragment instance
     */
    @Nullable
    Fragment createRootFragmentForTab(@NonNull TabType tabType);

    /**
     * Check whether the fragment's instance is root fragment created for the tab.
     *
     * @param tabType   tab type to check fragment for
     * @param fragment  fragment to check if it's the root fragment for tab
     * @return true if the fragment is the root fragment for tab, false otherwise
     */
    boolean isRootFragmentForTab(@NonNull TabType tabType, @NonNull Fragment fragment);
}
