/*
 * Shows a bottom sheet of group actions (rename, add contact, remove, cancel) for one contact
 * group and reports the chosen action to the fragment set as its target. newInstance packs the
 * group id and three permission flags into arguments, and onCreate unpacks them. onCreateView
 * binds views through ButterKnife, and onViewCreated sets each action row's visibility from its
 * flag. Each click handler forwards to the listener and then dismisses the sheet, while
 * onDestroyView releases the bindings and the listener.
 */
package com.jaltatia.android.flare.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class GroupMoreActionsDialogFragment extends BottomSheetDialogFragment {

    @BindView(R.id.group_edit_name)
    protected View renameGroup;
    @BindView(R.id.group_add_contact)
    protected View addContactToGroup;
    @BindView(R.id.group_remove)
    protected View removeGroup;
    /**
     * Public tag string; the three CAN_* constants are the argument keys for the visibility flags.
     */
    public static final String GROUP_MORE_ACTION_OPTIONS_DIALOG_FRAGMENT_TAG = "GROUP_MORE_ACTION_OPTIONS_DIALOG_FRAGMENT_TAG";
    public static final String CAN_ADD_CONTACT_TO_GROUP_EXTRA = "CAN_ADD_CONTACT_TO_GROUP_EXTRA";
    public static final String CAN_REMOVE_GROUP_EXTRA = "CAN_REMOVE_GROUP_EXTRA";
    public static final String CAN_RENAME_GROUP_EXTRA = "CAN_RENAME_GROUP_EXTRA";

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    private String groupId;
    private boolean canAddContactToGroup;
    private boolean canRemoveGroup;
    private boolean canRenameGroup;

    /**
     * Set in onAttach from the target fragment and cleared in onDestroyView; the click handlers
     * call it without a null check.
     */
    private OnGroupMoreActionsDialogClickListener listener;

    public static GroupMoreActionsDialogFragment newInstance(String groupId, boolean canRenameGroup, boolean canAddContactToGroup, boolean canRemoveGroup) {
        final GroupMoreActionsDialogFragment groupMoreActionsDialogFragment = new GroupMoreActionsDialogFragment();
        // Capacity 4 matches the four entries put below. The group id uses the literal key
        // CONTACT_GROUP_ID_EXTRA, the same literal that onCreate reads back.
        final Bundle extras = new Bundle(4);
        extras.putString("CONTACT_GROUP_ID_EXTRA", groupId);
        extras.putBoolean(CAN_RENAME_GROUP_EXTRA, canRenameGroup);
        extras.putBoolean(CAN_ADD_CONTACT_TO_GROUP_EXTRA, canAddContactToGroup);
        extras.putBoolean(CAN_REMOVE_GROUP_EXTRA, canRemoveGroup);
        groupMoreActionsDialogFragment.setArguments(extras);
        return groupMoreActionsDialogFragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        final Fragment fragment = getTargetFragment();
        // A null target also fails this check. The sheet therefore needs a target fragment
        // implementing the listener before it attaches, or attaching throws.
        if (!(fragment instanceof OnGroupMoreActionsDialogClickListener)) {
            throw new RuntimeException(fragment + " must implement OnGroupMoreActionsDialogClickListener");
        }
        listener = (OnGroupMoreActionsDialogClickListener) fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle attributes = getArguments();
        // Without arguments, groupId stays null and every flag keeps its default of false.
        if (attributes != null) {
            groupId = attributes.getString("CONTACT_GROUP_ID_EXTRA");
            // getBoolean returns false when a key is absent.
            canRenameGroup = attributes.getBoolean(CAN_RENAME_GROUP_EXTRA);
            canAddContactToGroup = attributes.getBoolean(CAN_ADD_CONTACT_TO_GROUP_EXTRA);
            canRemoveGroup = attributes.getBoolean(CAN_REMOVE_GROUP_EXTRA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_contact_group_more_actions, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the bound views exist. Each row's visibility follows its
        // flag through ViewUtil.visibleOrGone, and the cancel row is left as inflated.
        renameGroup.setVisibility(ViewUtil.visibleOrGone(canRenameGroup));
        addContactToGroup.setVisibility(ViewUtil.visibleOrGone(canAddContactToGroup));
        removeGroup.setVisibility(ViewUtil.visibleOrGone(canRemoveGroup));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields and their click listeners; onCreateView binds
        // again if the view is recreated.
        unbinder.unbind();
        listener = null;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.group_edit_name)
    protected void OnEditGroupNameClicked() {
        // The listener is called before dismiss, so the target fragment handles the action while
        // this sheet is still attached.
        listener.onEditGroupNameClicked(groupId);
        dismiss();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.group_add_contact)
    protected void OnAddContactToGroupClicked() {
        listener.onAddContactToGroupClicked(groupId);
        dismiss();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.group_remove)
    protected void OnRemoveGroupClicked() {
        listener.onRemoveGroupClicked(groupId);
        dismiss();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.group_more_cancel)
    protected void OnCancelClicked() {
        // Cancel carries no group id, unlike the three other actions.
        listener.onGroupMoreActionsCancelClicked();
        dismiss();
    }

    public interface OnGroupMoreActionsDialogClickListener {
        void onEditGroupNameClicked(String groupId);

        void onAddContactToGroupClicked(String groupId);

        void onRemoveGroupClicked(String groupId);

        void onGroupMoreActionsCancelClicked();
    }
}
