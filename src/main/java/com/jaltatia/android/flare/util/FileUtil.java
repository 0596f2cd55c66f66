package com.jaltatia.android.flare.util;

import android.content.Context;
import android.os.StatFs;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Static helpers for reading streams and files, sizing and deleting directories, and mapping file
 * names to MIME types.
 */
public final class FileUtil {
    private static final String TAG = FileUtil.class.getSimpleName();
    private static final int BUFFER_SIZE = 8192;
    private static final String DEFAULT_UNKNOWN_FILE_TYPE = "*/*";
    private static final String DEFAULT_UNKNOWN_FILENAME = "unknown";

    /**
     * Orders files oldest first by last-modified time; files that cannot be read report 0, so they
     * sort to the front.
     */
    private static final Comparator<File> FILE_AGE_COMPARATOR = (lhs, rhs) -> Long.compare(lhs.lastModified(), rhs.lastModified());

    private FileUtil() {
    }

    /**
     * Reads and returns the contents of a file.
     *
     * @param file The file to read.
     * @return A string of the whole file.
     * @throws IOException If something goes wrong. See exception message.
     */
    public static String slurpFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return slurpStream(in);
        }
    }

    /**
     * Reads and returns the contents from an {@link InputStream} as UTF-8.
     * <p/>
     * The given stream is closed once it has been read.
     *
     * @param in A stream to read.
     * @return A string of the whole stream.
     * @throws IOException If something goes wrong. See exception message.
     */
    public static String slurpStream(InputStream in) throws IOException {
        // Stream helpers here read until the reader or stream reports end of input, so a stream
        // that never ends blocks the caller.
        StringBuilder sb = new StringBuilder(BUFFER_SIZE);

        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            char[] buffer = new char[BUFFER_SIZE];
            int read;
            while ((read = reader.read(buffer, 0, buffer.length)) >= 0) {
                sb.append(buffer, 0, read);
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch cannot be
            // reached in practice.
            throw new AssertionError(e);
        }

        return sb.toString();
    }

    /**
     * Reads and returns the contents of a stream as a byte array.
     *
     * @param in stream to read.
     * @param maxLength maximum length of the returned content
     * @return The contents of the stream as a byte array.
     * @throws IOException if more than maxLength bytes are read from
     * the stream, or when something else goes wrong.
     */
    public static byte[] slurpByteStream(InputStream in, int maxLength) throws IOException {
        // Allocates maxLength bytes up front whatever the stream holds, so a large limit costs
        // that much memory even for a short stream.
        ByteBuffer b = ByteBuffer.allocate(maxLength);
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int totalBytesRead = 0;
            int bytesRead;
            while ((bytesRead = in.read(buffer, 0, buffer.length)) > -1) {
                totalBytesRead += bytesRead;
                // The check runs before the put, so a stream of exactly maxLength bytes succeeds
                // and one extra byte fails instead of overflowing the buffer.
                if (totalBytesRead > maxLength) {
                    throw new IOException("Read more than " + maxLength + " bytes from stream");
                }
                b.put(buffer, 0, bytesRead);
            }
        } finally {
            // The stream is closed even when the limit is exceeded; close failures are swallowed
            // so they cannot hide the original exception.
            try {
                in.close();
            } catch (IOException ignored) {
                // ignored
            }
        }

        // Only the filled part of the buffer is copied out; for example, 300 bytes read with a
        // 1024 limit gives a 300-byte array.
        byte[] result = new byte[b.position()];
        b.rewind();
        b.get(result);
        return result;
    }

    /**
     * <p>
     * Returns the number of files in a directory.
     * </p>
     * <p>
     * Use instead of {@link File#listFiles()}.length, unless you
     * need the list of files for some other reason.
     * </p>
     *
     * @param dir the dir to count.
     * @return the number of files in the given directory, or 0 if it can't be listed.
     */
    public static int countFilesInDirectory(File dir) {
        int result;

        // list() returns null when dir is not a directory or cannot be read; that case counts as
        // 0.
        String[] filenames = dir.list();
        if (filenames == null) {
            result = 0;
        } else {
            result = filenames.length;
        }

        return result;
    }

    public static List<File> directoryContentsByAge(File dir) {
        // listFiles() returns null for a directory that cannot be listed, so Arrays.asList throws
        // in that case. The list is fixed-size: it can be sorted but not grown.
        List<File> files = Arrays.asList(dir.listFiles());
        Collections.sort(files, FILE_AGE_COMPARATOR);
        return files;
    }

    public static boolean doesPrivateFileExist(Context context, String fileName) {
        // Only checks the app's private files directory, and matches whole names exactly.
        String[] files = context.fileList();
        for (String f : files) {
            if (fileName.equals(f)) return true;
        }
        return false;
    }

    /**
     * Reads an InputStream and converts it to a String with the desired character set.
     * Line separators are dropped.
     *
     * @param stream the InputStream to read from
     * @param characterSet the desired character set
     * @return the String
     * @throws IOException if something goes wrong. See exception message.
     */
    public static String streamToString(InputStream stream, String characterSet) throws IOException {
        StringBuilder json = new StringBuilder(BUFFER_SIZE);
        // readLine strips line terminators and lines are appended without them, so "a\nb" becomes
        // "ab".
        try (BufferedReader responseReader = new BufferedReader(new InputStreamReader(stream, characterSet), BUFFER_SIZE)) {

            String line;

            while ((line = responseReader.readLine()) != null) {
                json.append(line);
            }
        }
        return json.toString();
    }

    /**
     * Writes an input stream to a file.
     *
     * @param is InputStream to write.
     * @param fullpath full destination path
     * @throws IOException if something goes wrong. See exception message.
     */
    public static void streamToFile(InputStream is, String fullpath) throws IOException {
        File file = new File(fullpath);
        // getParentFile() is null for a bare file name with no directory part, which throws here.
        if (!file.getParentFile().isDirectory()) {
            if (!file.getParentFile().mkdirs()) {
                throw new IOException();
            }
        }

        try (BufferedInputStream download = new BufferedInputStream(is, BUFFER_SIZE);
             BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(file))) {
            byte[] data = new byte[BUFFER_SIZE];
            int count;
            // Loop stops when read returns -1. Both streams, including the caller's input, are
            // closed when the block ends.
            while ((count = download.read(data)) > 0) {
                output.write(data, 0, count);
            }
        }
    }

    private static long getDirectorySize(File dir, long blockSize) {
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        // Counts the directory entry's own length plus each file rounded up to whole blocks.
        long result = dir.length();
        for (File file : files) {
            if (file.isDirectory()) {
                result += getDirectorySize(file, blockSize);
            } else {
                // Files are counted in whole blocks, plus one
                long numBlocks = file.length() / blockSize + 1;
                result += numBlocks * blockSize;
            }
        }
        return result;
    }

    public static long getDirectorySize(File dir) {
        StatFs statFs = new StatFs(dir.getAbsolutePath());
        // FIXME deprecated getBlockSize
        long blockSize = statFs.getBlockSize();
        return getDirectorySize(dir, blockSize);
    }

    public static String getMimeType(String fileName) {
        String extension;
        int dot = fileName.lastIndexOf('.');
        // dot > 0 means a leading dot, as in ".profile", counts as no extension. Extension lookup
        // is case-sensitive as passed.
        if (dot > 0) {
            extension = fileName.substring(dot + 1);
        } else {
            // Default behavior for file with no extension
            extension = "";
        }

        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            mimeType = DEFAULT_UNKNOWN_FILE_TYPE;
        }

        return mimeType;
    }

    public static String getExtensionFromMime(String mimetype) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype);
        if (extension == null) {
            // Falls back to the word "unknown" rather than null, so callers always get a usable
            // suffix.
            extension = DEFAULT_UNKNOWN_FILENAME;
        }

        return extension;
    }

    /*
     * Reads exactly length bytes from the stream, failing if the stream
     * ends before that.
     */
    public static byte[] readBytesFromStream(BufferedInputStream bis, int length) throws IOException {
        // A length of 0 still runs one read of zero bytes before the loop ends.
        byte[] total = new byte[length];
        int offset = 0;
        do {
            // A single read may return fewer bytes than asked, so the loop keeps reading into the
            // remaining part of the array until it is full.
            int count = bis.read(total, offset, total.length - offset);

            if (count < 0) throw new IOException("readBytes: EOF");
            offset += count;

        } while (offset != length);

        return total;
    }

    /**
     * Copies lines from a reader to a writer, passing each through a given filter
     *
     * @param in the BufferedReader to read from
     * @param out the Writer to write the processed data to
     * @param stringFilter the LineFilter to process input with
     * @throws IOException if reading or writing fails
     */
    public static void filterIO(BufferedReader in, Writer out, FileUtil.LineFilter stringFilter) throws IOException {

        String line = in.readLine();
        while (line != null) {
            out.write(stringFilter.filterLine(line));
            // Every output line ends in '\n', including the last, whatever terminator the input
            // used. Neither stream is closed here.
            out.write('\n');
            line = in.readLine();
        }
    }

    /**
     * Reads to end of stream without a size limit and leaves the stream open.
     */
    public static byte[] inputStreamToBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(BUFFER_SIZE);
        byte[] data = new byte[BUFFER_SIZE];
        int count;

        while ((count = in.read(data)) != -1) {
            out.write(data, 0, count);
        }

        return out.toByteArray();
    }


    /**
     * Deletes a directory recursively.
     *
     * @param dir Directory to delete
     * @return {@code true} if deletion was successful. If a deletion fails, the method stops attempting to delete and
     * returns {@code false}.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            // list() can return null for a directory that cannot be read, which throws here.
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
        }

        // Children go first because File.delete() fails on a directory that is not empty.
        return deleteFile(dir);
    }
    /**
     * Delete an existing file
     * @param path File path
     */
    public static void deleteFileIfExists(String path) {
        File attachmentFile = new File(path);
        if(attachmentFile.exists()) {
            // The result is ignored; a failed delete is only logged.
            deleteFile(attachmentFile);
        }
    }

    private static boolean deleteFile(File fileToDelete) {
        boolean success = fileToDelete.delete();
        if (!success) {
            Log.w(TAG, "Failed to delete file " + fileToDelete.getPath());
        }
        return success;
    }

    public static void copyFile(final File sourceFile, final String destDir) throws IOException {
        if (sourceFile.isDirectory()) {
            // Copies the directory into destDir under its own name, recursively. mkdirs failure is
            // not checked; a later write then fails instead.
            final String newDir = destDir + "/" + sourceFile.getName();
            new File(newDir).mkdirs();
            for (File direntry : sourceFile.listFiles()) {
                copyFile(direntry, newDir);
            }
        } else {
            // streamToFile closes this stream once the copy finishes.
            FileInputStream fis = new FileInputStream(sourceFile);
            streamToFile(fis, destDir + "/" + sourceFile.getName());
        }
    }

    @FunctionalInterface
    public interface LineFilter {
        String filterLine(String line);
    }
}
