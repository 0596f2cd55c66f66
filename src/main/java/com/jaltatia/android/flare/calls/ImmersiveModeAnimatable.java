package com.jaltatia.android.flare.calls;

import android.animation.Animator;

/**
 * Provides access to animators for use in immersive mode transitions
 */
public interface ImmersiveModeAnimatable {

    /**
     * Animator that hides extra views when immersive mode is entered.
     */
    Animator getImmersiveModeExtraHideAnimator();

    /**
     * Animator that brings those views back when immersive mode ends.
     */
    Animator getImmersiveModeExtraRestoreAnimator();
}
