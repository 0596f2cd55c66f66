/*
 * Shows a bottom sheet offering up to five "new" actions (contact, contact group, group voice
 * call, group video call and group chat) plus a cancel row. newInstance packs five flags into the
 * arguments, onCreate copies them into fields, and onViewCreated uses them to set each row's
 * visibility before expanding the sheet. onAttach takes the listener from the target fragment, so
 * the caller must set a target fragment that implements OnContactsNewActionsDialogClickListener
 * before the sheet is shown. Each click is forwarded to that listener and then closes the sheet.
 * ButterKnife binds the rows in onCreateView and they are unbound in onDestroyView.
 */
package com.jaltatia.android.flare.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ContactsNewActionsDialogFragment extends BottomSheetDialogFragment {
    /**
     * Argument keys written by newInstance and read back by onCreate, so both sides must use the
     * same constants.
     */
    private static final String CAN_CREATE_CONTACT_EXTRA = "CAN_CREATE_CONTACT_EXTRA";
    private static final String CAN_CREATE_CONTACT_GROUP_EXTRA = "CAN_CREATE_CONTACT_GROUP_EXTRA";
    private static final String CAN_CREATE_VOICE_CALL = "CAN_CREATE_VOICE_CALL";
    private static final String CAN_CREATE_VIDEO_CALL = "CAN_CREATE_VIDEO_CALL";
    private static final String CAN_CREATE_GROUP_CHAT = "CAN_CREATE_GROUP_CHAT";
    public static final String CONTACTS_NEW_ACTION_OPTIONS_DIALOG_FRAGMENT_TAG = "CONTACTS_NEW_ACTION_OPTIONS_DIALOG_FRAGMENT_TAG";

    /**
     * The bound views are protected rather than private because the generated binder assigns them
     * directly from the same package.
     */
    @BindView(R.id.contact_action_new_contact)
    protected View newContact;

    @BindView(R.id.contact_action_new_contact_group)
    protected View newContactGroup;

    @BindView(R.id.contact_action_new_group_voice_call)
    protected View newVoiceCall;

    @BindView(R.id.contact_action_new_group_video_call)
    protected View newVideoCall;

    @BindView(R.id.contact_action_new_group_chat)
    protected View newGroupChat;

    /**
     * Set in onAttach and cleared in onDestroyView; every click handler dereferences it.
     */
    private OnContactsNewActionsDialogClickListener listener;
    private Unbinder unbinder;

    /**
     * These default to false, so if the fragment has no arguments every action row is treated as
     * unavailable.
     */
    private boolean canCreateContact;
    private boolean canCreateContactGroup;
    private boolean canCreateVoiceCall;
    private boolean canCreateVideoCall;
    private boolean canCreateGroupChat;

    public static ContactsNewActionsDialogFragment newInstance(
            boolean canCreateContact,
            boolean canCreateContactGroup,
            boolean canCreateVoiceCall,
            boolean canCreateVideoCall,
            boolean canCreateGroupChat
    ) {
        ContactsNewActionsDialogFragment fragment = new ContactsNewActionsDialogFragment();

        // The capacity of 5 matches the five flags stored below.
        Bundle args = new Bundle(5);
        args.putBoolean(CAN_CREATE_CONTACT_EXTRA, canCreateContact);
        args.putBoolean(CAN_CREATE_CONTACT_GROUP_EXTRA, canCreateContactGroup);
        args.putBoolean(CAN_CREATE_VOICE_CALL, canCreateVoiceCall);
        args.putBoolean(CAN_CREATE_VIDEO_CALL, canCreateVideoCall);
        args.putBoolean(CAN_CREATE_GROUP_CHAT, canCreateGroupChat);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // instanceof is false for null, so a missing target fragment also throws here, not only
        // one of the wrong type.
        Fragment targetFragment = getTargetFragment();
        if (targetFragment instanceof OnContactsNewActionsDialogClickListener) {
            listener = (OnContactsNewActionsDialogClickListener) targetFragment;
        } else {
            throw new RuntimeException(targetFragment + " must implement OnContactsNewActionsDialogClickListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If args is null the flags keep their false defaults.
        Bundle args = getArguments();
        if (args != null) {
            canCreateContact = args.getBoolean(CAN_CREATE_CONTACT_EXTRA);
            canCreateContactGroup = args.getBoolean(CAN_CREATE_CONTACT_GROUP_EXTRA);
            canCreateVoiceCall = args.getBoolean(CAN_CREATE_VOICE_CALL);
            canCreateVideoCall = args.getBoolean(CAN_CREATE_VIDEO_CALL);
            canCreateGroupChat = args.getBoolean(CAN_CREATE_GROUP_CHAT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_new_actions, container, false);
        // The returned Unbinder is kept so onDestroyView can release the views and click listeners
        // bound here.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The row visibilities depend on the flags that onCreate has already filled in, which is
        // why this runs in onViewCreated.
        newContact.setVisibility(ViewUtil.visibleOrGone(canCreateContact));
        newContactGroup.setVisibility(ViewUtil.visibleOrGone(canCreateContactGroup));
        newVoiceCall.setVisibility(ViewUtil.visibleOrGone(canCreateVoiceCall));
        newVideoCall.setVisibility(ViewUtil.visibleOrGone(canCreateVideoCall));
        newGroupChat.setVisibility(ViewUtil.visibleOrGone(canCreateGroupChat));

        // expand the bottom sheet fully once it has been laid out
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> BottomSheetBehavior.from((View) view.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding clears the view fields and removes the click listeners, so none of the
        // handlers below can fire after this point.
        unbinder.unbind();
        listener = null;
    }

    @OnClick(R.id.contact_action_new_contact)
    protected void onNewContactClicked() {
        // Each handler notifies the listener first and then dismisses, so the listener runs while
        // the sheet is still attached.
        listener.onNewContactClicked();
        dismiss();
    }

    @OnClick(R.id.contact_action_new_contact_group)
    protected void onNewContactGroupClicked() {
        listener.onNewContactGroupClicked();
        dismiss();
    }

    @OnClick(R.id.contact_action_new_group_voice_call)
    protected void onNewGroupVoiceCallClicked() {
        listener.onNewGroupVoiceCallClicked();
        dismiss();
    }

    @OnClick(R.id.contact_action_new_group_video_call)
    protected void onNewGroupVideoCallClicked() {
        listener.onNewGroupVideoCallClicked();
        dismiss();
    }

    @OnClick(R.id.contact_action_new_group_chat)
    protected void onNewGroupChatClicked() {
        listener.onNewGroupChatClicked();
        dismiss();
    }

    @OnClick(R.id.contact_action_cancel)
    protected void onCancelClicked() {
        // Cancel is reported through onGroupMoreActionsCancelClicked before the sheet closes.
        listener.onGroupMoreActionsCancelClicked();
        dismiss();
    }

    /**
     * Implemented by the target fragment; each method matches one row of the sheet.
     */
    public interface OnContactsNewActionsDialogClickListener {
        void onNewContactClicked();
        void onNewContactGroupClicked();
        void onNewGroupVoiceCallClicked();
        void onNewGroupVideoCallClicked();
        void onNewGroupChatClicked();
        void onGroupMoreActionsCancelClicked();
    }
}
