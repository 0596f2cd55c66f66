// Stand-in for the CES server's administered data (CES can't be had here): reads the data file a
// run names for CesStubServer, the user's account and what the administrator and earlier calls left
// on the server (call handling modes, contacts, call logs with voicemails). See stubs/README.md
// ("CES server").
package com.jaltatia.cesstub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;
import com.jaltatia.onex.hss.shared.enums.CallHandlingAvailabilityType;
import com.jaltatia.onex.hss.shared.enums.CallHandlingModeType;
import com.jaltatia.onex.hss.shared.enums.CallLogResult;
import com.jaltatia.onex.hss.shared.enums.CallLogType;
import com.jaltatia.onex.hss.shared.enums.VoicemailAttachmentType;
import com.jaltatia.onex.hss.shared.io.BinaryFormatMarshaller;
import com.jaltatia.onex.hss.shared.objects.CallHandlingMode;
import com.jaltatia.onex.hss.shared.objects.CallLog;
import com.jaltatia.onex.hss.shared.objects.CesContact;
import com.jaltatia.onex.hss.shared.objects.VoiceMailAttachment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The data file (JSON); every part is optional:
 * <pre>
 * { "username": "alice", "password": "secret",
 *   "settings": { "presenceAvailable": true, "downloadingOfVMAllowed": true,
 *                 "voicemailPilotNumberExternal": "4000" },
 *   "modes": [ { "name": "Office", "label": "In the office", "type": "OFFICE",
 *                "availability": "AVAILABLE", "active": true } ],
 *   "contacts": [ { "firstName": "Bo", "lastName": "Park", "email": "bo@example.com",
 *                   "office": "2001", "mobile": "+15550100", "home": "", "favorite": true,
 *                   "availability": "BUSY" } ],
 *   "callLogs": [ { "type": "MISSED", "result": "INCOMPLETE", "number": "2001", "name": "Bo Park",
 *                   "time": "-30m", "durationSeconds": 0 },
 *                 { "type": "VOICEMAIL", "number": "2001", "name": "Bo Park", "time": "-2h",
 *                   "durationSeconds": 12, "voicemailFile": "message.wav" } ] }
 * </pre>
 * Times are UTC ("2030-05-01T09:30:00Z") or relative to now ("+90m", "-2h", "-1d"). A voicemail
 * file is read relative to the data file.
 */
final class CesStubData {
    String username;
    String password;
    /** The user's settings the server sends (GET_INFO), or null when the file names none. */
    CesStubServer.SettingsObject settings;
    final List<CallHandlingMode> modes = new ArrayList<>();
    final List<CesContact> contacts = new ArrayList<>();
    final List<CallLog> callLogs = new ArrayList<>();
    /** The audio of each call log in callLogs, or null when it has none. */
    final List<byte[]> voicemails = new ArrayList<>();

    private static final class FileData {
        String username;
        String password;
        JsonObject settings;
        List<JsonObject> modes;
        List<JsonObject> contacts;
        List<JsonObject> callLogs;
    }

    static CesStubData read(File file) throws IOException {
        FileData fileData;
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            fileData = new Gson().fromJson(reader, FileData.class);
        }
        CesStubData data = new CesStubData();
        if (fileData == null) {
            return data;
        }
        data.username = fileData.username;
        data.password = fileData.password;
        if (fileData.settings != null) {
            // UserSettings' fields 6, 8 and 17
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(body);
            BinaryFormatMarshaller.writeUTF8String(out, 6, string(fileData.settings, "voicemailPilotNumberExternal"));
            BinaryFormatMarshaller.writeBoolean(out, 8, bool(fileData.settings, "downloadingOfVMAllowed"));
            BinaryFormatMarshaller.writeBoolean(out, 17, bool(fileData.settings, "presenceAvailable"));
            data.settings = new CesStubServer.SettingsObject(3, body.toByteArray());
        }
        if (fileData.modes != null) {
            for (JsonObject json : fileData.modes) {
                data.modes.add(mode(json));
            }
        }
        if (fileData.contacts != null) {
            for (JsonObject json : fileData.contacts) {
                data.contacts.add(contact(json));
            }
        }
        if (fileData.callLogs != null) {
            for (JsonObject json : fileData.callLogs) {
                CallLog callLog = callLog(json);
                byte[] audio = null;
                String voicemailFile = string(json, "voicemailFile");
                if (voicemailFile != null) {
                    File audioFile = new File(voicemailFile);
                    if (!audioFile.isAbsolute()) {
                        audioFile = new File(file.getAbsoluteFile().getParentFile(), voicemailFile);
                    }
                    audio = Files.readAllBytes(audioFile.toPath());
                    VoiceMailAttachment attachment = new VoiceMailAttachment("1", audioFile.getName(),
                            VoicemailAttachmentType.AUDIO, callLog.durationInSeconds, audio.length);
                    callLog.listOfAttachments = new ArrayList<>();
                    callLog.listOfAttachments.add(attachment);
                }
                data.callLogs.add(callLog);
                data.voicemails.add(audio);
            }
        }
        return data;
    }

    private static CallHandlingMode mode(JsonObject json) {
        CallHandlingMode mode = new CallHandlingMode();
        mode.setName(string(json, "name"));
        mode.setLabel(string(json, "label") != null ? string(json, "label") : string(json, "name"));
        mode.setModeType(CallHandlingModeType.valueOf(upper(json, "type", "USER_DEFINED")));
        if (mode.getModeType() == CallHandlingModeType.USER_DEFINED) {
            mode.setModeNameForUserDefinedType(string(json, "name"));
        }
        mode.setAvailabilityType(CallHandlingAvailabilityType.valueOf(upper(json, "availability", "AVAILABLE")));
        mode.setTheActiveMode(json.has("active") && json.get("active").getAsBoolean());
        mode.setBuiltIn(!json.has("builtIn") || json.get("builtIn").getAsBoolean());
        return mode;
    }

    private static CesContact contact(JsonObject json) {
        CesContact contact = new CesContact();
        contact.setNativeFirstName(CsdkContactFieldUtil.createContactStringField(string(json, "firstName")));
        contact.setNativeSurname(CsdkContactFieldUtil.createContactStringField(string(json, "lastName")));
        contact.setEmailAddress(string(json, "email"));
        contact.setOfficePhoneNumber(string(json, "office"));
        contact.setMobilePhoneNumber(string(json, "mobile"));
        contact.setHomePhoneNumber(string(json, "home"));
        contact.setFavorite(CsdkContactFieldUtil.createContactBoolField(bool(json, "favorite")));
        contact.setAvailability(CallHandlingAvailabilityType.valueOf(upper(json, "availability", "OFFLINE_OR_UNKNOWN")));
        return contact;
    }

    private static CallLog callLog(JsonObject json) {
        CallLog callLog = new CallLog();
        callLog.callLogType = CallLogType.valueOf(upper(json, "type", "INCOMING"));
        callLog.callLogResult = CallLogResult.valueOf(upper(json, "result", "COMPLETED"));
        String number = string(json, "number");
        if (callLog.callLogType == CallLogType.OUTGOING || callLog.callLogType == CallLogType.CALLBACK) {
            callLog.calledNumber = number;
        } else {
            callLog.callersNumber = number;
        }
        callLog.displayName = string(json, "name");
        callLog.durationInSeconds = json.has("durationSeconds") ? json.get("durationSeconds").getAsInt() : 0;
        callLog.timeOfCall = time(string(json, "time"));
        return callLog;
    }

    /** UTC ("2030-05-01T09:30:00Z"), relative to now ("+90m", "-2h", "-1d"), or now when absent. */
    static Date time(String text) {
        long now = System.currentTimeMillis();
        if (text == null || text.isEmpty()) {
            return new Date(now);
        }
        char first = text.charAt(0);
        if (first == '+' || first == '-') {
            long amount = Long.parseLong(text.substring(1, text.length() - 1));
            char unit = text.charAt(text.length() - 1);
            long millis = unit == 'd' ? amount * 86_400_000L : unit == 'h' ? amount * 3_600_000L : amount * 60_000L;
            return new Date(first == '+' ? now + millis : now - millis);
        }
        return Date.from(java.time.Instant.parse(text));
    }

    private static String string(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    private static boolean bool(JsonObject json, String name) {
        return json.has(name) && json.get(name).getAsBoolean();
    }

    private static String upper(JsonObject json, String name, String fallback) {
        String value = string(json, name);
        return value == null ? fallback : value.toUpperCase(Locale.ROOT).replace('-', '_');
    }
}
