package com.rsa.authagent.authapi.ciphers;

/** Holder for a byte array. */
class ByteHolder { byte [] data; }
