package com.rsa.authagent.authapi.ciphers;

import javax.crypto.spec.IvParameterSpec;

/**
 * A packet cipher: AES in CTR mode with a zero first counter block, no padding.
 */
public class CtrCipher extends AesCipher {

	/**
	 * Creates the cipher; <code>init</code> gives it its key.
	 */
	public CtrCipher() {
		super("AES/CTR/NoPadding", new IvParameterSpec(new byte[BLOCK_LENGTH]));
	}
}
