package com.jaltatia.android.flare.multimediamessaging;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayInputStream;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Test support: the content provider of another app (a file manager, a gallery) that hands files
 * out as content URIs, with their display name, size and type, as a document picker or a share
 * sheet gives them to the app.
 */
public class SharedFileProvider extends ContentProvider {
    public static final String AUTHORITY = "com.example.files";

    /** Registers the provider and puts a file with this name, type and text in it. */
    public static Uri share(String name, String text) throws IOException {
        Robolectric.setupContentProvider(SharedFileProvider.class, AUTHORITY);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared-" + name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        Uri uri = Uri.parse("content://" + AUTHORITY + "/" + name);
        // The content is read through the resolver's stream (a ParcelFileDescriptor from openFile
        // needs java.io opened to Robolectric on this JDK).
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        return uri;
    }

    private static File fileOf(Uri uri) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared-" + uri.getLastPathSegment());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[] {uri.getLastPathSegment(), fileOf(uri).length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return uri.getLastPathSegment().endsWith(".txt") ? "text/plain" : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
