package com.jaltatia.android.flare.util;

import android.content.res.Resources;
import android.view.View;

import java.util.ArrayList;

/**
 * Utility for working with Android resources.
 */
public final class ResourcesUtil {

    private ResourcesUtil() {
        // Deny instantiation.
    }

    /**
     * @return a canonicalish resource name that includes the package and
     * the resource type, starting from a resource ID.
     * <p>
     * In some ways, this is the opposite of
     * {@link Resources#getIdentifier(String, String, String)}.
     *
     * @return a string like: {@code #7F0E1234 com.jaltatia.flare:string/some_name}
     */
    public static String getResourceName(Resources resources, int resourceId) {
        // View.NO_ID is -1, so an unset ID yields an empty string rather than "#ffffffff".
        if (resourceId == View.NO_ID) {
            return "";
        }
        StringBuilder fullName = new StringBuilder(128);
        fullName.append('#').append(Integer.toHexString(resourceId));
        // A negative ID has its top bit set and is not looked up; an ID whose top byte is zero has
        // no package and cannot be resolved, so only the hex form is emitted.
        if (resourceId > 0 && resourceHasPackage(resourceId)) {
            // If any lookup throws, the partial text appended so far (for example "#7f0e1234
            // app:") is kept in the result.
            try {
                fullName.append(' ');
                fullName.append(getResourcePackageName(resources, resourceId));
                fullName.append(':');
                fullName.append(resources.getResourceTypeName(resourceId));
                fullName.append('/');
                fullName.append(resources.getResourceEntryName(resourceId));
            } catch (Resources.NotFoundException ignored) {
            }
        }
        return fullName.toString();
    }

    /**
     * Gets resource package name from resource id.
     *
     * @param resources {@link Resources}
     * @param resourceId resource id to get name from
     * @return package name of resource with given id
     */
    private static String getResourcePackageName(Resources resources, int resourceId) {
        // The top byte of a resource ID selects its package: 0x7f for the application's own
        // resources, 0x01 for the platform's. For example, 0x7F0E1234 masks to 0x7f000000 and
        // yields "app".
        switch (0xff000000 & resourceId) {
            case 0x7f000000:
                return "app";
            case 0x01000000:
                return "android";
            default:
                // Any other package byte needs a real lookup, which may throw
                // Resources.NotFoundException; the caller catches it.
                return resources.getResourcePackageName(resourceId);
        }
    }

    /**
     * @param resourceIds IDs of string resources to add to list
     * @return an ArrayList to which all the specified string resource
     * IDs have been added.
     */
    public static ArrayList<CharSequence> createStringArrayList(
            Resources resources, int... resourceIds) {
        // Each ID is resolved immediately, so an unknown ID throws Resources.NotFoundException and
        // no list is returned.
        ArrayList<CharSequence> ret = new ArrayList<CharSequence>(resourceIds.length);
        for (int resourceId : resourceIds) {
            ret.add(resources.getString(resourceId));
        }
        return ret;
    }

    /**
     * @return {@code true} iff the resource ID includes a 'package' component.
     */
    private static boolean resourceHasPackage(int resourceId) {
        // Unsigned shift, so a negative ID still counts as having a package.
        return (resourceId >>> 24) != 0;
    }
}
