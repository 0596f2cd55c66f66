/*
 * Writes a list of files and directories into one zip archive and can then pass it to
 * LogEncrypterKt.encryptFile. zipFiles opens the output, turns each existing path into a parent
 * directory plus entry names, and feeds each pair to addFileToZipArchive with one shared read
 * buffer. On an I/O failure it deletes the partial archive and returns without encrypting.
 */
package com.jaltatia.android.flare.crash;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class LogArchiver {
    /**
     * Size in bytes of the shared copy buffer and of each BufferedInputStream.
     */
    private static final int BUFFER = 4096;

    private static final Logger log = LoggerFactory.getLogger(SendLogsActivity.class);

    private LogArchiver() {
    }

    /**
     * Listed directories are read one level deep; a nested directory cannot be opened as a file,
     * which raises an exception, lands in the handlers below and discards the whole archive.
     */
    public static void zipFiles(List<String> files, String directory, String fileName, boolean encryptionEnabled, String passphrase) {
        log.debug("Files to zip: {}", files.size());
        //create a file stream using the output directory path
        ZipOutputStream zipOutputStream = null;
        // Example: directory /data/app/logs and fileName x.zip give /data/app/logs/x.zip.
        String archiveFilePath = directory + "/" + fileName;
        try {
            File f = new File(directory);
            if (!f.exists()) {
                // The mkdirs result is unchecked; if creation fails, opening the stream throws
                // FileNotFoundException and the handler below cleans up.
                f.mkdirs();
            }
            FileOutputStream stream = new FileOutputStream(archiveFilePath);
            zipOutputStream = new ZipOutputStream(new BufferedOutputStream(stream));

            //Create a buffer to read into
            byte[] data = new byte[BUFFER];
            for (String directoryPath : files) {

                File fileToCheck = new File(directoryPath);
                if (fileToCheck.exists()) {

                    // list() returns null for a plain file, which is how files are told apart from
                    // directories here.
                    String[] directoryContents = fileToCheck.list();
                    if (directoryContents == null) {
                        // BRANCH -> directoryPath is a path to file - not a directory
                        log.debug("Adding file: {}", directoryPath);
                        directoryContents = new String[1];
                        // Example: /a/logs/app.log becomes parent /a/logs with the single entry
                        // app.log, so it is zipped like a one-file directory.
                        directoryContents[0] = directoryPath.substring(directoryPath.lastIndexOf(File.separator) + 1);
                        directoryPath = directoryPath.substring(0, directoryPath.lastIndexOf(File.separator));
                    } else {
                        // BRANCH -> the directoryPath is a path to a directory
                        log.debug("Adding directory: {}", directoryPath);
                    }

                    for (String content : directoryContents) {
                        addFileToZipArchive(zipOutputStream, data, directoryPath, content);
                    }
                } else {
                    log.warn("File does not exist as specified path: {}", directoryPath);
                }
            }
            zipOutputStream.flush();
        } catch (FileNotFoundException fnfe) {
            log.warn("Exception occurred while opening filestreams {}", fnfe.getMessage());
            // Removes any partial archive so no truncated zip remains; the return also skips
            // encryption.
            LogEncrypterKt.deleteFile(archiveFilePath);
            return;
        } catch (IOException e) {
            LogEncrypterKt.deleteFile(archiveFilePath);
            log.warn("Exception occurred while creating archive file {}", e.getMessage());
            return;
        } finally {
            // Closing writes the end of the zip; it runs on success and also before the catch
            // blocks' returns complete.
            if (zipOutputStream != null)
                try {
                    zipOutputStream.close();
                } catch (IOException e) {
                    log.warn("Exception occurred while closing the archive file {}", e.getMessage());
                }
        }
        log.debug("The file encryption is enabled: {}", encryptionEnabled);
        // Encryption runs only after close, so it works on the finished archive file.
        if (encryptionEnabled) {
            LogEncrypterKt.encryptFile(archiveFilePath, passphrase);
        }
    }

    /**
     * The caller owns the zip stream and buffer; this method closes only its own input, through
     * try-with-resources on the buffered wrapper.
     */
    private static void addFileToZipArchive(ZipOutputStream zipOutputStream, byte[] data, String directoryPath, String content) throws IOException {
        FileInputStream fi = new FileInputStream(directoryPath + File.separator + content);
        try (BufferedInputStream buffi = new BufferedInputStream(fi, BUFFER)) {
            //Prepend the directory name to the content name as the entry name.
            String entryPrefix = directoryPath.substring(directoryPath.lastIndexOf(File.separator) + 1);
            String entryPostfix = content;
            // Example: directory /a/logs and content app.log give the entry logs_app.log, keeping
            // same-named files apart when their parent directories' names differ.
            ZipEntry entry = new ZipEntry(entryPrefix + "_" + entryPostfix);
            zipOutputStream.putNextEntry(entry);

            int count;
            //Read all the data from the input stream and write to the zip output stream
            while ((count = buffi.read(data, 0, BUFFER)) != -1) {
                zipOutputStream.write(data, 0, count);
            }
        }
    }
}
