package com.jaltatia.clientservices.uccl.autoconfig;

import android.text.TextUtils;

import com.jaltatia.clientservices.uccl.autoconfig.settings.SettingsGroup;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class to parse JSON tree map and list structure to the plain Java Map and List.
 */
final public class JsonTreeUtil {
    private static final Logger LOG = LoggerFactory.getLogger(JsonTreeUtil.class);

    private JsonTreeUtil(){}

    /**
     * Get a string value for a key or {@code null}
     *
     * @param key key
     * @param map Map
     * @return value at key or {@code null}
     */
    public static String getStringValue(final String key, Map<String, Object> map) {
        // Returns null both for a missing key and a key mapped to null; a non-String value throws
        // ClassCastException.
        return map.containsKey(key) ? (String)map.get(key) : null;
    }

    /**
     * Get a map value for a key or {@code null}
     *
     * @param key key
     * @param map Map
     * @return value at key or {@code null}. Note if value is a string and empty then {@code null} is returned.
     */
    public static Map<String, Object> getMapValue(final SettingsGroup key, Map<String, Object> map) {
        return getMapValue(key.toString(), map);
    }

    /**
     * Get a map value for a key or {@code null}
     *
     * @param key key
     * @param map Map
     * @return value at key or {@code null}. Note if value is a string and empty then {@code null} is returned.
     */
    public static Map<String, Object> getMapValue(final String key, Map<String, Object> map) {
        // Returns null without logging for a missing key.
        if (!map.containsKey(key)) {
            return null;
        }
        Object valueAtKey = map.get(key);

        if (valueAtKey instanceof Map) {
            return (Map<String, Object>) valueAtKey;
        }

        // An empty string is taken as "no group" and returns null without a warning; any other
        // non-map value logs a warning.
        if (valueAtKey instanceof String && TextUtils.isEmpty((String) valueAtKey)) {
            return null;
        }

        LOG.warn("Found unexpected contents under key \"{}\": was expecting a Map.", key);
        return null;
    }

    /**
     * Get a map value for an index or {@code null}
     *
     * @param index of value to get
     * @param list List
     * @return value at key or {@code null}. Note if value is a string and empty then {@code null} is returned.
     */
    public static Map<String, Object> getMapValue(int index, final List<Object> list) {
        // Out-of-range indexes and a null list return null rather than throwing.
        if (index < 0 || list == null || list.size() <= index) {
            return null;
        }

        Object valueAtIndex = list.get(index);

        if (valueAtIndex instanceof Map) {
            return (Map<String, Object>) valueAtIndex;
        }

        if (valueAtIndex instanceof String && TextUtils.isEmpty((String) valueAtIndex)) {
            return null;
        }

        LOG.warn("Found unexpected contents at index {}: was expecting a Map.", index);
        return null;
    }

    /**
     * Get a list value for a key or {@code null}
     *
     * @param key key
     * @param map Map
     * @return value at key or {@code null}.
     */
    public static List<Object> getListValue(final String key, Map<String, Object> map) {
        if (!map.containsKey(key)) {
            return null;
        }
        // Unlike getMapValue(), an empty string here logs a warning because only List values are
        // accepted.
        if (map.get(key) instanceof List) {
            return (List<Object>) map.get(key);
        }
        LOG.warn("Found unexpected contents under key \"{}\": was expecting a List.", key);
        return null;
    }

    /**
     * Recursively converts nested objects and arrays, so the result has no org.json types left.
     */
    public static Map<String, Object> toMap(final JSONObject jsonObject) throws JSONException {
        Map<String, Object> map = new HashMap<>(jsonObject.length());

        for(Iterator<?> iter = jsonObject.keys(); iter.hasNext();) {
            String key = iter.next().toString();
            map.put(key, convertJsonObject(jsonObject.get(key)));
        }
        return map;
    }

    public static List<Object> toList(final JSONArray jsonArray) throws JSONException {
        List<Object> list = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(convertJsonObject(jsonArray.get(i)));
        }
        return list;
    }

    private static Object convertJsonObject(Object object) throws JSONException {
        // JSON null becomes a Java null entry, so containsKey() is true while get() returns null.
        if (object == JSONObject.NULL) {
            return null;
        } else if (object instanceof JSONObject) {
            return toMap((JSONObject) object);
        } else if (object instanceof JSONArray) {
            return toList((JSONArray) object);
        } else {
            return object;
        }
    }

}
