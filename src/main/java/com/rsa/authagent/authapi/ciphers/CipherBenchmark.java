package com.rsa.authagent.authapi.ciphers;

/**
 * A class for comparing Authentication Agent cipher performance.
 */
public class CipherBenchmark {
	
	/**
	 * Execute a chosen algorithm repeatedly.
	 * @param encryption <code>true</code> to perform encryption; <code>false</code> for decryption
	 */
	private void runBenchmark(boolean encryption, String which, byte [] packet) {
		for (int i=0; i < 10000; i++) {
			Cipher cipher;
			if (which.equalsIgnoreCase(strings[1]))
				cipher = CipherFactory.createCipher(CipherFactory.MODE_FAST);
			else 
				cipher = CipherFactory.createCipher(CipherFactory.MODE_STANDARD);
			cipher.init(key);
			if (encryption) {
				cipher.encrypt(packet);
			}
			else
				cipher.decrypt(packet);
			cipher.clear();
        }
	}

	// Encoded string constants
    private static final String [] strings = {
    	decodeString(toXorChars("")),
    	decodeString(toXorChars("")),
    	decodeString(toXorChars("")),
    	decodeString(toXorChars("")),
    	decodeString(toXorChars("")),
    	decodeString(toXorChars(""))
    };
    private static final byte [] key = decodeString(toXorChars("")).getBytes();

    
    /**
     * Create a new cipher benchmark.
     * @param which a ciphering algorithm from the list in <code>strings[]</code>
     */
	public CipherBenchmark(String which) {
		byte [] b = new byte[1024];
		for (int j=0; j < b.length; j++) {
			b[j] = (byte)j;
		}
		System.out.println(strings[5] + which + strings[4]);
		long t0 = System.currentTimeMillis();
		runBenchmark(true, which, b);
		long te = System.currentTimeMillis() - t0;
		System.out.println(strings[3] + te/1000);
		t0 = System.currentTimeMillis();
		runBenchmark(false, which, b);
		long td = System.currentTimeMillis() - t0;
		System.out.println(strings[2] + td/1000);
	}
	
	
	/**
	 * This is a standalone app.
	 * 
	 * @param args
	 *            no arguments performs a STANDARD test;
	 *            any argument performs a FAST test.
	 */
	public static void main(String[] args) {
		if (0 != args.length) {
			new CipherBenchmark(strings[1]);
			return;
		}
		new CipherBenchmark(strings[0]);
	}
    

    // Decoding of the encoded string constants.
	private static String decodeString(final char[] charhash) {
		for (int i = 0; i < charhash.length; i++) {
			int mask;
			switch (i % 5) {
			case 0: mask = 90; break;
			case 1: mask = 87; break;
			case 2: mask = 7; break;
			case 3: mask = 14; break;
			default: mask = 4; break;
			}
			charhash[i] ^= mask;
		}
		return new String(charhash).intern();
	}

	private static char[] toXorChars(String string) {
		char[] charhash = string.toCharArray();
		// single characters get an extra mask
		if (charhash.length == 1) {
			charhash[0] ^= 4;
		}
		return charhash;
	}
}
