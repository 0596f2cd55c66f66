package com.jaltatia.android.onex;

import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.File;

public final class Utils {

    private static final Logger LOG = LoggerFactory.getLogger(Utils.class);

    private Utils() {}

    /**
     * @return True if Superuser.apk or an "su" binary on the PATH is found, regardless of permissions, false otherwise.
     */
    public static boolean canRunRootCommands(){
        // Check for Superuser.apk
        File superUserApk = new File("/system/app/Superuser.apk");
        if (superUserApk.exists()) {
            LOG.debug("Found Superuser.apk, device is rooted.");
            return true;
        }

        // Search every directory of the PATH env variable for "su".
        String pathEnvironment = System.getenv("PATH");
        // With no PATH variable set, only the Superuser.apk check applies.
        if (pathEnvironment != null) {
            String[] pathDirs = pathEnvironment.split(File.pathSeparator);
            for (String pathDir : pathDirs) {
                // Empty entries in PATH turn into a relative "/su" lookup.
                File systemBin = new File(pathDir + File.separator + "su");
                if (systemBin.exists()) {
                    LOG.debug("canRunRootCommands: Found {}", systemBin.getPath());
                    return true;
                }
            }
        }

        return false;
    }
}
