package com.rsa.authagent.authapi.ciphers;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Expands input into key material with AES under a key made from a seed.
 */
public class SeededCipher {

	private static final int BLOCK_LENGTH = AesCipher.BLOCK_LENGTH;

	private final SecretKeySpec key;

	/**
	 * Creates the cipher; its key repeats the seed's four bytes.
	 * @param seed the seed
	 */
	public SeededCipher(int seed) {
		byte [] k = new byte[BLOCK_LENGTH];
		for (int i = 0; i < k.length; i++)
			k[i] = (byte)(seed >>> (24 - 8 * (i % 4)));
		key = new SecretKeySpec(k, "AES");
	}

	/**
	 * Fills all of <code>out</code> with blocks 0, 1, 2, ... of <code>in</code>.
	 * @param out the key material to fill
	 * @param in the input
	 * @throws GeneralSecurityException if AES fails
	 */
	public void generate(byte [] out, byte [] in) throws GeneralSecurityException {
		for (int n = 0; n * BLOCK_LENGTH < out.length; n++) {
			int at = n * BLOCK_LENGTH;
			System.arraycopy(encryptBlock(n, in), 0, out, at, Math.min(BLOCK_LENGTH, out.length - at));
		}
	}

	/**
	 * Chains AES (CBC) over the zero-padded input, starting from a block
	 * that holds the block number.
	 * @param block the block number
	 * @param in the input
	 * @return the last block of the chain
	 * @throws GeneralSecurityException if AES fails
	 */
	public byte [] encryptBlock(int block, byte [] in) throws GeneralSecurityException {
		byte [] start = new byte[BLOCK_LENGTH];
		for (int i = 0; i < 4; i++)
			start[i] = (byte)(block >>> (24 - 8 * i));
		int blocks = Math.max(1, (in.length + BLOCK_LENGTH - 1) / BLOCK_LENGTH);
		javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/CBC/NoPadding");
		aes.init(javax.crypto.Cipher.ENCRYPT_MODE, key, new IvParameterSpec(start));
		byte [] chain = aes.doFinal(Arrays.copyOf(in, blocks * BLOCK_LENGTH));
		return Arrays.copyOfRange(chain, chain.length - BLOCK_LENGTH, chain.length);
	}
}
