package com.jaltatia.android.flare.home;

import com.jaltatia.android.flare.calls.AbstractDialpadFragment;

/**
 * Implemented by fragments that contain a dialpad, giving access to it through
 * {@link DialpadContainerFragment#getDialpadFragment()}.
 */
public interface DialpadContainerFragment {

    /**
     * Returns the dialpad held by this container.
     */
    AbstractDialpadFragment getDialpadFragment();

}
