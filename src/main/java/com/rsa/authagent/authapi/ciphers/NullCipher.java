package com.rsa.authagent.authapi.ciphers;

/**
 * A cipher that leaves the data as it is.
 */
public class NullCipher extends Cipher {

	/** {@inheritDoc} */
	public void init(byte [] key) { }

	/** {@inheritDoc} */
	public void encrypt(byte [] packet) { }

	/** {@inheritDoc} */
	public void decrypt(byte [] packet) { }

	/** {@inheritDoc} */
	public void clear() { }
}
