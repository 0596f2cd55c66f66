/*
 * Creates a call list adapter bound to a caller-supplied Context.
 */
package com.jaltatia.android.flare.calls;

import android.content.Context;

public interface CallListAdapterFactory {

	CallListAdapter createCallListAdapter(Context context);

}
