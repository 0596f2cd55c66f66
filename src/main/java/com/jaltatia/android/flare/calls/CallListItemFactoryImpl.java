/*
 * Stateless singleton that wraps each Call in a new VoipCallListItem. It narrows the interface's
 * return type to VoipCallListItem.
 */
package com.jaltatia.android.flare.calls;

import com.jaltatia.clientservices.call.Call;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class CallListItemFactoryImpl implements CallListItemFactory {

	@Inject
	public CallListItemFactoryImpl() {
	}

	/**** API of CallListItemFactory ***/

	@Override
	public VoipCallListItem createCallListItem(Call call) {
		return new VoipCallListItem(call);
	}
}
