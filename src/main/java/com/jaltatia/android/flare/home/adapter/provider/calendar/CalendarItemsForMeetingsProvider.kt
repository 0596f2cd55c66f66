/*
 * Keeps the meetings list for the home screen. Each repository update is copied, posted to the
 * main thread, and rebuilt into two position-keyed maps, one for day headers and one for meetings,
 * that share a single index space. Count and position reads use a reentrant lock that the rebuild
 * also holds, and listeners are told after each rebuild. Until the first posted rebuild runs,
 * iteration yields a single loading placeholder.
 */
package com.jaltatia.android.flare.home.adapter.provider.calendar

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.SparseArray

import androidx.core.util.valueIterator

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.calendar.mgr.CalendarAvailabilityProvider
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsRepository
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsUpdateListener
import com.jaltatia.android.flare.calendar.mgr.CalendarItemsUpdateNotifier
import com.jaltatia.android.flare.calendar.model.CalendarItem
import com.jaltatia.android.flare.home.adapter.item.HomeListItem
import com.jaltatia.android.flare.injection.ApplicationResources

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.locks.ReentrantLock

import javax.inject.Inject

import kotlin.concurrent.withLock
import kotlin.sequences.asSequence
import kotlin.sequences.contains

class CalendarItemsForMeetingsProvider @Inject constructor(
	@ApplicationResources private val resources: Resources,
    private val calendarAvailabilityProvider: CalendarAvailabilityProvider
) : CalendarItemsProvider, CalendarItemsUpdateListener {
	
	private val calendarItemsProviderUpdateListeners = CopyOnWriteArraySet<CalendarItemsProviderUpdateListener>()
	private val calendarItems = CopyOnWriteArrayList<CalendarItem>()
	/**
	 * Keyed by list position. Together with headerMap, its keys cover 0 until getWeekItemsCount
	 * without overlap.
	 */
	private val calendarMap = SparseArray<CalendarItem>()
	private val headerMap = SparseArray<String>()
	private val calendarItemsLock = ReentrantLock()
	
	private val handler = Handler(Looper.getMainLooper())
	
	init {
		calendarItems.add(produceLoadingPlaceholder())
	}
	
	/**
	 * Runs after construction through method injection. It registers for later updates before
	 * loading the current items, and because loading only posts work, the items appear on a later
	 * main-thread pass.
	 */
	@Inject
	protected fun setUp(calendarItemsRepository: CalendarItemsRepository, notifier: CalendarItemsUpdateNotifier) {
        notifier.addListener(this)
		onCalendarItemsUpdated(calendarItemsRepository.calendarItemsToDisplay)
	}
	
	override fun iterator(): MutableIterator<CalendarItem> = calendarItems.iterator()
	
	override fun getItemAt(position: Int): CalendarItem {
		return CalendarItem(HomeListItem.ItemType.EMPTY_PLACEHOLDER)
	}
	
	/**
	 * For items dated today, today and tomorrow, this is 2 headers plus 3 meetings, giving 5.
	 */
	override fun getWeekItemsCount(): Int = calendarItemsLock.withLock {
		headerMap.size() + calendarMap.size()
	}

	override fun getWeekItemAt(position: Int): CalendarItem? = calendarItemsLock.withLock {
		calendarMap[position]
	}
	
	override fun getItemsCount(): Int = 0
	
	fun getHeaderItemAt(position: Int): String? = calendarItemsLock.withLock {
		headerMap[position]
	}
	
	private fun produceLoadingPlaceholder(): CalendarItem = CalendarItem(HomeListItem.ItemType.LOADING)
	
	override fun onCalendarItemsUpdated(items: List<CalendarItem>) {
		updateItems(items)
	}
	
	override fun onClickToJoinInformationUpdated() {
		//do nothing
	}
	
	private fun updateItems(items: List<CalendarItem>) {
		// Copied so that changes the caller makes to its list after this call do not reach the
		// posted rebuild.
		val list = ArrayList<CalendarItem>(items)
		handler.post {
			resetWeekItems(list)
		}
	}
	
	/**
	 * Clears everything, including the loading placeholder, and rebuilds under the lock. The lock
	 * is reentrant, so setCalendarItems can take it again. Listeners are called while the lock is
	 * still held.
	 */
	private fun resetWeekItems(items: List<CalendarItem>) = calendarItemsLock.withLock {
		calendarItems.clear()
		calendarMap.clear()
		headerMap.clear()
		setCalendarItems(items)
		broadcastCalendarProviderWeekItemsUpdated()
	}
	
	private fun setCalendarItems(items: List<CalendarItem>) = calendarItemsLock.withLock {
		calendarItems.addAll(items)
		
		// With no items, position 0 holds one placeholder and there is no header. It is a prompt
		// to pick a calendar when none is selected, and an empty-list placeholder otherwise.
		if (calendarItems.isEmpty()) {
			if (calendarAvailabilityProvider.isCalendarAvailabilityItemsUnselected()) {
				calendarMap.put(0, CalendarItem(HomeListItem.ItemType.SELECT_A_CALENDAR_PLACEHOLDER))
			} else {
				calendarMap.put(0, CalendarItem(HomeListItem.ItemType.EMPTY_PLACEHOLDER))
			}
		} else {
			addCalendarItemsToMap(items)
		}
	}
	
	private fun addCalendarItemsToMap(items: List<CalendarItem>) {
		// Today and tomorrow are formatted with the same pattern as item dates, so matching
		// compares formatted strings at whatever granularity the pattern has.
		val sdf = SimpleDateFormat(resources.getString(R.string.date_format_meetings_item), Locale.getDefault())
		val calendar: Calendar = Calendar.getInstance()
		val today: String = sdf.format(calendar.time)
		calendar.add(Calendar.DAY_OF_YEAR, 1)
		val tomorrow: String = sdf.format(calendar.time)
		
		// i is the next free position, shared by both maps. For A and B today and C tomorrow, this
		// gives header Today at 0, A at 1, B at 2, header Tomorrow at 3 and C at 4.
		var i = 0
		for (item in items) {
			val resultDate: String = getResultDate(item, sdf, today, tomorrow)
			
			// A header is added only for the first item of each formatted date. Items are taken in
			// the given order, so a date's items sit under one header only when the list is
			// ordered by date.
			if (headerMap.indexOfValue(resultDate) < 0 && !dateAlreadyExists(headerMap, resultDate)) {
				headerMap.put(i, resultDate)
				i++
			}
			
			calendarMap.put(i, item)
			i++
		}
	}
	
	
	private fun dateAlreadyExists(headerMap: SparseArray<String>, resultDate: String): Boolean {
		return headerMap.valueIterator().asSequence().contains(resultDate)
	}
	
	private fun getResultDate(item: CalendarItem, sdf: SimpleDateFormat, today: String, tomorrow: String): String {
		// The item's begin is read as epoch milliseconds. The Today and Tomorrow labels replace
		// the formatted date only on an exact string match.
		var resultDate: String = sdf.format(Date(item.begin))
		resultDate = when (resultDate) {
			today -> {
				"Today"
			}
			tomorrow -> {
				"Tomorrow"
			}
			else -> {
				resultDate
			}
		}
		return resultDate
	}
	
	/**
	 * True when a header, not a meeting, sits at this position.
	 */
	fun isHeaderLocation(position: Int): Boolean = headerMap.indexOfKey(position) > -1
	
	override fun addListener(listener: CalendarItemsProviderUpdateListener) {
		calendarItemsProviderUpdateListeners.add(listener)
	}
	
	override fun removeListener(listener: CalendarItemsProviderUpdateListener) {
		calendarItemsProviderUpdateListeners.remove(listener)
	}
	
	private fun broadcastCalendarProviderWeekItemsUpdated() {
		// The copy-on-write set lets listeners add or remove themselves during this loop without
		// affecting it.
		for (listener in calendarItemsProviderUpdateListeners) {
			listener.onCalendarProviderWeekItemsUpdated()
		}
	}
}
