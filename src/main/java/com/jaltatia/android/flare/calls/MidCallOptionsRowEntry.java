/*
 * Pairs one mid-call feature with its display text, which is looked up once from string resources
 * when the entry is built. Equality and hashing use both the text and the feature.
 */
package com.jaltatia.android.flare.calls;

import android.content.Context;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;

import java.util.EnumMap;
import java.util.Map;

/**
 * MidCallOptionsRowEntry represents a row in the mid-call options UI. The class is responsible for resolving the
 * feature name string displayed in the UI.
 */
public class MidCallOptionsRowEntry {
	private final String midCallOption;
	private final VoipFnuManager.MidCallFeature feature;

	/**
	 * Map providing Android string resource IDs for each MidcallFeature.
	 */
	private static final Map<VoipFnuManager.MidCallFeature, Integer> FEATURE_TYPE_STRING_IDS = new EnumMap<>(VoipFnuManager.MidCallFeature.class);

	static {
		FEATURE_TYPE_STRING_IDS.put(VoipFnuManager.MidCallFeature.EXTEND_CALL, R.string.feature_extend_call);
		FEATURE_TYPE_STRING_IDS.put(VoipFnuManager.MidCallFeature.TRANSFER_CALL, R.string.mid_call_transfer);
		FEATURE_TYPE_STRING_IDS.put(VoipFnuManager.MidCallFeature.MERGE_CALL, R.string.mid_call_merge);
	}

	public MidCallOptionsRowEntry(Context context, VoipFnuManager.MidCallFeature feature) {
		// The text is fixed in the given context's locale at construction and does not follow
		// later locale changes.
		this.midCallOption = context.getString(FEATURE_TYPE_STRING_IDS.get(feature));
		this.feature = feature;
	}

	public String getMidCallOption() {
		return midCallOption;
	}

	public VoipFnuManager.MidCallFeature getFeature() {
		return feature;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((midCallOption == null) ? 0 : midCallOption.hashCode());
		result = prime * result + ((feature == null) ? 0 : feature.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MidCallOptionsRowEntry other = (MidCallOptionsRowEntry) obj;
		if (midCallOption == null) {
			if (other.midCallOption != null)
				return false;
		} else if (!midCallOption.equals(other.midCallOption))
			return false;
		// Enum constants are singletons, so comparing by identity is enough.
		if (feature != other.feature)
			return false;
		return true;
	}
}
