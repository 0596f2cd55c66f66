/*
 * Single no-argument callback: listeners learn that something changed, not what.
 */
package com.jaltatia.android.flare.multimediamessaging.model;

public interface ConversationCollectionChangedListener {
    void onCollectionChanged();
}
