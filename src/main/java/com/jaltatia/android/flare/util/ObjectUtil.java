/*
 * Small static helpers for naming objects and classes, dumping a Bundle into text, reading a Uri
 * from a Bundle, and testing strings and arrays for emptiness.
 */
package com.jaltatia.android.flare.util;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import javax.annotation.Nonnull;

public final class ObjectUtil {

    private ObjectUtil() {
    }

    public static String getObjectIdentity(Object object) {
        // The result is the simple class name plus the identity hash in hex, for example
        // "Foo@1b6d3586", which is unaffected by any overridden hashCode.
        return getClassSimpleName(object.getClass()) + '@' + Integer.toHexString(System.identityHashCode(object));
    }

    public static String getClassSimpleName(Class<?> classObj) {
        // getSimpleName returns an empty string for anonymous classes, so their full binary name
        // is passed to StringUtil.splitStringLast with '.' instead.
        if (classObj.isAnonymousClass()) {
            return StringUtil.splitStringLast(classObj.getName(), '.');
        }
        else {
            return classObj.getSimpleName();
        }
    }

    public static String getUnqualifiedObjectName(Object object) {
        return getUnqualifiedObjectName(object.toString());
    }

    public static String getUnqualifiedObjectName(String unqualifiedTypeName) {
        return StringUtil.splitStringLast(unqualifiedTypeName, '.');
    }

    public static boolean isNotNullEmptyOrWhitespace(String str) {
        // Strings that are null, empty or only whitespace, such as "  ", give false.
        return !TextUtils.isEmpty(str) && !str.trim().isEmpty();
    }

    public static String dumpBundle(Bundle bundle) {

        StringBuilder b = new StringBuilder(512);

        dumpBundle(b,bundle);

        return b.toString();
    }

    /**
     * Entries are joined by a comma and a tab, for example "{a=1,\tb=2}"; an empty bundle gives
     * "{}". The builder passed in is appended to and returned.
     */
    public static StringBuilder dumpBundle(StringBuilder b, Bundle bundle) {
        boolean bAppended = false;

        b.append('{');
        for (String key : bundle.keySet()) {
            if (bAppended) {
                b.append(",\t");
            }
            else {
                bAppended = true;
            }
            b.append(key).append('=').append(bundle.get(key));
        }
        b.append('}');

        return b;
    }

    /**
     * This returns null when the key is absent; when it is present, the stored string is parsed
     * with Uri.parse.
     */
    public static Uri getUriFromBundle(Bundle data, String key) {
        Uri uri = null;
        if (data.containsKey(key)) {
            String strUri = data.getString(key);
            uri = Uri.parse(strUri);
        }
        return uri;
    }

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static String getSimpleClassName(@Nonnull Class<?> c) {
        String className = c.getSimpleName();

        // Everything up to and including the first '$' is dropped, for example "Outer$Inner"
        // becomes "Inner".
        int iDollar = className.indexOf('$');
        if (iDollar != -1) {
            className = className.substring(iDollar + 1);
        }

        return className;
    }

}
