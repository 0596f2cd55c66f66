/*
 * Lists the audio algorithm modes and looks one up by its exact constant name.
 */
package com.jaltatia.android.flare.util.audio;

public enum AudioAlgorithmType {
    OFF,SOFTWARE, ANDROID;

    public static AudioAlgorithmType getAudioAlgorithmType(final String otherValue) {
        for (AudioAlgorithmType value : AudioAlgorithmType.values()) {
            if (value.toString().equals(otherValue)) {
                return value;
            }
        }
        // Null for unmatched, null or differently cased input.
        return null;
    }
}
