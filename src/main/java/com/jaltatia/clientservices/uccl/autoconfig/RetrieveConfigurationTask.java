package com.jaltatia.clientservices.uccl.autoconfig;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.login.wizard.DownloadServiceUtil;
import com.jaltatia.clientservices.downloadservice.DownloadOptionalParameters;
import com.jaltatia.clientservices.downloadservice.DownloadResultArgs;
import com.jaltatia.clientservices.downloadservice.DownloadService;
import com.jaltatia.clientservices.downloadservice.DownloadServiceConfiguration;
import com.jaltatia.clientservices.downloadservice.DownloadServiceError;
import com.jaltatia.clientservices.downloadservice.DownloadWithParametersCompletionHandler;
import com.jaltatia.clientservices.uccl.ApplicationCredentialProvider;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * Performs a single download to retrieve configuration settings.
 */
class RetrieveConfigurationTask implements ConfigParser.AdditionalConfigFileDownloadListener {
    private final Logger log = LoggerFactory.getLogger(RetrieveConfigurationTask.class);

    private final File lastAutoConfigFile;
    private final SharedPreferences preferences;

    private final Semaphore semaphore;
    private Map<String, Object> parsedSettings;
    private DownloadService downloadService;
    private RetrieveConfigurationResult retrieveConfigurationResult;
    private ConfigParser configParser;
    private URL url;
    private boolean isAdditionalConfigFilePresent = false;
    private DownloadServiceConfiguration downloadServiceConfiguration;

    /**
     * Constructor.
     * @param downloadService The interface used to download config files.
     * @param lastAutoConfigFile The file to save any retrieved configuration settings.
     * @param preferences A SharedPreferences object used to save/restore config file ETags.
     */
    RetrieveConfigurationTask(DownloadService downloadService, File lastAutoConfigFile, SharedPreferences preferences) {
        // Starts with zero permits so the caller blocks until a download callback releases one;
        // each download releases exactly once, on success or on error.
        this.semaphore = new Semaphore(0); // Initialize semaphore with zero permits
        this.downloadServiceConfiguration = new DownloadServiceConfiguration();
        this.configParser = new ConfigParser(this);
        // Defaults to PARSE_FAILED, so that result is returned if extractContent throws or if the
        // wait is interrupted before any callback runs.
        this.retrieveConfigurationResult = new RetrieveConfigurationResult(RetrieveConfigurationResultCode.PARSE_FAILED);

        this.lastAutoConfigFile = lastAutoConfigFile;
        this.downloadService = downloadService;
        this.preferences = preferences;
    }

    public Map<String, Object> getParsedSettings() {
        return parsedSettings;
    }

    /**
     * Downloads the auto-config file over HTTP/s, extracts the data and returns the result.
     *
     * @param configurationUrl URL from where to download configuration
     * @param credentialProvider Application credential provider
     *
     * @return configuration retrieval result.
     */
    public RetrieveConfigurationResult downloadConfiguration(URL configurationUrl,
                                                             ApplicationCredentialProvider credentialProvider) {

        log.info("Auto-configuration requested from <{}>", configurationUrl);

        // ETAG management is based on the discovery URL, so if the discovery URL has changed
        // then any old ETAG is thrown away
        if (preferences.getString("prefs_latest_discovery_url", "").isEmpty() ||
                !preferences.getString("prefs_latest_discovery_url", "").equals(configurationUrl.toString())) {
            // commit() writes synchronously, so the cleared ETag is in place before it is read
            // back a few lines below.
            preferences.edit()
                .putString("prefs_latest_discovery_url", configurationUrl.toString())
                .putString("prefs_configuration_file_etag", "").commit();
        }

        String eTag = preferences.getString("prefs_configuration_file_etag", "");

        url = configurationUrl;
        downloadServiceConfiguration.setCredentialProvider(credentialProvider
                .getCredentialProvider(ApplicationCredentialProvider.ChallengerType.CHALLENGER_AUTO_CONFIG));

        // Use the auto-config ETag (if any) as the "If-None-Match:"
        DownloadOptionalParameters parameters = new DownloadOptionalParameters();
        // An empty ETag is passed when none is stored; only a stored ETag can make the server
        // answer "not modified".
        parameters.setETag(eTag);

        downloadService.retrieveTextFromUrl(
                downloadServiceConfiguration,
                configurationUrl,
                parameters,
                new DownloadWithParametersCompletionHandler<String>() {
                    @Override
                    public void onSuccess(String data, DownloadResultArgs dlErr) {
                        // The ETag is stored only when content changed, so a "not modified" reply
                        // keeps the ETag that matched.
                        boolean isConfigChanged = !dlErr.isNotModified();

                        // persist new ETag for future requests
                        if (isConfigChanged) {
                            preferences.edit().putString("prefs_configuration_file_etag", dlErr.getETag())
                                    .apply();
                        }

                        onDownloadSuccess(data, isConfigChanged);
                    }

                    @Override
                    public void onError(DownloadServiceError dlErr) {
                        onDownloadError(dlErr);
                    }
                });

        // Blocks the calling thread until onDownloadSuccess or onDownloadError releases a permit;
        // this method must not run on the thread that delivers the callbacks.
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            // On interruption the method goes on and returns whatever result is current, which may
            // still be the PARSE_FAILED default.
            log.warn("Waiting for downloading auto-config from <{}> interrupted", configurationUrl);
        }

        // Runs after the main download completes, because the parser sets
        // isAdditionalConfigFilePresent during parseSettingsData in the main success path.
        handleAdditionalConfigFileDownload();

        return retrieveConfigurationResult;
    }

    /**
     * Called upon successful file download
     *
     * @param data downloaded data
     * @param isConfigChanged flag indicating if configuration has changed since last download of configuration
     */
    private void onDownloadSuccess(String data, boolean isConfigChanged) {
        try {
            log.debug("Auto-config file retrieved successfully via URL");
            // On an AutoConfigException the field is not updated, so the earlier result stays in
            // place.
            retrieveConfigurationResult = extractContent(data, isConfigChanged);
        } catch (AutoConfigException ace) {
            log.warn("Auto-config exception: {}", ace.getMessage());
        }

        // Released outside the try, so the waiting caller is freed even when parsing fails.
        semaphore.release();
    }

    private void onDownloadError(DownloadServiceError dlErr) {
        log.debug("Auto-config file retrieval via URL failed: {}", dlErr);

        // Maps the download error to a result code; parsedSettings stays as it was.
        retrieveConfigurationResult = new RetrieveConfigurationResult(DownloadServiceUtil.getResultForError(dlErr));

        semaphore.release();
    }

    /**
     * Extracts the data retrieved during the download task. When the file has changed it is parsed
     * and persisted to the last auto-config file. When it has not changed since the last download,
     * the known settings values are reused and SUCCESS_CONFIGURATION_NOT_CHANGED is returned.
     *
     * @param isConfigChanged true if the file content has changed since the last download.
     * @return the result of the extraction
     * @throws AutoConfigException if the settings data cannot be parsed
     */
    private RetrieveConfigurationResult extractContent(String data, boolean isConfigChanged) throws AutoConfigException {

        // SUCCESS is kept only if parsing does not throw; persisting happens after parsing, so
        // data that fails to parse is never written to lastAutoConfigFile.
        RetrieveConfigurationResult result = RetrieveConfigurationResult.SUCCESS;

        if (isConfigChanged) {
            parsedSettings = configParser.parseSettingsData(data);
            AutoConfigUtil.persistLastSettings(data, lastAutoConfigFile);
        } else {
            log.debug("Auto-config file has not changed - reusing known settings values");
            // parsedSettings is left untouched; report that the configuration has not changed
            result = RetrieveConfigurationResult.SUCCESS_CONFIGURATION_NOT_CHANGED;
        }
        return result;

    }

    /**
     * See the interface documentation for ConfigParser.AdditionalConfigFileDownloadListener
     */
    @Override
    public void onAdditionalConfigFileDownloadRequested(String relativeFileLocation) {
        // Called from inside parseSettingsData; it only records the request, and the actual
        // download waits until the main download has finished.
        updateUrl(relativeFileLocation);
        isAdditionalConfigFilePresent = true;
    }

    /**
     * Updates the existing URL by replacing its path.
     */
    private void updateUrl(String path) {
        try {
            // Keeps the protocol, host and port of the current URL and replaces only the path.
            // Port -1 (none given) keeps the scheme default. On failure the old URL remains and
            // the download still goes ahead.
            this.url = new URL(url.getProtocol(), url.getHost(), url.getPort(), path);
        } catch (MalformedURLException e) {
            log.warn("Failed to create additional config file URL from received path: {}", path);
        }
    }

    /**
     * When the main configuration file contains a reference to an additional configuration file, this method will retrieve the
     * contents of the link file and parse it. The parsed data will be added to this.parsedSettings.
     */
    private void handleAdditionalConfigFileDownload() {
        if (isAdditionalConfigFilePresent) {
            // Cleared before downloading so a later call on this task does not fetch the file
            // again.
            isAdditionalConfigFilePresent = false; // reset for next download
            downloadAdditionalConfigFile(this.url);
        }
    }

    private void downloadAdditionalConfigFile(URL urlOfAdditionalConfigFile) {

        log.info("Additional config file requested from <{}>", urlOfAdditionalConfigFile);

        downloadService.retrieveTextFromUrl(
                downloadServiceConfiguration,
                urlOfAdditionalConfigFile,
                null,
                new DownloadWithParametersCompletionHandler<String>() {
                    @Override
                    public void onSuccess(String data, DownloadResultArgs dlErr) {
                        boolean isConfigChanged = !dlErr.isNotModified();
                        log.debug("Additional config file retrieved successfully via URL");

                        // Parse the additional config file
                        if (isConfigChanged) {
                            try {
                                // The parser's result replaces parsedSettings as a whole; if
                                // parsing fails, the settings from the main file are kept.
                                parsedSettings = configParser.parseSettingsData(data);
                            } catch (AutoConfigException e) {
                                log.warn("Unable to parse additional config file: {}", e.getMessage());
                                // Do not assign the new data to the parsed settings
                            }
                        }

                        semaphore.release();
                    }

                    @Override
                    public void onError(DownloadServiceError dlErr) {
                        log.debug("Additional config file retrieval via URL failed: {}", dlErr);

                        // Let the parser finish without the additional file and
                        // update the member variable "parsedSettings" from configParser
                        configParser.continueParse();

                        log.debug("Update parsedsettings post the completion of continueParse()");

                        try {
                            parsedSettings = configParser.updateParsedSettings();
                        } catch (AutoConfigException aEx) {
                            log.warn("Auto-config exception: {}", aEx.getMessage());
                        }

                        // Every path through both callbacks releases exactly once, matching the
                        // single acquire below.
                        semaphore.release();
                    }
                });

        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            log.warn("Waiting for downloading additional config file from <{}> interrupted", urlOfAdditionalConfigFile);
        }
    }
}
