/*
 * Fills the injected RecentsManager with made-up call log entries for demos. addFakeCallLogs makes
 * a random number of entries at random recent times, and addSpecificFakeCallLogs makes twelve at
 * fixed offsets around now. Each batch is sorted oldest first and then handed item by item to
 * recentsManager, which must already be injected. All fields other than the time come from the
 * shared RANDOM and PseudoRandomUtil.
 */
package com.jaltatia.android.flare.devtools;

import android.telephony.PhoneNumberUtils;

import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.util.PseudoRandomUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.CallLogResult;
import com.jaltatia.onex.hss.shared.enums.CallLogType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates N random history logs for demo purposes.
 */
@Singleton
public class FakeHistory {

    private final Logger log = LoggerFactory.getLogger(FakeHistory.class);

    /**
     * Orders items ascending by getTime(), so a sorted batch starts with its oldest entry.
     */
    private static final Comparator<RecentsItem> CALL_LOGS_COMPARATOR = new Comparator<RecentsItem>() {
        @Override
        public int compare(RecentsItem recentsItem, RecentsItem anotherRecentsItem) {
            return recentsItem.getTime().compareTo(anotherRecentsItem.getTime());
        }
    };

    private static final int MAX_CALL_LOGS = 30;
    private static final int MAX_AGE_IN_DAYS = 45;
    private static final int MAX_DURATION = 300;
    /**
     * One unseeded generator shared by all the static helpers, so each run produces different
     * data.
     */
    private static final Random RANDOM = new Random();
    private static final int HOURS_PER_DAY = 24;
    private static final int MINUTES_PER_HOUR = 60;

    /**
     * Null until injection. Both add methods call it, so an instance made with plain new throws
     * NullPointerException.
     */
    @Inject protected RecentsManager recentsManager;

    @Inject
    public FakeHistory() {
    }

    /**
     * Adds random entries in the Recents list for demo purposes.
     */
    public void addFakeCallLogs() {

        // nextInt(30) yields 0 to 29. On 0 nothing is added and the log reports 0.
        int count = RANDOM.nextInt(MAX_CALL_LOGS);

        List<RecentsItem> recentsCalls = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            recentsCalls.add(createFakeRecentsItem());
        }

        // Sorting before the add loop means recentsManager receives the entries oldest first.
        Collections.sort(recentsCalls, CALL_LOGS_COMPARATOR);

        for (RecentsItem item : recentsCalls) {
            recentsManager.add(item);
        }

        log.debug("Added {} fake call history logs to Recents.", count);
    }

    /**
     * Offsets build up on one calendar: +24h, then from now +15s, +1m15s, -1m45s, -1h1m45s,
     * -25h1m45s and -73h1m45s. Starting from now again come -24h and -72h, then one month earlier,
     * four months earlier, and a year before that. The first three entries lie in the future.
     */
    public void addSpecificFakeCallLogs() {
        List<RecentsItem> logs = new ArrayList<>();
        GregorianCalendar calendar = new GregorianCalendar();
        Date now = calendar.getTime();

        calendar.add(Calendar.HOUR, 24);
        logs.add(createFakeRecentsItem(calendar));

        // The reset is needed because each add changes the calendar in place. Earlier items keep
        // their times because createFakeRecentsItem copies the time out with getTime().
        calendar.setTime(now);
        calendar.add(Calendar.SECOND, 15);
        logs.add(createFakeRecentsItem(calendar));
        calendar.add(Calendar.MINUTE, 1);
        logs.add(createFakeRecentsItem(calendar));
        calendar.add(Calendar.MINUTE, -3);
        logs.add(createFakeRecentsItem(calendar));
        calendar.add(Calendar.HOUR, -1);
        logs.add(createFakeRecentsItem(calendar));
        calendar.add(Calendar.HOUR, -24);
        logs.add(createFakeRecentsItem(calendar));
        calendar.add(Calendar.HOUR, -48);
        logs.add(createFakeRecentsItem(calendar));


        calendar.setTime(now);
        calendar.add(Calendar.HOUR, -24);
        logs.add(createFakeRecentsItem(calendar));
        calendar.add(Calendar.HOUR, -48);
        logs.add(createFakeRecentsItem(calendar));


        calendar.add(Calendar.MONTH, -1);
        logs.add(createFakeRecentsItem(calendar));
        calendar.add(Calendar.MONTH, -3);
        logs.add(createFakeRecentsItem(calendar));
        calendar.add(Calendar.YEAR, -1);
        logs.add(createFakeRecentsItem(calendar));


        Collections.sort(logs, CALL_LOGS_COMPARATOR);

        for (RecentsItem item : logs) {
            recentsManager.add(item);
        }


    }

    /**
     * Type, result, duration and both numbers are random. The display name is the formatted remote
     * number for INCOMING calls and the formatted own number for any other type.
     */
    private static RecentsItem createFakeRecentsItem() {

        CallLogType type = PseudoRandomUtil.randomEnum(CallLogType.class);

        String myNumber = makeRandomPhoneNumber();
        String remoteNumber = makeRandomPhoneNumber();

        String displayName = PhoneNumberUtils.formatNumber(type == CallLogType.INCOMING
                                                                   ? remoteNumber
                                                                   : myNumber);

        return new RecentsItem(
                makeRandomDate().getTime(),
                PseudoRandomUtil.randomEnum(CallLogResult.class),
                    type,
                RANDOM.nextInt(MAX_DURATION),
                myNumber,
                remoteNumber,
                displayName);
    }

    /**
     * Same as the no-argument version, except the time is read from the caller's calendar at this
     * moment, so the caller can keep moving the calendar afterwards.
     */
    private static RecentsItem createFakeRecentsItem(Calendar calendar) {

        CallLogType type = PseudoRandomUtil.randomEnum(CallLogType.class);

        String myNumber = makeRandomPhoneNumber();
        String remoteNumber = makeRandomPhoneNumber();

        String displayName = PhoneNumberUtils.formatNumber(type == CallLogType.INCOMING
                                                                   ? remoteNumber
                                                                   : myNumber);

        return new RecentsItem(
                calendar.getTime(),
                PseudoRandomUtil.randomEnum(CallLogResult.class),
                type,
                RANDOM.nextInt(MAX_DURATION),
                myNumber,
                remoteNumber,
                displayName);
    }

    /**
     * Builds an 11-character string: '1', then a digit from 2 to 9 (nextInt(8) gives 0 to 7, plus
     * '2'), then nine digits from randomDigit.
     */
    private static String makeRandomPhoneNumber() {
        StringBuilder phoneNumber = new StringBuilder(11);
        phoneNumber.append('1');
        phoneNumber.append((char) (RANDOM.nextInt(8) + '2'));
        for (int i = 0; i < 9; i++) {
            phoneNumber.append(randomDigit());
        }
        return phoneNumber.toString();
    }

    private static char randomDigit() {
        // nextInt(10) plus '0' gives a character from '0' to '9'.
        return (char) (RANDOM.nextInt(10) + '0');
    }

    /**
     * Goes back 0 to 44 days, then sets the hour to 0–22 and the minute to 0–58, since both bounds
     * subtract one. Seconds stay as they were. With a day offset of 0 the time can be later than
     * now: at 10:00, an hour of 22 lands twelve hours ahead.
     */
    private static Calendar makeRandomDate() {
        GregorianCalendar date = new GregorianCalendar();
        date.add(Calendar.DATE, -RANDOM.nextInt(MAX_AGE_IN_DAYS));
        date.set(Calendar.HOUR_OF_DAY, RANDOM.nextInt(HOURS_PER_DAY - 1));
        date.set(Calendar.MINUTE, RANDOM.nextInt(MINUTES_PER_HOUR - 1));
        return date;
    }
}
