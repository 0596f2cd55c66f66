/*
 * Singleton that turns a Context into a new CallListAdapterImpl. It passes along eight
 * collaborators that are written onto its fields by injection. Every adapter it creates shares
 * those same injected objects; only the Context differs between calls.
 */
package com.jaltatia.android.flare.calls;

import android.content.Context;

import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class CallListAdapterFactoryImpl implements CallListAdapterFactory {

	@Inject
	protected CallListItemFactory itemFactory;
	@Inject
	protected VoipSessionStartedNotifier voipSessionStartedNotifier;
	@Inject
	protected VoipSessionProvider voipSessionProvider;
	@Inject
	protected BridgeLineManager bridgeLineManager;
	@Inject
	protected ContactFormatter contactFormatter;
	@Inject
	protected VoipFnuManager voipFnuManager;
	@Inject
	protected FeatureStatusChangeNotifier featureStatusChangeNotifier;
	@Inject
	protected CellularCallsObserver cellularCallsObserver;

	/**
	 * The constructor is empty, so all eight fields stay null until the members injector fills
	 * them. createCallListAdapter relies on injection having finished first.
	 */
	@Inject
	public CallListAdapterFactoryImpl() {
	}

	/*** CallListAdapterFactory interface ***/

	@Override
	public CallListAdapter createCallListAdapter(Context context) {
		// Creates a new adapter on every call. Apart from the caller's context, the arguments are
		// the shared injected fields, passed in the order the adapter constructor takes them.
		return new CallListAdapterImpl(
				context,
				itemFactory,
				voipSessionStartedNotifier,
				voipSessionProvider,
				bridgeLineManager,
				contactFormatter,
				voipFnuManager,
				featureStatusChangeNotifier,
				cellularCallsObserver
		);
	}
}
