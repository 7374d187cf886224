package com.rsa.authagent.authapi.ciphers;

/**
 * A packet cipher: AES in ECB mode, no padding.
 */
public class EcbCipher extends AesCipher {

	/**
	 * Creates the cipher; <code>init</code> gives it its key.
	 */
	public EcbCipher() {
		super("AES/ECB/NoPadding", null);
	}
}
