package com.rsa.authagent.authapi.logger;

/**
 * The agent's logging settings.
 */
public class AgentLogger {

	/** The agent's logging mode; 0 until a caller sets it */
	public static int mode;

	/** The name of the default log level */
	public static final String DEFAULT_LEVEL = LogLevel.NORMAL.name();
}
