// Stand-in for the desk phone platform library, which can't be had here: reads the settings file the
// platform hands over (SET NAME value lines) into a map, in the order the names first appear.
package com.jaltatia.deskphoneservices;

import com.jaltatia.clientservices.settingsfile.SettingsFileParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class DeskPhoneSettingsFileParser extends SettingsFileParser {
    private final Map<String, String> settings = new LinkedHashMap<>();

    @Override
    public void parseStream(InputStream in) throws IOException {
        super.parseStream(in);
    }

    /**
     * @return the settings read so far; the map itself, not a copy
     */
    public Map<String, String> getSettingsMap() {
        return settings;
    }

    @Override
    protected String getVariable(String key) {
        return settings.get(key);
    }

    @Override
    protected void setVariable(String key, String value) {
        settings.put(key, value);
    }

    @Override
    protected void onAdditionalFileRequested(String filename) {
        Log.d("Settings file asks for " + filename + "; the platform's file is read on its own");
    }
}
