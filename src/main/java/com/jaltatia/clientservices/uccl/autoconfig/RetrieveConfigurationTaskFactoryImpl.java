package com.jaltatia.clientservices.uccl.autoconfig;

import android.content.SharedPreferences;

import com.jaltatia.clientservices.downloadservice.DownloadService;

import java.io.File;

/**
 * RetrieveConfigurationTask helper.
 */
class RetrieveConfigurationTaskFactoryImpl implements RetrieveConfigurationTaskFactory {
    private final File lastAutoConfigFile;
    private final DownloadService downloadService;
    private final SharedPreferences preferences;

    /**
     * Constructor.
     *
     * @param lastAutoConfigFile File used for retrieving/storing last automatically configured settings
     * @param downloadService Download service
     * @param preferences default shared preferences object
     */
    RetrieveConfigurationTaskFactoryImpl(File lastAutoConfigFile,
                                         DownloadService downloadService,
                                         SharedPreferences preferences) {
        // Keeps the shared dependencies so that each task it creates gets the same file, service
        // and preferences.
        this.lastAutoConfigFile = lastAutoConfigFile;
        this.downloadService = downloadService;
        this.preferences = preferences;
    }

    /**
     * Creates RetrieveConfigurationTask instance.
     *
     * @return RetrieveConfigurationTask created
     */
    @Override
    public RetrieveConfigurationTask createRetrieveConfigurationTask() {
        // Returns a new task on every call; a task holds per-download state (URL, result,
        // semaphore) and is not shared.
        return new RetrieveConfigurationTask(downloadService, lastAutoConfigFile, preferences);
    }

    /**
     * @see RetrieveConfigurationTaskFactory#getLastAutoConfigFile()
     */
    @Override
    public File getLastAutoConfigFile() {
        return lastAutoConfigFile;
    }
}
