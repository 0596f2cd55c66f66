/*
 * Shows the location of one calendar item, chosen by the event id stored in the fragment
 * arguments. When the view is created, it registers for calendar update callbacks, reads the item
 * from the repository and fills a single TextView. Every update reloads the item by id and refills
 * the view on the UI thread. The listener is removed when the view is destroyed. The action bar
 * title is set to the location string on each resume.
 */
package com.jaltatia.android.flare.calendar.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsRepository;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsUpdateListener;
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsUpdateNotifier;
import com.jaltatia.android.flare.calendar.model.CalendarItem;
import com.jaltatia.android.flare.uri.JaltatiaUrisKt;
import com.jaltatia.android.flare.uri.UriHandler;
import com.jaltatia.android.flare.util.ThreadUtil;

import dagger.android.support.AndroidSupportInjection;
import dagger.android.support.DaggerFragment;

import java.util.List;

import javax.inject.Inject;

public class CalendarLocationFragment extends DaggerFragment implements CalendarItemsUpdateListener {
	public static final String TAG = CalendarLocationFragment.class.getSimpleName();

	/**
	 * Read from the arguments on every load. It stays null when the fragment has no arguments.
	 */
	private String eventId;
	/**
	 * Null when the repository lookup returns nothing. In that case populateView leaves the view
	 * unchanged.
	 */
	private CalendarItem calendarItem;
	private Unbinder unbinder;

	/**
	 * Repository needed to fetch details of meeting calendar item from.
	 */
	@Inject protected CalendarItemsRepository calendarItemsRepository;

	/**
	 * Notifier needed to attach a listener to wait for CalendarItemUpdated callback.
	 */
	@Inject protected CalendarItemsUpdateNotifier calendarItemsUpdateNotifier;

	/**
	 * Passed to processJaltatiaUriInText, which uses it when building spans for the URIs found in
	 * the location text.
	 */
	@Inject protected UriHandler uriHandler;


	// Meeting LOCATION
	@BindView(R.id.meeting_location) protected TextView location;

	/**
	 * The key MEETINGS_CALENDAR_EVENT_ID must match the one read in loadCalendarData, or the
	 * fragment would load by a null id.
	 */
	public static CalendarLocationFragment newInstance(String eventId) {
		CalendarLocationFragment calendarLocationFragment = new CalendarLocationFragment();
		Bundle bundle = new Bundle(1);
		bundle.putString("MEETINGS_CALENDAR_EVENT_ID", eventId);
		calendarLocationFragment.setArguments(bundle);
		return calendarLocationFragment;
	}

	@Override
	public void onAttach(Context context) {
		// Injection runs before super.onAttach, so the repository, notifier and URI handler are
		// set before onViewCreated uses them.
		AndroidSupportInjection.inject(this);
		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
						  Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_calendar_location,
				container, false);
		// Kept so onDestroyView can release the bound views.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Registration is paired with removal in onDestroyView, so there is one registration per
		// view lifetime.
		calendarItemsUpdateNotifier.addListener(this);

		// Loading must come first, because populateView only reads the calendarItem field that
		// this step sets.
		loadCalendarData();
		populateView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The cast requires the host activity to be an AppCompatActivity. A missing action bar is
		// simply skipped.
		ActionBar supportActionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setDisplayShowTitleEnabled(true);
			supportActionBar.setDisplayShowCustomEnabled(false);
			supportActionBar.setTitle(R.string.location);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Removing the listener here stops later update callbacks from touching views that unbind
		// is about to clear.
		calendarItemsUpdateNotifier.removeListener(this);
		unbinder.unbind();
	}

	private void loadCalendarData() {
		if (getArguments() != null) {
			eventId = getArguments().getString("MEETINGS_CALENDAR_EVENT_ID");
		}
		calendarItem = calendarItemsRepository.getCalendarItemById(eventId);
	}

	/**
	 * Three outcomes: a null item changes nothing, and an empty or null location hides the view.
	 * Any other text, for example Room 4, makes the view visible with clickable links.
	 */
	private void populateView() {
		if (calendarItem != null) {
			String locationText = calendarItem.getLocation();
			if (TextUtils.isEmpty(locationText)) {
				location.setVisibility(View.GONE);
			} else {
				location.setVisibility(View.VISIBLE);

				// Jaltatia URIs are turned into spans first, then Linkify adds links for web
				// addresses, emails, phone numbers and map addresses in the same text.
				SpannableString text = JaltatiaUrisKt.processJaltatiaUriInText(locationText, uriHandler, getActivity());
				location.setText(text);
				// Without this movement method, the spans set on the text would display but not
				// respond to taps.
				location.setMovementMethod(LinkMovementMethod.getInstance());
				Linkify.addLinks(location, Linkify.ALL);
			}
		}
	}

	/**
	 * The list passed in is ignored. The item is fetched again by id, and the work is handed to
	 * ThreadUtil.runOnUiThread with this fragment, since it changes views.
	 */
	@Override
	public void onCalendarItemsUpdated(final List<CalendarItem> calendarItems) {
		ThreadUtil.runOnUiThread(this, () -> {
			loadCalendarData();
			populateView();
		});
	}

	/**
	 * Left empty because this screen shows only the location and has nothing to refresh for
	 * click-to-join changes.
	 */
	@Override
	public void onClickToJoinInformationUpdated() {
	}

}
