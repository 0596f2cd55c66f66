/*
 * Shows contact groups in a RecyclerView, one row per group with its name, and reports a tapped
 * row to an optional listener. Each row is inflated from group_list_item. Binding stores the group
 * on the holder and sets the row's name and click handler. The list is stored as passed, not
 * copied, so later changes to it appear only after the caller notifies the adapter.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.contact.ContactGroup;

import java.util.List;

public class ContactGroupsListAdapter extends RecyclerView.Adapter<ContactGroupsListAdapter.ViewHolder> {

    private final List<ContactGroup> contactGroups;
    private final OnContactGroupSelectedListener contactGroupSelectedListener;

    public ContactGroupsListAdapter(List<ContactGroup> contactGroups, OnContactGroupSelectedListener contactGroupSelectedListener) {
        this.contactGroups = contactGroups;
        this.contactGroupSelectedListener = contactGroupSelectedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The group is kept on the holder, and the click lambda reads holder.contactGroup at tap
        // time. A tap therefore reports the group most recently bound to that holder, and a rebind
        // replaces both the group and the listener.
        holder.contactGroup = contactGroups.get(position);
        holder.groupName.setText(contactGroups.get(position).getName());
        holder.itemView.setOnClickListener(l -> {
                // A null listener is allowed; taps are then ignored.
                if (contactGroupSelectedListener != null) {
                    contactGroupSelectedListener.onContactGroupSelected(holder.contactGroup);
                }
        });
    }

    @Override
    public int getItemCount() {
        return contactGroups.size();
    }

    @FunctionalInterface
    public interface OnContactGroupSelectedListener {
        void onContactGroupSelected(ContactGroup contactGroup);
    }

    /**
     * View holder that represents the contact group item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.group_list_group_title)
        protected TextView groupName;
        private ContactGroup contactGroup;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + groupName.getText() + "'";
        }

    }
}
