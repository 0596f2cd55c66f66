/*
 * Connects a ConferenceChatMessageListFragment to its layout and resources through Butter Knife's
 * Utils helpers. The constructor hooks up the message input's editor-action listener and copies
 * one boolean and three strings into fields of the fragment. unbind() removes that listener before
 * handing off to the parent binding.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ConferenceChatMessageListFragment_ViewBinding extends AbstractConferenceChatListFragment_ViewBinding {
    private ConferenceChatMessageListFragment target;

    private View messageInputArea;

    @UiThread
    public ConferenceChatMessageListFragment_ViewBinding(final ConferenceChatMessageListFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.message_input_area, "method 'handleEditorAction'");
        messageInputArea = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // Only the KeyEvent reaches the fragment; the action id and the view are dropped.
                // The returned boolean tells the TextView whether the action was consumed.
                return target.handleEditorAction(p2);
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // Resources are read once here, from the source view's context, and stored directly on the
        // fragment's fields.
        target.twoPane = res.getBoolean(R.bool.twoPane);
        target.ccPublicChat = res.getString(R.string.cc_public_chat);
        target.ccEnterMessageToEveryone = res.getString(R.string.cc_enter_message_to_everyone);
        target.ccEnterPrivateMessageToPlaceholder = res.getString(R.string.cc_enter_private_message_to_placeholder);
    }

    @Override
    public void unbind() {
        // A second unbind() throws because the first one cleared target. The listener is removed
        // before super.unbind(), so the input no longer calls into the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        ((TextView) messageInputArea).setOnEditorActionListener(null);
        messageInputArea = null;

        super.unbind();
    }
}
