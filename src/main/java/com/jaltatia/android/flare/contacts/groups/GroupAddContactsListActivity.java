/*
 * Hosts a contact picker for adding contacts to an existing group whose name arrives in the
 * "CONTACT_GROUP_NAME" extra. On a fresh start it clears the shared ContactGroupPickerCache and
 * adds GroupAddContactsListFragment; when that fragment reports Next,
 * GroupAddContactsSelectionActivity opens. An OK result from that screen is passed back to the
 * caller as the selected endpoints plus the group name, and this activity then finishes. The cache
 * is cleared again once the activity is truly finishing, so one picker session's picks do not
 * carry into the next.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactGroupPickerListFragment;
import com.jaltatia.android.flare.contacts.ContactGroupPickerListFragmentCallback;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 选择联系人添加到已有的组
 */

public class GroupAddContactsListActivity extends CallBannerActivity implements ContactGroupPickerListFragmentCallback {
	/**
	 * Shared with the picker fragments, which record picks in it; the fragment reads its count to
	 * build the footer and decide whether Next shows.
	 */
	@Inject
	protected ContactGroupPickerCache contactGroupPickerCache;

	@CallSuper
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_group_picker_list);
		final Intent intent = getIntent();
		// Only on a fresh start; on recreation the fragment manager restores the fragment itself,
		// and the cache is left alone so picks it still holds survive.
		if(savedInstanceState == null){
			contactGroupPickerCache.clearCache();
			Fragment fragment = GroupAddContactsListFragment.newInstance(
					intent.getStringExtra("CONTACT_GROUP_NAME"));
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			// Tagged with ContactGroupPickerListFragment.TAG rather than the fragment's own TAG,
			// so lookups by the shared picker tag find this fragment.
			ft.add(R.id.container, fragment, ContactGroupPickerListFragment.TAG);
			ft.commit();
		}
	}

	/**
	 * pick contacts to group
	 * @param fragment
	 */
	public static void launchActivityForAddToContactGroup(Fragment fragment,String groupName){
		// The group name travels in the extra; a null name reaches the fragment, whose onCreate
		// then skips the group lookup.
		Intent intent = new Intent(fragment.getContext(), GroupAddContactsListActivity.class);
		intent.putExtra("CONTACT_GROUP_NAME",groupName);
		fragment.startActivityForResult(intent, IntentConstants.ADD_CONTACT_TO_GROUP_REQUEST_CODE);
	}
	@Override
	public int getDestinationLayoutId() {
		return R.id.contact_group_picker_list_container;
	}

	@Override
	public void onNextClicked() {
		Intent intent = new Intent(this, GroupAddContactsSelectionActivity.class);
		// The group name is forwarded so the selection step works on the same group.
		intent.putExtra("CONTACT_GROUP_NAME",getIntent().getStringExtra("CONTACT_GROUP_NAME"));
		startActivityForResult(intent, IntentConstants.CONTACT_GROUP_PICKER_SELECTION_REQUEST_CODE);
		// The selection screen slides up from the bottom while this screen stays still.
		overridePendingTransition(R.anim.view_transition_up_from_bottom, R.anim.no_transition);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All three conditions must hold; a cancelled selection or a missing data intent falls
		// through to super and leaves this picker open.
		if (IntentConstants.CONTACT_GROUP_PICKER_SELECTION_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode && data != null) {
			// The endpoints are copied under a different key, "CONTACT_GROUP_CONTACTS", for the
			// caller; the list is null when the selection result lacks that extra.
			ArrayList<String> selectedContacts = data.getStringArrayListExtra("KEY_EXTRA_SELECTED_ENDPOINTS");
			final Intent result = new Intent();
			result.putStringArrayListExtra("CONTACT_GROUP_CONTACTS",selectedContacts);
			// The name is echoed back only when this activity was started with it.
			if (getIntent().hasExtra("CONTACT_GROUP_NAME")) {
				result.putExtra("CONTACT_GROUP_NAME",getIntent().getStringExtra("CONTACT_GROUP_NAME"));
			}
			setResult(Activity.RESULT_OK,result);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isFinishing separates a real exit from a destroy caused by a configuration change, where
		// clearing would drop the user's picks.
		if (isFinishing()) {
			contactGroupPickerCache.clearCache();
		}
	}
}
