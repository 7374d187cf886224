package com.rsa.authagent.authapi.ciphers;

import java.security.GeneralSecurityException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

/**
 * The work shared by the AES packet ciphers, which differ only in their mode.
 */
abstract class AesCipher extends Cipher {

	/** Length, in bytes, of the AES key and block */
	static final int BLOCK_LENGTH = 16;

	private final String transformation;

	private final AlgorithmParameterSpec params;

	private byte [] key = new byte[BLOCK_LENGTH];

	private javax.crypto.Cipher aes;

	/**
	 * @param transformation the JDK's name of the AES mode, without padding
	 * @param params the mode's IV, or <code>null</code> for none
	 */
	AesCipher(String transformation, AlgorithmParameterSpec params) {
		this.transformation = transformation;
		this.params = params;
	}

	/** {@inheritDoc} The key bytes that fit are used, the rest is zero. */
	public void init(byte [] key) {
		this.key = Arrays.copyOf(key, BLOCK_LENGTH);
		try {
			aes = javax.crypto.Cipher.getInstance(transformation);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** {@inheritDoc} */
	public void encrypt(byte [] packet) {
		run(javax.crypto.Cipher.ENCRYPT_MODE, packet);
	}

	/** {@inheritDoc} */
	public void decrypt(byte [] packet) {
		run(javax.crypto.Cipher.DECRYPT_MODE, packet);
	}

	/** {@inheritDoc} */
	public void clear() {
		Arrays.fill(key, (byte)0);
		aes = null;
	}

	private void run(int mode, byte [] packet) {
		try {
			aes.init(mode, new SecretKeySpec(key, "AES"), params);
			aes.doFinal(packet, 0, packet.length, packet, 0);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
