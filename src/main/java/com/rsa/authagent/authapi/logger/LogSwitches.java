package com.rsa.authagent.authapi.logger;

/** Holder for a log switch. */
class LogSwitches { static int flag; }
