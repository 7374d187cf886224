package com.rsa.authagent.authapi.logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the messages whose priority reaches the threshold, in memory.
 */
public class AuthLogger {

	private static final int DEBUG = 10000;

	private static final int INFO = 20000;

	private static final int WARNING = 30000;

	private static final int ERROR = 40000;

	private static final int FATAL = 50000;

	private static int threshold = INFO;

	private static final List<String> lines = new ArrayList<String>();

	/**
	 * Keeps a message when its priority is at least the threshold.
	 * @param priority the priority, 10000 (debug) to 50000 (fatal)
	 * @param message the message
	 */
	public static synchronized void log(int priority, String message) {
		if (priority >= threshold)
			lines.add(message);
	}

	/**
	 * Logs a number.
	 * @param priority the priority
	 * @param value the number
	 */
	public static void logValue(int priority, int value) {
		log(priority, String.valueOf(value));
	}

	/**
	 * @param message an information message
	 */
	public static void logInfo(String message) {
		log(INFO, message);
	}

	/**
	 * @param message a warning
	 */
	public static void logWarning(String message) {
		log(WARNING, message);
	}

	/**
	 * @param message an error
	 */
	public static void logError(String message) {
		log(ERROR, message);
	}

	/**
	 * @param message a fatal error
	 */
	public static void logFatal(String message) {
		log(FATAL, message);
	}

	/**
	 * @param priority the lowest priority kept from now on
	 */
	public static synchronized void setLogThreshold(int priority) {
		threshold = priority;
	}

	/**
	 * @return the lowest priority kept
	 */
	public static synchronized int getLogThreshold() {
		return threshold;
	}

	/**
	 * Sets the threshold that a level stands for.
	 * @param level NORMAL keeps information, DETAILED debug messages, DEBUG all
	 */
	public static void setLogLevel(LogLevel level) {
		if (level == LogLevel.NORMAL)
			setLogThreshold(INFO);
		else if (level == LogLevel.DETAILED)
			setLogThreshold(DEBUG);
		else
			setLogThreshold(Integer.MIN_VALUE);
	}

	/**
	 * Writes the kept messages to standard output.
	 */
	public static synchronized void dump() {
		for (String line : lines)
			System.out.println(line);
	}

	/**
	 * Forgets the kept messages.
	 */
	public static synchronized void clear() {
		lines.clear();
	}
}
