// Stand-in for the desk phone platform library, which can't be had here: file helpers.
package com.jaltatia.deskphoneservices;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class PlatformUtil {
    private PlatformUtil() {
    }

    /**
     * @return the whole content of the file as UTF-8 text
     * @throws IOException if the file can't be read
     */
    public static String slurpFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
