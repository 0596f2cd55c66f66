package com.jaltatia.clientservices.uccl.config.model;

import com.jaltatia.clientservices.call.MediaEncryptionType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The media (SRTP) encryption suites the configuration can offer, in order of preference, each
 * with the number that stands for it in the settings file's media encryption list.
 */
public enum MediaEncryptionValue {
    NONE(0),
    AESCM128_HMAC32(1),
    AESCM128_HMAC80(2),
    AESCM256_HMAC80(3);

    private static final Logger log = LoggerFactory.getLogger(MediaEncryptionValue.class);

    private final int configValue;

    MediaEncryptionValue(int configValue) {
        this.configValue = configValue;
    }

    /**
     * @return the number that stands for this suite in the settings file
     */
    public int getConfigValue() {
        return configValue;
    }

    /**
     * @return the suite the number stands for, or null for an unknown number
     */
    public static MediaEncryptionValue fromConfigValue(int configValue) {
        for (MediaEncryptionValue value : values()) {
            if (value.configValue == configValue) {
                return value;
            }
        }
        return null;
    }

    /**
     * Converts the numbers of the settings file's list, in order; unknown numbers are left out.
     */
    public static List<MediaEncryptionValue> convertMediaEncryptionList(List<Integer> configValues) {
        List<MediaEncryptionValue> result = new ArrayList<>(configValues.size());
        for (Integer configValue : configValues) {
            MediaEncryptionValue value = configValue != null ? fromConfigValue(configValue) : null;
            if (value == null) {
                log.warn("Unknown media encryption value {} ignored", configValue);
            } else if (!result.contains(value)) {
                result.add(value);
            }
        }
        return result;
    }

    /**
     * Converts the suites, in order, to the client SDK's media encryption types of the same name;
     * a suite the SDK does not offer is left out.
     */
    public static List<MediaEncryptionType> mediaEncryptionTypeList(List<MediaEncryptionValue> values) {
        List<MediaEncryptionType> result = new ArrayList<>(values.size());
        for (MediaEncryptionValue value : values) {
            try {
                result.add(MediaEncryptionType.valueOf(value.name()));
            } catch (IllegalArgumentException e) {
                log.warn("Media encryption {} is not offered by the client SDK", value);
            }
        }
        return result;
    }
}
