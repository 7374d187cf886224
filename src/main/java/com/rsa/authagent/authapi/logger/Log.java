package com.rsa.authagent.authapi.logger;

/**
 * The switchable log that the cipher classes write to.
 */
public class Log {

	private static final int ERROR = 1;

	private static final int WARNING = 2;

	private static boolean enabled = true;

	private static int levelMask = ~0;

	/**
	 * @param on whether messages are passed on
	 */
	public static void setEnabled(boolean on) {
		enabled = on;
	}

	/**
	 * @param mask a bit a kind of message passed on: 1 errors, 2 warnings
	 */
	public static void setLevelMask(int mask) {
		levelMask = mask;
	}

	/**
	 * @param level the level handed on to <code>AuthLogger</code>
	 */
	public static void setLevel(LogLevel level) {
		AuthLogger.setLogLevel(level);
	}

	/**
	 * @param message an error
	 */
	public static void error(String message) {
		if (enabled && (levelMask & ERROR) != 0)
			AuthLogger.logError(message);
	}

	/**
	 * @param message a warning
	 */
	public static void warn(String message) {
		if (enabled && (levelMask & WARNING) != 0)
			AuthLogger.logWarning(message);
	}
}
