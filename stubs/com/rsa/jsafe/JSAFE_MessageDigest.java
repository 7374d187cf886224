/*
 * Stand-in for the outside crypto library's message digest, which no
 * registry serves: only the members that this project calls, handing on
 * to java.security.MessageDigest for the named algorithm.
 */
package com.rsa.jsafe;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A message digest, computed by the JDK.
 */
public class JSAFE_MessageDigest {

	private final MessageDigest digest;

	private JSAFE_MessageDigest(MessageDigest digest) {
		this.digest = digest;
	}

	/**
	 * @param name the algorithm's name
	 * @param device the device's name; the JDK is the only one here
	 * @return a digest of that algorithm
	 * @throws NoSuchAlgorithmException if the JDK has no such algorithm
	 */
	public static JSAFE_MessageDigest getInstance(String name, String device) throws NoSuchAlgorithmException {
		return new JSAFE_MessageDigest(MessageDigest.getInstance(name));
	}

	/** Starts a new digest. */
	public void digestInit() {
		digest.reset();
	}

	/**
	 * @param data the input
	 * @param offset where the input starts
	 * @param length how many bytes
	 */
	public void digestUpdate(byte [] data, int offset, int length) {
		digest.update(data, offset, length);
	}

	/**
	 * @return the digest's bytes
	 */
	public byte [] digestFinal() {
		return digest.digest();
	}

	/** Forgets the input. */
	public void clearSensitiveData() {
		digest.reset();
	}
}
