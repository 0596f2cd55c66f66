package com.jaltatia.android.flare.ews.util;

import android.content.SharedPreferences;

import com.jaltatia.clientservices.credentials.UserCredential;

import java.util.Calendar;

import okhttp3.Credentials;

public final class EwsUtil {

    private EwsUtil(){
        // static usage only
    }

    /**
     * @return Domain used to query the EWS server, retrieved from the shared preferences.
     */
    public static String getEwsDomain(SharedPreferences preferences){
        // Returns null when the domain preference is unset. getUPN then appends the text "null" to
        // unqualified names.
        return preferences.getString("prefs_ews_domain", null);
    }

    /**
     * Result is milliseconds until 00:02:00 the next day. For example, from 23:00:00 the delay is
     * 3,720,000 (1 h 2 min); from 00:01:00 it is nearly 24 hours, not one minute.
     */
    public static long getDelayForNightlyRefresh() {
        // Start at 12:02:00 am the next day
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        // Adding one to DAY_OF_WEEK moves forward one day, rolling over month and year boundaries.
        // Across a DST change the delay may be an hour off 24 h.
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 2);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() - currentTimeMillis;
    }


    /**
     * Generate the User Principal name for the user
     * Format is: my.extension@my.domain
     */
    public static String getUPN(SharedPreferences preferences, String userName){
        String ewsDomain = getEwsDomain(preferences);
        return getUPN(userName, ewsDomain);
    }

    public static String getUPN(String userName, String ewsDomain){
        // Any "@" counts as already qualified, so the domain is never appended twice; a null
        // userName throws.
        if (userName.contains("@")){
            return userName;    // already qualified
        }
        return userName + "@" + ewsDomain;
    }

    public static String getEncodedEmailAndPassword(UserCredential credential, String ewsDomain) {
        // Produces a Basic authorization header value for the qualified name and password.
        return Credentials.basic(EwsUtil.getUPN(credential.getUsername(), ewsDomain), credential.getPassword());
    }
}
