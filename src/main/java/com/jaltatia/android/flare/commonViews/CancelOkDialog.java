package com.jaltatia.android.flare.commonViews;

import android.app.Activity;
import android.os.Bundle;

/**
 * Implementation of OK/Cancel AlertDialog which has the same parent and
 * target fragment.
 */
public class CancelOkDialog extends AbstractCancelOkDialog {

	/**
	 * Create new instance of this class.
	 * 
	 * @param message
	 *            The String resource ID with message to be displayed.
	 * @return new instance of this class
	 */
	public static CancelOkDialog newInstance(int message) {
		CancelOkDialog instance = new CancelOkDialog();
		Bundle args = new Bundle();
		// The "message_key" name must match the key the base dialog reads back.
		args.putInt("message_key", message);
		instance.setArguments(args);
		return instance;
	}

	@Override
	protected void handleOKResult() {
		sendResultToTargetFragment(Activity.RESULT_OK);
	}

	@Override
	protected void handleCancelResult() {
		sendResultToTargetFragment(Activity.RESULT_CANCELED);
	}

	/**
	 * Send the provided callback result back to the fragment that
	 * instantiated this class.
	 * @param result The result code of the callback
	 */
	private void sendResultToTargetFragment(int result) {
		// Requires setTargetFragment to have been called and the dialog to be attached to an
		// activity; otherwise this call dereferences null. The activity's intent is passed as the
		// result data.
		getTargetFragment().onActivityResult(getTargetRequestCode(),
				result, getActivity().getIntent());
	}
}
