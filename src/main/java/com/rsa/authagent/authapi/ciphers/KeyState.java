package com.rsa.authagent.authapi.ciphers;

/**
 * One derived 16-byte key, kept in the holder's array.
 */
public class KeyState extends ByteHolder {

	/** Toggled by <code>CipherKeyDeriver</code> on each derivation while the agent logger's mode is set */
	public static boolean flowFlag;

	/**
	 * Creates a zero key.
	 */
	public KeyState() {
		data = new byte[16];
	}

	/**
	 * Creates a key holding its own copy of the given bytes.
	 * @param key the key bytes
	 */
	public KeyState(byte [] key) {
		data = key.clone();
	}

	/**
	 * @return the key bytes
	 */
	public byte [] getKey() {
		return data;
	}

	/**
	 * Copies bytes over the start of the key, as many as fit.
	 * @param k the new bytes
	 */
	public void setKey(byte [] k) {
		setKeyPart(k, 0, 0, Math.min(k.length, data.length));
	}

	/**
	 * Fills the key from a position on with bytes of a source.
	 * @param src the source
	 * @param offset where in the source the bytes start
	 * @param at where in the key they go
	 */
	public void loadKey(byte [] src, int offset, int at) {
		setKeyPart(src, offset, at, data.length - at);
	}

	/**
	 * Copies bytes of a source into part of the key.
	 * @param src the source
	 * @param srcOffset where in the source the bytes start
	 * @param keyOffset where in the key they go
	 * @param length how many bytes
	 */
	public void setKeyPart(byte [] src, int srcOffset, int keyOffset, int length) {
		System.arraycopy(src, srcOffset, data, keyOffset, length);
	}
}
