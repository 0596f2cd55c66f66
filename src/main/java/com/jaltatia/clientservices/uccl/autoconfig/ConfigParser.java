package com.jaltatia.clientservices.uccl.autoconfig;

import android.text.TextUtils;

import com.jaltatia.android.flare.util.SetUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.clientservices.settingsfile.SettingsFileParser;
import com.jaltatia.clientservices.uccl.autoconfig.settings.AbstractSetting;
import com.jaltatia.clientservices.uccl.autoconfig.settings.Settings;
import com.jaltatia.clientservices.uccl.config.model.ConfigurationAttribute;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Collects variables from the settings-file parser into values and turns them into a JSON-like map
 * with a single account.
 */
class ConfigParser extends SettingsFileParser {

    /**
     * Interface implemented by clients that are interested in being informed
     * of when additional config files are requested.
     */
    public interface AdditionalConfigFileDownloadListener {
        /**
         * Implement this method to be notified when an additional config file download is requested.
         * @param additionalConfigFileUrl The String URL of the additional config file
         */
        void onAdditionalConfigFileDownloadRequested(String additionalConfigFileUrl);
    }

    private final AdditionalConfigFileDownloadListener additionalConfigFileDownloadListener;

    private static final String MODEL_VALUE = "aca.3.3";
    private static final String MODEL4_VALUE = "aca";

    private final Logger log = LoggerFactory.getLogger(ConfigParser.class);

    /**
     * Linked map, so settings are applied in the order they first appear. A repeated SET
     * overwrites the value but keeps its first position.
     */
    protected final Map<String, String> values = new LinkedHashMap<String, String>();
    /**
     * Gathered while converting and reported by logUnexpectedSettings. Names are never removed, so
     * a reused instance keeps earlier names.
     */
    private final Set<String> unknownSettingNames = new HashSet<String>();

    ConfigParser(AdditionalConfigFileDownloadListener configServiceListener) {
        additionalConfigFileDownloadListener = configServiceListener;
    }

    @Override
    protected String getVariable(String key) {
        // MODEL and MODEL4 always read as fixed values, so a config file cannot override them
        // through SET.
        if (key.equals(ConfigurationAttribute.MODEL.getConfigFileKey())) {
            return MODEL_VALUE;
        } else if (key.equals(ConfigurationAttribute.MODEL4.getConfigFileKey())) {
            return MODEL4_VALUE;
        } else {
            return values.get(key);
        }
    }

    @Override
    protected void setVariable(String key, String value) {
        values.put(key, value);
    }

    @Override
    protected void onAdditionalFileRequested(String filename) {
        // A null listener is allowed, and then requests for additional files are ignored.
        if (additionalConfigFileDownloadListener != null) {
            additionalConfigFileDownloadListener.onAdditionalConfigFileDownloadRequested(filename);
        }
    }

    /**
     * Parse the specified settings data.
     * @param settingsData The settings data.
     * @return The parsed settings map.
     * @throws AutoConfigException Unable to parse the specified settings data.
     */
    Map<String, Object> parseSettingsData(String settingsData) throws AutoConfigException {
        try {
            // Encodes as UTF-8, so the parser must read UTF-8 to get back the same text.
            final byte[] inBytes = settingsData.getBytes(StandardCharsets.UTF_8);
            final ByteArrayInputStream in = new ByteArrayInputStream(inBytes);
            parseStream(in);
        } catch (IOException ex) {
            log.warn("IOException caught passing text config to CSDK parser: {}", ex.getMessage());
            throw new AutoConfigException(ex.getMessage());
        }
        // An input that sets no variable, such as an empty or comment-only file, is treated as a
        // parse failure.
        if (values.isEmpty()) {
            throw new AutoConfigException("Failed to parse config file - no values returned");
        }

        return updateParsedSettings();
    }

    /**
     * Update the parsed file settings and produce a settings map with the processed contents of the parsed settings
     * file.
     * @return Returns a map containing the result of the file parsing
     */
    public Map<String, Object> updateParsedSettings() throws AutoConfigException {

        // Unknown names are recorded while converting, so this reports only those collected by
        // earlier calls, not by the conversion just below.
        logUnexpectedSettings();

        // File fileSettings represents the settings change that we want
        Map<String, Object> fileSettings = convertDataToJsonMap();
        return resolveMapValues(fileSettings);
    }

    /**
     * Convert the contents of the config.txt parsed data into a Json structure.
     * @return JSON map of the converted internal data.
     */
    private Map<String, Object> convertDataToJsonMap() {
        final Map<String, Object> accountMap = new HashMap<String, Object>(values.size());
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // Unknown keys are skipped and recorded, so they never reach the map.
            writeValueToJsonMap(accountMap, entry.getKey(), entry.getValue());
        }
        final List<Object> accountSettingsList = new ArrayList<Object>(1);
        accountSettingsList.add(accountMap);

        final Map<String, Object> rootMap = new HashMap<String, Object>(1);
        rootMap.put("accounts", accountSettingsList);
        return rootMap;
    }

    /**
     * Write the given values to the account map.
     * @param accountMap The map where the values will be stored.
     * @param name The name of the configuration parameter as written in the config file.
     * @param valueAsString The value for the configuration parameter.
     */
    private void writeValueToJsonMap(Map<String, Object> accountMap, String name, String valueAsString) {
        AbstractSetting setting = Settings.findSettingByTextConfigKey(name);
        if (setting == null) {
            // setting is not known.
            unknownSettingNames.add(name);
        } else {
            applyValueToSettingInJsonMap(accountMap, setting, valueAsString);
        }
    }

    /**
     * Applies the valueAsString to the specific setting in JSON format in the accountMap.
     *
     * If the setting has a single value and the valueAsString is enclosed in '"' or "'" characters,
     * then the valueAsString is unquoted. Otherwise it is used as is without any modification.
     *
     * @param accountMap a map in JSON format where the result will be put.
     * @param setting the setting where the valueAsString is applied.
     * @param valueAsString it is the String format of the value we want to store.
     */
    private static void applyValueToSettingInJsonMap(Map<String, Object> accountMap, AbstractSetting setting,
                                                     String valueAsString) {
        String usedValueAsString = valueAsString;
        // Multi-valued settings keep their quotes. For example, "abc" becomes abc for a
        // single-valued setting.
        if (!setting.hasMultipleValues() && !TextUtils.isEmpty(valueAsString)) {
            if (StringUtil.isQuotedString(valueAsString) || StringUtil.isStringInApostrophes(valueAsString)) {
                usedValueAsString = StringUtil.unquoteString(valueAsString);
            }
        }
        setting.writeToJsonTree(usedValueAsString, accountMap);
    }

    /**
     * Resolve the values in the given JSON map.
     * @param fileSettings The JSON map to resolve.
     * @return The given JSON map with resolved values.
     * @throws AutoConfigException
     */
    private Map<String, Object> resolveMapValues(Map<String, Object> fileSettings) throws AutoConfigException {
        // convertDataToJsonMap always puts one account at index 0. These checks guard the shape
        // against other callers.
        final List<Object> accountsListJson = JsonTreeUtil.getListValue("accounts", fileSettings);
        if (accountsListJson == null) {
            throw new AutoConfigException("resolveListValues > Unable to parse account list.");
        }
        final Map<String, Object> accountsMapJson = JsonTreeUtil.getMapValue(0, accountsListJson);
        if (accountsMapJson == null) {
            throw new AutoConfigException("resolveListValues > Unable to parse accounts");
        }

        /*
         * Resolve the map list values.
         */
        resolveListValues(accountsMapJson, "locked-preferences");
        resolveListValues(accountsMapJson, "obscure-preferences");
        accountsListJson.set(0, accountsMapJson);
        fileSettings.put("accounts", accountsListJson);
        return fileSettings;
    }

    /**
     * It checks whether the value of the listAttributeNameInJson 'list' attribute is resolved or not.
     *
     * If the attribute value is a list of setting names, then this method will resolve the value to the equivalent
     * "key" names (settings.getPreferencesKey) and will update the list value in the JSON tree.
     *
     * If the attribute is not a list, the method will not update anything in the JSON tree.
     *
     * If the list contains a single empty item, it denotes an empty list and is left as is.
     *
     * @param accountsMap The JSON tree where the attribute is stored.
     * @param listAttributeNameInJson The name of the list attribute.
     */
    private void resolveListValues(final Map<String, Object> accountsMap, final String listAttributeNameInJson) {
        final Object listValueObject = accountsMap.get(listAttributeNameInJson);
        // A value that is not a list, or is absent, is left unchanged.
        if (!(listValueObject instanceof List<?>)) {
            // the Json value is not in a list, in this case we can not resolve list value inside it, we leave it as is
            return;
        }

        // Assumes every item is a String. A non-string item fails with a ClassCastException when
        // it is read.
        List<String> listValue = (List) listValueObject;

        if (listValue.size() == 1) {
            // A single empty item denotes an empty list.
            String item = listValue.get(0);
            // A single empty item is kept as is, so it reads as an explicitly empty list, not as
            // an unknown name.
            if (item.isEmpty()) {
                log.debug("resolveListValues > {}: Clearing list preferences", listAttributeNameInJson);
                return;
            }
        }

        // the Json value is in a list, in this case we should resolve all value inside
        final ListIterator<String> listIterator = listValue.listIterator();

        while (listIterator.hasNext()) {
            final String currentSettingName = listIterator.next();
            final AbstractSetting setting = Settings.findSettingByTextConfigKey(currentSettingName);
            if (setting == null) {
                // Empty names are removed without logging, and only non-empty unknown names are
                // logged.
                if (!TextUtils.isEmpty(currentSettingName)) {
                    /* remove unknown setting name */
                    log.info("resolveListValues > {}: Ignoring unknown preference key: {}", listAttributeNameInJson,
                            currentSettingName);
                }
                listIterator.remove();
            } else {
                final String settingPreferenceKey = setting.getPreferencesKey();
                // set is allowed here because next was just called and there has been no remove
                // since.
                listIterator.set(settingPreferenceKey);
            }
        }
        // Put back so the map holds the translated list even when it had no entries.
        accountsMap.put(listAttributeNameInJson, listValue);
    }

    /**
     * Log the unexpected settings.
     */
    private void logUnexpectedSettings() {
        if (!unknownSettingNames.isEmpty()) {
            // Names that are known but unsupported are not reported. Only the remaining unknown
            // names are logged.
            final Set<String> unexpectedSettingNames =
                SetUtil.setDifference(unknownSettingNames, Settings.KNOWN_UNSUPPORTED_SETTING_NAMES);
            if (!unexpectedSettingNames.isEmpty()) {
                log.warn("Encountered unexpected settings: {}", unexpectedSettingNames);
            }
        }
    }
}
