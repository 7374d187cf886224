package com.rsa.authagent.authapi.ciphers;

import javax.crypto.spec.IvParameterSpec;

/**
 * A packet cipher: AES in CBC mode with a zero IV, no padding.
 */
public class CbcCipher extends AesCipher {

	/**
	 * Creates the cipher; <code>init</code> gives it its key.
	 */
	public CbcCipher() {
		super("AES/CBC/NoPadding", new IvParameterSpec(new byte[BLOCK_LENGTH]));
	}
}
