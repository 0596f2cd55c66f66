/*
 * Declares what a message send bar must support beyond the Restorable contract it extends: setup,
 * data clearing, listener registration, activity results, lifecycle callbacks and refreshing its
 * views.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jaltatia.android.flare.util.Restorable;

public interface MessageSendBar extends Restorable {

    /**
     * Binds the bar to its root view, host activity, conversation id and address, all marked
     * non-null.
     */
    void init(@NonNull View view, @NonNull FragmentActivity activity, @NonNull String conversationId, @NonNull String address);

    void clearData();

    void registerListener(SendMessageBarListener listener);

    void processIntentResult(final int requestCode, final int resultCode, final Intent data);

    void onDestroyView();

    void onPause();

    void onResume();

    void onDestroy();

    void handleMiscFileRequest(Intent intent);

    void updateSendButton();

    void updateViews();
}
