/*
 * Full-screen host for ContactPickerListFragment, kept tied to one ongoing call. startActivity
 * packs the origination reason, both call IDs and a transfer target number into the intent and
 * slides the screen up from the bottom. onCreate unpacks them on first creation, adds the fragment
 * and registers a listener on the call of the matching VoipSession. On recreation only the call ID
 * comes back from saved state, since the fragment manager restores the fragment itself. The screen
 * finishes when the call ends or fails, and onDestroy drops the listener.
 */
package com.jaltatia.android.flare.contacts;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallListener;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;

public class ContactPickerListActivity extends CallBannerActivity {

	private final Logger log = LoggerFactory.getLogger(ContactPickerListActivity.class);

	public static final String KEY_EXTRA_PICKER_ORIGINATION_REASON = "KEY_EXTRA_PICKER_ORIGINATION_REASON";
	public static final String KEY_EXTRA_CALL_ID = "KEY_EXTRA_CALL_ID";
	public static final String KEY_EXTRA_TARGET_CALL_ID = "KEY_EXTRA_TARGET_CALL_ID";
	public static final String KEY_EXTRA_TRANSFER_TARGET_NUMBER = "KEY_EXTRA_TRANSFER_TARGET_NUMBER";

	@Inject
	protected VoipSessionProvider voipSessionProvider;

	/**
	 * ID of the call whose end closes this screen. It is saved under "CALL_ID" so the listener can
	 * be reattached after recreation, and it holds CallUtil.NO_CALL_ID when none was given.
	 */
	private int callID;

	public static void startActivity(FragmentActivity parent, ContactPickerListFragment.ContactPickerOriginationReason originationReason,
									 int callId, int targetCallId, String transferTargetNumber) {
		Intent intent = new Intent(parent, ContactPickerListActivity.class);
		// The enum is sent by name and rebuilt with valueOf in onCreate, so both sides must use
		// the same constant names.
		intent.putExtra(KEY_EXTRA_PICKER_ORIGINATION_REASON, originationReason.name());
		intent.putExtra(KEY_EXTRA_CALL_ID, callId);
		intent.putExtra(KEY_EXTRA_TARGET_CALL_ID, targetCallId);
		intent.putExtra(KEY_EXTRA_TRANSFER_TARGET_NUMBER, transferTargetNumber);
		parent.startActivity(intent);
		// Pairs with finish(), which plays the reverse slide-down animation.
		parent.overridePendingTransition(R.anim.view_transition_up_from_bottom, R.anim.no_transition);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_contact_picker_list);

		// The fragment is added only on first creation; after recreation the fragment manager
		// already holds it, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			ContactPickerListFragment.ContactPickerOriginationReason originationReason =
					ContactPickerListFragment.ContactPickerOriginationReason.valueOf(intent.getStringExtra(KEY_EXTRA_PICKER_ORIGINATION_REASON));
			callID = intent.getIntExtra(KEY_EXTRA_CALL_ID, CallUtil.NO_CALL_ID);
			int targetCallID = intent.getIntExtra(KEY_EXTRA_TARGET_CALL_ID, CallUtil.NO_CALL_ID);
			String targetNumber = intent.getStringExtra(KEY_EXTRA_TRANSFER_TARGET_NUMBER);

			addCallListener();

			Fragment contactPickerListFragment = ContactPickerListFragment.newInstance(originationReason, callID, targetCallID, targetNumber);

			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.container, contactPickerListFragment, ContactGroupPickerSelectionFragment.TAG);
			transaction.commit();
		} else {
			// Without a stored call ID there is nothing to listen to, so the screen stays open
			// without being tied to a call.
			callID = savedInstanceState.getInt("CALL_ID", CallUtil.NO_CALL_ID);
			if (callID == CallUtil.NO_CALL_ID) {
				log.warn("No session found!");
			} else {
				addCallListener();
			}
		}
	}

	@Override
	public void finish() {
		super.finish();

		overridePendingTransition(R.anim.no_transition, R.anim.view_transition_down_to_bottom);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The key must match the one read back in onCreate.
		outState.putInt("CALL_ID", callID);
		super.onSaveInstanceState(outState);
	}

	@Override
	public int getDestinationLayoutId() {
		return R.id.contact_picker_list_container;
	}

	/**
	 * Initialised with the instance, before onCreate runs, so addCallListener never registers a
	 * null listener. Both callbacks detach from the call before finishing, so the ended call stops
	 * referencing this activity.
	 */
	private final CallListener callListener = new BaseCallListener() {
		@Override
		public void onCallEnded(Call call, CallEndReason callEndReason) {
			call.removeListener(callListener);
			finish();
		}

		@Override
		public void onCallFailed(Call call, CallException callException) {
			call.removeListener(callListener);
			finish();
		}
	};

	private void addCallListener() {
		// The session is looked up by callID each time. A missing session is only logged, leaving
		// the screen open with nothing to close it on call end.
		final VoipSession session = voipSessionProvider.getVoipSessionByID(callID);
		if (session != null) {
			session.getCall().addListener(callListener);
		} else {
			log.warn("No session found!");
		}
	}

	private void removeCallListener() {
		// Does nothing when the session is already gone, for example after the call ended.
		final VoipSession session = voipSessionProvider.getVoipSessionByID(callID);
		if (session != null) {
			session.getCall().removeListener(callListener);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		removeCallListener();
	}
}
