package com.jaltatia.android.telecomservice.logging;

/**
 * Hands out the telecom service library's loggers. They write through SLF4J, so the telecom
 * service logs go to the same appenders and level as the rest of the application.
 */
public final class LoggerFactory {

    private LoggerFactory() {
    }

    public static Logger getLogger(final Class<?> clazz) {
        return new Slf4jLogger(org.slf4j.LoggerFactory.getLogger(clazz.getSimpleName()));
    }

    private static final class Slf4jLogger implements Logger {
        private final org.slf4j.Logger delegate;

        Slf4jLogger(final org.slf4j.Logger delegate) {
            this.delegate = delegate;
        }

        @Override
        public void debug(final String format, final Object... arguments) {
            delegate.debug(format, arguments);
        }

        @Override
        public void info(final String format, final Object... arguments) {
            delegate.info(format, arguments);
        }

        @Override
        public void warn(final String format, final Object... arguments) {
            delegate.warn(format, arguments);
        }

        @Override
        public void error(final String format, final Object... arguments) {
            delegate.error(format, arguments);
        }
    }
}
