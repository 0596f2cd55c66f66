// Stand-in for an Exchange mailbox's calendar (Exchange can't be had here): the calendar items a run
// names in its items file, for EwsStubServer. See stubs/README.md ("Exchange (EWS)").
package com.jaltatia.ewsstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The calendar of the stand-in mailbox, read from the items file (JSON, see the README). Each
 * (re)load is compared with the calendar before it: items that appeared, changed or went away are
 * handed to the listener as created, modified or deleted, the way Exchange notifies them.
 */
final class EwsStubItems {

    /** Times in the file: ISO-8601 UTC ("2030-05-01T09:30:00Z") or relative to the server start ("+90m", "-2h", "+1d"). */
    private static final Pattern RELATIVE_TIME = Pattern.compile("([+-]\\d+)([mhd])");

    interface ChangeListener {
        void onItemsChanged(List<Item> created, List<Item> modified, List<Item> deleted);
    }

    static final class Person {
        final String name;
        final String email;
        final String response;

        Person(String name, String email, String response) {
            this.name = name;
            this.email = email;
            this.response = response;
        }
    }

    static final class Item {
        final String id;
        String changeKey;
        final String subject;
        final String location;
        final String body;
        final long start;
        final long end;
        final boolean allDay;
        final boolean cancelled;
        final boolean meeting;
        final String calendarItemType;
        final String myResponseType;
        final Person organizer;
        final List<Person> requiredAttendees;
        final List<Person> optionalAttendees;
        /** The item as written in the file; a different text means the item changed. */
        final String source;

        Item(JsonObject json, long base) {
            source = json.toString();
            id = string(json, "id", null);
            if (id == null || id.isEmpty()) {
                throw new IllegalArgumentException("An item has no id: " + source);
            }
            changeKey = string(json, "changeKey", null);
            subject = string(json, "subject", null);
            location = string(json, "location", null);
            body = string(json, "body", null);
            start = time(string(json, "start", null), base, "start of " + id);
            end = time(string(json, "end", null), base, "end of " + id);
            allDay = bool(json, "allDay", false);
            cancelled = bool(json, "cancelled", false);
            meeting = bool(json, "isMeeting", true);
            calendarItemType = string(json, "calendarItemType", "Single");
            myResponseType = string(json, "myResponseType", "Organizer");
            organizer = json.has("organizer") ? person(json.getAsJsonObject("organizer")) : null;
            requiredAttendees = people(json, "requiredAttendees");
            optionalAttendees = people(json, "optionalAttendees");
        }

        boolean isRecurringMaster() {
            return "RecurringMaster".equalsIgnoreCase(calendarItemType);
        }
    }

    private final File file;
    private final long base;
    private final ChangeListener listener;

    private String username;
    private String password;
    private String folderId = "calendar-folder";
    private String folderChangeKey = "folder-1";
    private String folderDisplayName = "Calendar";
    private int heartbeatSeconds = 30;
    private final Map<String, Item> items = new LinkedHashMap<>();
    private long lastModified = -1;
    private long lastLength = -1;
    private int changeCounter = 1;
    private boolean loadedOnce;

    EwsStubItems(File file, long base, ChangeListener listener) {
        this.file = file;
        this.base = base;
        this.listener = listener;
    }

    /**
     * Reads the file again if it changed since the last read.
     *
     * @return true if it was read
     */
    synchronized boolean reloadIfChanged() throws IOException {
        if (file.lastModified() == lastModified && file.length() == lastLength) {
            return false;
        }
        reload();
        return true;
    }

    synchronized void reload() throws IOException {
        lastModified = file.lastModified();
        lastLength = file.length();
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();

        username = string(root, "username", null);
        password = string(root, "password", null);
        heartbeatSeconds = root.has("heartbeatSeconds") ? root.get("heartbeatSeconds").getAsInt() : heartbeatSeconds;
        if (root.has("calendarFolder")) {
            JsonObject folder = root.getAsJsonObject("calendarFolder");
            folderId = string(folder, "id", folderId);
            folderChangeKey = string(folder, "changeKey", folderChangeKey);
            folderDisplayName = string(folder, "displayName", folderDisplayName);
        }

        Map<String, Item> loaded = new LinkedHashMap<>();
        JsonArray array = root.has("items") ? root.getAsJsonArray("items") : new JsonArray();
        for (JsonElement element : array) {
            Item item = new Item(element.getAsJsonObject(), base);
            loaded.put(item.id, item);
        }

        List<Item> created = new ArrayList<>();
        List<Item> modified = new ArrayList<>();
        List<Item> deleted = new ArrayList<>();
        boolean first = !loadedOnce;
        loadedOnce = true;
        for (Item item : loaded.values()) {
            Item previous = items.get(item.id);
            if (previous == null) {
                if (item.changeKey == null) {
                    item.changeKey = nextChangeKey();
                }
                created.add(item);
            } else if (!previous.source.equals(item.source)) {
                if (item.changeKey == null || item.changeKey.equals(previous.changeKey)) {
                    item.changeKey = nextChangeKey();
                }
                modified.add(item);
            } else {
                item.changeKey = previous.changeKey;
            }
        }
        for (Item previous : items.values()) {
            if (!loaded.containsKey(previous.id)) {
                deleted.add(previous);
            }
        }
        items.clear();
        items.putAll(loaded);

        if (!first && listener != null && !(created.isEmpty() && modified.isEmpty() && deleted.isEmpty())) {
            listener.onItemsChanged(created, modified, deleted);
        }
    }

    private String nextChangeKey() {
        return "ck" + (changeCounter++);
    }

    synchronized List<Item> getItems() {
        return new ArrayList<>(items.values());
    }

    synchronized Item getItem(String id) {
        return items.get(id);
    }

    /**
     * The items that overlap [start, end), as an Exchange calendar view: occurrences and single
     * items, no recurring masters; by start time.
     */
    synchronized List<Item> getItemsInView(long start, long end) {
        List<Item> view = new ArrayList<>();
        for (Item item : items.values()) {
            // Recurring masters are left out, but no occurrences are made from them. Only
            // occurrences written in the items file as items of their own show in the view,
            // whereas an Exchange calendar view expands each master's recurrence into its
            // occurrences.
            if (!item.isRecurringMaster() && item.end > start && item.start < end) {
                view.add(item);
            }
        }
        Collections.sort(view, (a, b) -> Long.compare(a.start, b.start));
        return view;
    }

    synchronized String getUsername() {
        return username;
    }

    synchronized String getPassword() {
        return password;
    }

    synchronized String getFolderId() {
        return folderId;
    }

    synchronized String getFolderChangeKey() {
        return folderChangeKey;
    }

    synchronized String getFolderDisplayName() {
        return folderDisplayName;
    }

    synchronized int getHeartbeatSeconds() {
        return heartbeatSeconds;
    }

    static String formatTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(time);
    }

    static long parseTime(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a UTC time (yyyy-MM-ddTHH:mm:ssZ): " + text);
        }
    }

    private static long time(String text, long base, String what) {
        if (text == null) {
            throw new IllegalArgumentException("No " + what);
        }
        Matcher matcher = RELATIVE_TIME.matcher(text.trim());
        if (matcher.matches()) {
            long amount = Long.parseLong(matcher.group(1).replace("+", ""));
            switch (matcher.group(2)) {
                case "m":
                    return base + amount * 60_000L;
                case "h":
                    return base + amount * 3_600_000L;
                default:
                    return base + amount * 86_400_000L;
            }
        }
        return parseTime(text.trim());
    }

    private static Person person(JsonObject json) {
        return new Person(string(json, "name", null), string(json, "email", null), string(json, "response", "Unknown"));
    }

    private static List<Person> people(JsonObject json, String key) {
        List<Person> people = new ArrayList<>();
        if (json.has(key)) {
            for (JsonElement element : json.getAsJsonArray(key)) {
                people.add(person(element.getAsJsonObject()));
            }
        }
        return people;
    }

    private static String string(JsonObject json, String key, String defaultValue) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : defaultValue;
    }

    private static boolean bool(JsonObject json, String key, boolean defaultValue) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsBoolean() : defaultValue;
    }
}
