package com.jaltatia.android.common.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * Script reader parses the data pushed into it and splits the inputted sql script to queries.
 *
 * <p>Lines starting with the SQL comment prefix are skipped.
 */
public final class ScriptReader implements Iterator<String> {

    /** Matches a line containing BEGIN. */
    private static final Pattern BEGIN_RE = Pattern.compile(".*\\bBEGIN\\b.*", Pattern.CASE_INSENSITIVE);

    /** Matches a line containing END. */
    private static final Pattern END_RE = Pattern.compile(".*\\bEND\\b.*", Pattern.CASE_INSENSITIVE);

    /** Prefix of SQL comment lines. */
    private static final String SQL_COMMENT_PREFIX = "--";

    /** Size of the reader buffer. */
    private static final int BUFFER_SIZE = 200;

    /**
     * Buffered reader used to read bytes from a input stream.
     */
    private final BufferedReader reader;

    /**
     * @param context used to access the resources
     * @param resourceId raw resource containing the script
     * @return iterable over the queries of the script
     */
    public static Iterable<String> createScriptReader(final Context context, final int resourceId) {
        final Resources resources = context.getResources();
        final InputStream is = resources.openRawResource(resourceId);
        return createScriptReader(is);
    }

    public static Iterable<String> createScriptReader(final AssetManager assetManager, final String filename) {
        final InputStream is = openAssetFile(assetManager, filename);
        return createScriptReader(is);
    }

    /**
     * Creates an iterable over the queries read from the stream.
     */
    static Iterable<String> createScriptReader(final InputStream is) {
        // The returned Iterable gives back this same single-pass iterator every time, so the
        // script can only be walked once.
        final Iterator<String> iterator = new ScriptReader(is);

        return new Iterable<String>() {
            @Override
            public Iterator<String> iterator() {
                return iterator;
            }
        };
    }

    /**
     * Create script reader for reading queries from an input stream.
     *
     * @param inputStream of sql query
     */
    private ScriptReader(final InputStream inputStream) {
        // The stream is never closed here. Closing it is left to the caller or to the garbage
        // collector.
        reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8), BUFFER_SIZE);
    }

    /**
     * hasNext reads and keeps the next query, and next returns it. Each hasNext call uses up a
     * query, so calls must alternate one to one.
     */
    private String lastReadQuery = null;

    @Override
    public boolean hasNext() {
        // Reading ahead here makes hasNext change state. Calling it twice in a row skips a query.
        lastReadQuery = nextQuery();
        return (lastReadQuery != null);
    }

    @Override
    public String next() {
        return lastReadQuery;
    }

    /**
     * @return String containing query or null if no query left. The trailing `;` is removed.
     */
    private String nextQuery() {
        String line;
        final StringBuilder writer = new StringBuilder(256);

        int nestingLevel = 0;
        try {
            do {
                line = reader.readLine();

                // continue jumps to the loop condition. When line is null the loop ends; a comment
                // line passes the condition and the loop reads on.
                if (line == null || line.startsWith(SQL_COMMENT_PREFIX)) {
                    // Skip end of input and comment lines
                    continue;
                }

                // The matches are whole-word and ignore case, so a line containing both BEGIN and
                // END, such as a one-line trigger, leaves the level unchanged.
                if (BEGIN_RE.matcher(line).matches()) {
                    nestingLevel++;
                }
                if (END_RE.matcher(line).matches()) {
                    nestingLevel--;
                }

                writer.append(line).append('\n');
            } while (line != null && (!line.endsWith(";") || line.startsWith(SQL_COMMENT_PREFIX) || nestingLevel != 0));
        } catch (final IOException e) {
            throw new RuntimeException(e);
        }

        // Removes the trailing ';' and line break; text without a final ';' keeps its last character.
        stripEnding(writer);

        return convertToQuery(writer);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Query script reader does not support remove");
    }

    /**
     * @param assetManager used to open the asset
     * @param filename name of the asset file
     * @return the asset related to the provided filename.
     */
    private static InputStream openAssetFile(final AssetManager assetManager, final String filename) {
        try {
            return assetManager.open(filename);
        } catch (final IOException e) {
            throw new RuntimeException("Could not read asset file: " + filename, e);
        }
    }

    /**
     * Trims the collected text into a query.
     *
     * @param queryBuilder the collected text
     * @return the trimmed query, or null if it is empty
     */
    private static String convertToQuery(final StringBuilder queryBuilder) {
        final String query = queryBuilder.toString().trim();
        // Null here ends iteration, so a script that has only comments or blank lines yields no
        // queries.
        return query.isEmpty() ? null : query;
    }

    /**
     * Removes the last two characters (the `;` and the line break).
     *
     * @param writer to strip ending for
     */
    private static void stripEnding(final StringBuilder writer) {
        int end = writer.length();
        // Text that does not end with a `;` and a line break is left as it is.
        if (end > 1 && writer.charAt(end - 2) == ';') {
            writer.setLength(end - 2);
        }
    }

}
