package com.rsa.authagent.authapi.logger;

/** Holder for a shared log counter. */
class LogStats { static int count; }
