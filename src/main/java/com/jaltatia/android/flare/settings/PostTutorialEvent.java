package com.jaltatia.android.flare.settings;

/**
 * EventBus event posted when the tutorial has been shown, so the home screen can show its
 * post-tutorial hint.
 */
public class PostTutorialEvent {
}
