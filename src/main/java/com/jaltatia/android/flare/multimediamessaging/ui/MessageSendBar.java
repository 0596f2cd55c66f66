/*
 * Defines the contract for the message input bar that a screen hosting a conversation drives. The
 * host first calls init with the root view, the activity, the conversation id and subject, and an
 * emoji click listener. It then forwards the lifecycle callbacks and activity results. Restorable
 * adds state saving.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.util.Restorable;

public interface MessageSendBar extends Restorable {

    void init(View view, FragmentActivity activity, String conversationId, String conversationDetailsSubject, EmojiAdapter.EmojiPickerItemClickListener emojiPickerItemClickListener);

    void clearData();

    void setSelectedEmojiResource(String selectedEmojiResource);

    void hideEmojiPicker();

    boolean isEmojiPickerVisible();

    boolean isEmojiSelected();

    void sendTextAndAttachment();

    /**
     * Takes the request code, result code and intent exactly as delivered to the host's activity
     * result callback.
     */
    void processIntentResult(int requestCode, int resultCode, Intent data);

    void updateViews();

    void updateSendButton();

    void registerListener(SendMessageBarListener listener);

    void onPause();

    void onResume();

    void onDestroyView();

    void onDestroy();

    void handleMiscFileRequest(Intent data);
}
