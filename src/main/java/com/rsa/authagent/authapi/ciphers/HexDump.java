package com.rsa.authagent.authapi.ciphers;

/**
 * Prints bytes in hex.
 */
public class HexDump {

	/**
	 * Prints a label, then the bytes in hex, 16 to a line, to standard output.
	 * @param data the bytes
	 * @param label the label
	 */
	public static void dump(byte [] data, String label) {
		System.out.println(label);
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			line.append(String.format("%02x ", data[i] & 0xFF));
			if (i % 16 == 15 || i == data.length - 1) {
				System.out.println(line.toString().trim());
				line.setLength(0);
			}
		}
	}
}
