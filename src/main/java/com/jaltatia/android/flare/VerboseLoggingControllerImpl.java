package com.jaltatia.android.flare;

import com.jaltatia.clientservices.uccl.logging.LoggingFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Applies the verbose logging setting through the logging facade, which sets the level of the
 * application's loggers and of the client SDK's log.
 */
@Singleton
public class VerboseLoggingControllerImpl implements VerboseLoggingController {

    private final Logger log = LoggerFactory.getLogger(VerboseLoggingControllerImpl.class);

    @Inject
    public VerboseLoggingControllerImpl() {
    }

    @Override
    public void setVerboseLogging(boolean verboseLogging) {
        log.info("Verbose logging {}", verboseLogging ? "on" : "off");
        LoggingFacade.setVerboseLogging(verboseLogging);
    }

    @Override
    public boolean isVerboseLogging() {
        return LoggingFacade.isVerboseLogging();
    }
}
