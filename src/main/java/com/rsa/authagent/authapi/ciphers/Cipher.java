package com.rsa.authagent.authapi.ciphers;

/**
 * A packet cipher, as made by <code>CipherFactory</code>.
 */
public abstract class Cipher {

	/**
	 * Sets the key for the following operations.
	 * @param key the key bytes
	 */
	public abstract void init(byte [] key);

	/**
	 * Encrypts a packet in place.
	 * @param packet the data, a whole number of blocks
	 */
	public abstract void encrypt(byte [] packet);

	/**
	 * Decrypts a packet in place.
	 * @param packet the data, a whole number of blocks
	 */
	public abstract void decrypt(byte [] packet);

	/**
	 * Forgets the key.
	 */
	public abstract void clear();
}
