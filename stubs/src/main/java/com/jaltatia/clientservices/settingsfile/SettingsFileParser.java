// Stand-in for the client SDK's settings file parser (plain Java): see README.
package com.jaltatia.clientservices.settingsfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads a phone settings file (UTF-8 text) line by line and hands each setting to the subclass:
 * <ul>
 * <li>{@code ## text} is a comment; blank lines are skipped;</li>
 * <li>{@code SET NAME value} sets a variable (the value is the rest of the line, quotes removed);</li>
 * <li>{@code GET file} asks for an additional file;</li>
 * <li>{@code GOTO LABEL} skips forward to the line {@code # LABEL};</li>
 * <li>{@code IF $NAME SEQ value GOTO LABEL} jumps when the variable equals the value (ignoring case).</li>
 * </ul>
 * A GOTO whose label never comes skips to the end of the file. Keywords are not case-sensitive.
 */
public abstract class SettingsFileParser {
    protected abstract String getVariable(String key);

    protected abstract void setVariable(String key, String value);

    protected abstract void onAdditionalFileRequested(String filename);

    protected void parseStream(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            lines.add(line);
        }
        String skipTo = null;
        for (String raw : lines) {
            String text = raw.trim();
            if (text.startsWith("\uFEFF")) {
                text = text.substring(1).trim();
            }
            if (text.isEmpty() || text.startsWith("##")) {
                continue;
            }
            if (text.startsWith("#")) {
                String label = text.substring(1).trim();
                if (skipTo != null && skipTo.equalsIgnoreCase(label)) {
                    skipTo = null;
                }
                continue;
            }
            if (skipTo != null) {
                continue;
            }
            String[] words = text.split("\\s+", 3);
            String keyword = words[0].toUpperCase(Locale.US);
            if ("SET".equals(keyword) && words.length >= 2) {
                setVariable(words[1], words.length == 3 ? unquote(words[2]) : "");
            } else if ("GET".equals(keyword) && words.length >= 2) {
                onAdditionalFileRequested(unquote(text.substring(3).trim()));
            } else if ("GOTO".equals(keyword) && words.length >= 2) {
                skipTo = words[1];
            } else if ("IF".equals(keyword)) {
                skipTo = evaluateIf(text);
            }
        }
    }

    /**
     * Goes on after an additional file (GET) could not be had. This parser reads the whole file in
     * one pass and does not wait at a GET, so there is nothing left to do (added by core for the
     * uccl ConfigParser).
     */
    public void continueParse() {
    }

    /** Returns the label to jump to, or null when the condition does not hold. */
    private String evaluateIf(String text) {
        String[] words = text.split("\\s+");
        // IF $NAME SEQ value GOTO LABEL
        if (words.length < 6 || !words[1].startsWith("$") || !"GOTO".equalsIgnoreCase(words[words.length - 2])) {
            return null;
        }
        String operator = words[2].toUpperCase(Locale.US);
        StringBuilder expected = new StringBuilder();
        for (int i = 3; i < words.length - 2; i++) {
            if (expected.length() > 0) {
                expected.append(' ');
            }
            expected.append(words[i]);
        }
        String actual = getVariable(words[1].substring(1));
        boolean equal = actual != null && actual.equalsIgnoreCase(unquote(expected.toString()));
        boolean jump = "SEQ".equals(operator) ? equal : "SNE".equals(operator) && !equal;
        return jump ? words[words.length - 1] : null;
    }

    private static String unquote(String value) {
        String v = value.trim();
        if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
            return v.substring(1, v.length() - 1);
        }
        return v;
    }
}
