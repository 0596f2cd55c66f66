package com.jaltatia.clientservices.uccl.autoconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.credentials.provider.HttpProxyCredentialProvider;
import com.jaltatia.android.flare.crash.CrashReportManager;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.zang.ZangAccounts;
import com.jaltatia.clientservices.downloadservice.DownloadService;
import com.jaltatia.clientservices.uccl.ApplicationCredentialProvider;
import com.jaltatia.clientservices.uccl.AutoConfigConfirmationProvider;
import com.jaltatia.clientservices.uccl.ClientProvider;
import com.jaltatia.clientservices.uccl.config.ConfigurationRequestType;

import java.io.File;
import java.net.URL;

import javax.inject.Inject;

import dagger.internal.Factory;

/**
 * Makes the background tasks of the automatic configuration, handing each what it needs from the
 * application: the settings applier, the credential providers, the place of the last settings
 * file and a download service of the client SDK.
 */
public class AutoConfigAsyncTaskFactory {

    @Inject @DefaultSharedPreferences protected SharedPreferences preferences;
    @Inject protected ApplicationCredentialProvider applicationCredentialProvider;
    @Inject protected ApplicationDataDirectories applicationDataDirectories;
    @Inject protected AutoConfigConfirmationProvider autoConfigConfirmationProvider;
    @Inject protected Factory<DownloadService> downloadServiceFactory;
    @Inject protected HttpProxyCredentialProvider httpProxyCredentialProvider;
    @Inject @ApplicationContext protected Context context;
    @Inject protected ZangAccounts zangAccounts;
    @Inject protected ClientProvider clientProvider;
    @Inject protected SettingsApplier settingsApplier;

    @Inject
    public AutoConfigAsyncTaskFactory() {
    }

    /**
     * @return the application's factory
     */
    public static AutoConfigAsyncTaskFactory createAutoConfigAsyncTaskFactory(Context context) {
        return FlareApplication.getApplicationComponent(context).autoConfigAsyncTaskFactory();
    }

    /**
     * A task that downloads the settings file at the URL and applies it. It is executed with the
     * user name and password given for the download ("" when none was asked).
     */
    public WebAutoConfigAsyncTask createWebAutoConfigAsyncTask(URL url, StringAutoConfigAsyncTask.AutoConfigAsyncTaskCallback callback,
                                                               ConfigurationRequestType requestType,
                                                               boolean suppressPersistence, boolean forceReLogin) {
        return new WebAutoConfigAsyncTask(url, settingsApplier, createRetrieveConfigurationTaskFactory(), callback,
                applicationCredentialProvider, autoConfigConfirmationProvider, requestType, preferences, zangAccounts,
                clientProvider, httpProxyCredentialProvider, suppressPersistence, forceReLogin);
    }

    /**
     * A task that applies settings text; it is executed with the text.
     */
    public StringAutoConfigAsyncTask createStringAutoConfigAsyncTask(StringAutoConfigAsyncTask.AutoConfigAsyncTaskCallback callback,
                                                                     ConfigurationRequestType requestType,
                                                                     boolean suppressPersistence, boolean forceReLogin) {
        return new StringAutoConfigAsyncTask(settingsApplier, createRetrieveConfigurationTaskFactory(), callback,
                autoConfigConfirmationProvider, preferences, requestType, suppressPersistence, forceReLogin);
    }

    private RetrieveConfigurationTaskFactory createRetrieveConfigurationTaskFactory() {
        File lastAutoConfigFile = new File(applicationDataDirectories.getApplicationDirectory(),
                CrashReportManager.LAST_AUTO_CONFIG_FILE_NAME);
        return new RetrieveConfigurationTaskFactoryImpl(lastAutoConfigFile, downloadServiceFactory.get(), preferences);
    }
}
