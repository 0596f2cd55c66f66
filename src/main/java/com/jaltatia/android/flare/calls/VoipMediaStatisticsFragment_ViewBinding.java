/*
 * Points the fragment's list view and mode radio group at views in its inflated layout, and sets
 * them back to null on unbind.
 */
package com.jaltatia.android.flare.calls;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

/**
 * Holds binding references for {@link VoipMediaStatisticsFragment}.
 */
public class VoipMediaStatisticsFragment_ViewBinding implements Unbinder {
	private VoipMediaStatisticsFragment target;

	public VoipMediaStatisticsFragment_ViewBinding(VoipMediaStatisticsFragment target,
	                                               View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
		// names the field in the message.
		target.listView = Utils.findRequiredViewAsType(source, R.id.voip_statistics_listview,
			"field 'listView'", ListView.class);
		target.radioGroupModes = Utils.findRequiredViewAsType(source, R.id.rg_modes,
			"field 'radioGroupModes'", RadioGroup.class);
	}

	@Override
	public void unbind() {
		VoipMediaStatisticsFragment target = this.target;
		// A second unbind throws, because target was cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.listView = null;
		target.radioGroupModes = null;
	}
}
