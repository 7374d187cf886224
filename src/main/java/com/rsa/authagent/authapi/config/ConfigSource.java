package com.rsa.authagent.authapi.config;

/**
 * A source of the agent's settings.
 */
public interface ConfigSource {
}
