package com.jaltatia.clientservices.uccl;

import com.jaltatia.clientservices.client.ClientConfiguration;
import com.jaltatia.clientservices.downloadservice.DownloadService;
import com.jaltatia.clientservices.media.AudioInterface;
import com.jaltatia.clientservices.media.Device;
import com.jaltatia.clientservices.media.MediaServicesInstance;
import com.jaltatia.clientservices.media.VideoInterface;
import com.jaltatia.clientservices.provider.certificate.CertificateManager;
import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;
import com.jaltatia.clientservices.uccl.prefs.UCCLPreferencesManager;
import com.jaltatia.clientservices.user.User;
import com.jaltatia.deskphoneservices.HandsetManager;
import com.jaltatia.deskphoneservices.device.AudioDeviceHandler;

import java.util.Set;

/**
 * Entry point to the UC-CL services. Call shutdown when the client is no longer needed, otherwise
 * background services keep running.
 */
public interface UCClient extends ClientProvider {
    HandsetManager getHandsetManager();
    AudioInterface getAudioInterface();
    VideoInterface getVideoInterface();
    MediaServicesInstance getMediaInstance();
    Device getDevice();
    User getUser();
    ClientConfiguration getClientConfiguration();
    ConfigurationProxy getConfigurationProxy();
    UCCLPreferencesManager getUCCLPreferencesManager();
    DownloadService getDownloadService();
    Set<String> getConfiguredCipherSuites();
    CertificateManager getCertificateManager();
    AudioDeviceHandler createVantageAudioDeviceHandler();

    /**
     * Shuts down and deinitializes the UC-CL infrastructure.  This should be done when the UCCL is no longer in use,
     * because otherwise the UCCL will continue trying to provide services in the background even when they are no
     * longer needed.
     */
    void shutdown();
}
