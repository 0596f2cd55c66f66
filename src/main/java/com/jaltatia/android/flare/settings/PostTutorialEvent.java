package com.jaltatia.android.flare.settings;

/**
 * Posted on the event bus when the user has gone through the tutorial, so screens can show what
 * follows it.
 */
public class PostTutorialEvent {
}
