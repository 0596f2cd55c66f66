/*
 * Turns a client-services Call into one row item of the call list.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.clientservices.call.Call;

public interface CallListItemFactory {

	CallListItem createCallListItem(Call call);

}
