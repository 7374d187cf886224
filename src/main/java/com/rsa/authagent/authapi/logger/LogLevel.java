package com.rsa.authagent.authapi.logger;

/**
 * How much the logger keeps.
 */
public enum LogLevel {
	/** Information and above */
	NORMAL,
	/** Debug messages and above */
	DETAILED,
	/** Every message */
	DEBUG
}
