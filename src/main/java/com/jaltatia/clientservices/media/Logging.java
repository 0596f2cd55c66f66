/*
 * Static logging shortcuts that forward each message, prefixed with caller context, to one shared
 * Logger at a fixed level.
 */
package com.jaltatia.clientservices.media;

class Logging extends Logger {

	private static Logger sLogger = new Logger();

	/**
	 * The tag argument is ignored, and Logger.getLogTag() is used instead; errors get the long
	 * context prefix, while the other levels get the short one.
	 */
	public static void e(String tag, String msg) {
		sLogger.onLogMessage(Logging.getLongContext(2) + msg, LogLevel.ERROR, Logger.getLogTag());
	}

	public static void d(String tag, String msg) {
		sLogger.onLogMessage(Logging.getShortContext(2) + msg, LogLevel.DEBUG, Logger.getLogTag());
	}

	public static void w(String tag, String msg) {
		sLogger.onLogMessage(Logging.getShortContext(2) + msg, LogLevel.WARN, Logger.getLogTag());
	}

	public static void i(String tag, String msg) {
		sLogger.onLogMessage(Logging.getShortContext(2) + msg, LogLevel.INFO, Logger.getLogTag());
	}

	public static void v(String tag, String msg) {
		sLogger.onLogMessage(Logging.getShortContext(2) + msg, LogLevel.VERBOSE, Logger.getLogTag());
	}
}
