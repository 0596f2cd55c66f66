package com.jaltatia.android.flare.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip files.
 */
public final class UnZipUtil {

    private static final int BUFFER_SIZE = 8192;

    private UnZipUtil() {
        // no instances - static utility class only
    }

    /**
     * Unpacks every entry of the zip file into the directory, keeping the entries' paths. An entry
     * whose path would lead outside the directory is refused.
     *
     * @param zipFilePath the zip file
     * @param directoryPath the directory to unpack into; made if missing
     * @throws IOException when the file cannot be read or an entry cannot be written
     */
    public static void unzip(String zipFilePath, String directoryPath) throws IOException {
        File directory = new File(directoryPath);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create directory " + directoryPath);
        }
        String canonicalDirectory = directory.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFilePath)))) {
            byte[] buffer = new byte[BUFFER_SIZE];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(directory, entry.getName());
                if (!target.getCanonicalPath().startsWith(canonicalDirectory)) {
                    throw new IOException("Zip entry outside the target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!target.isDirectory() && !target.mkdirs()) {
                        throw new IOException("Cannot create directory " + target);
                    }
                } else {
                    File parent = target.getParentFile();
                    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("Cannot create directory " + parent);
                    }
                    copy(zip, target, buffer);
                }
                zip.closeEntry();
            }
        }
    }

    private static void copy(InputStream in, File target, byte[] buffer) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }
}
