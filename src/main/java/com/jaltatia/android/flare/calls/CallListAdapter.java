package com.jaltatia.android.flare.calls;

import android.view.View;
import android.widget.ListAdapter;

import com.jaltatia.android.flare.injection.Destroyable;
import com.jaltatia.android.flare.voip.session.VoipSession;

/**
 * Extends Destroyable, so each owner must destroy an adapter once it is done with it.
 */
public interface CallListAdapter extends ListAdapter, Destroyable {

	/**
	 * Narrows the return type of ListAdapter.getItem so callers get a CallListItem without
	 * casting.
	 */
	@Override
	CallListItem getItem(int position);

	/**
	 * Broadcasts data set change event, which causes ListView containing this CallListAdapter instance to be updated.
	 */
	void broadcastDataSetChange();

	/**
	 * Updates call timer duration. This method is designated to alter state of all or some {@link CallListItem} contained in this adapter,
	 * which has an impact on duration of call they carry (duration is displayed for call specified in {@link CallListItem},
	 * but those durations need to be updated.
	 */
	void updateCallTimer();

	/**
	 * Setup primarySecondaryText based on defaults and BLA
	 */
	void setupPrimarySecondaryText(View view, VoipSession session);
}
