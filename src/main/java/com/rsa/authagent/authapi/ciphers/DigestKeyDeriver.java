package com.rsa.authagent.authapi.ciphers;

import com.rsa.authagent.authapi.logger.Log;
import com.rsa.jsafe.JSAFE_MessageDigest;

import java.net.InetAddress;
import java.security.GeneralSecurityException;
import java.util.Arrays;

/**
 * The <code>DigestKeyDeriver</code> class is a KeyDeriver. Its input is: an
 * username, a SecurID passcode, the remote client's IP address, and the server
 * time.
 */
public class DigestKeyDeriver
    extends KeyDeriver
{
    /** Input buffer for the digest */
    private byte [] workBuffer;

    /** Computes the digests the keys are taken from */
    private JSAFE_MessageDigest digest;
	
	/** Key material, seed, client address and a four-byte label */
	private static int blockSize = KEY_LENGTH + SEED_LENGTH + ADDR_LENGTH + INT_LENGTH;
	
	private static int wordLength = INT_LENGTH;
    
    private static String [] labels = {
    	decodeString(toXorChars("")),
    	decodeString(toXorChars("")),
    	decodeString(toXorChars("")),
    	decodeString(toXorChars(""))
    };

    /** Number of distinct keys returned in the <code>deriveKeys()</code> method. */
    public static final int KEY_COUNT = 5;
    
    private static final String [] strings = {
    	decodeString(toXorChars("")),
    	decodeString(toXorChars(""))
    };

    /**
	 * Constructs the <code>DigestKeyDeriver</code> object with a new message
	 * digest.
	 * 
	 * @throws GeneralSecurityException
	 *             if none of the known encryption systems are available
	 */
	public DigestKeyDeriver() throws GeneralSecurityException 
	{
		super();
    	workBuffer = new byte[blockSize];
    	outputKeys = new KeyState[KEY_COUNT];
    	for (int i=0; i < outputKeys.length; i++)
    		outputKeys[i] = new KeyState();

		try {
			digest = ReflectiveLoader.newInstance(JSAFE_MessageDigest.class, strings[0], strings[1]);
		} catch (Exception e) {
			Log.error(e.getMessage());
			throw new GeneralSecurityException(e.toString());
		}
	}


	/**
	 * Derives an array of KeyState objects from an username, password,
	 * IP address, and timestamp.
	 * @param username the user's name
	 * @param passcode the SecurID passcode
	 * @param client the IP address of the client computer
	 * @param time the current time as <code>System.currentTimeMillis()</code>
	 * @return a copy of the derived keys
	 * @throws GeneralSecurityException if any encryption exception occurs
	 */
	@Override
	public KeyState[] deriveKeys
    (
			String username, 
			String passcode, 
    		InetAddress client, 
    		long time
    ) throws GeneralSecurityException 
	{
		int m = Math.min(username.length(), KEY_LENGTH);
		int p = Math.min(passcode.length(), KEY_LENGTH - m);
		Arrays.fill(workBuffer, (byte)0);
		System.arraycopy(username.getBytes(), 0, workBuffer, 0, m);
		System.arraycopy(passcode.getBytes(), 0, workBuffer, m, p);
    	minutes = toMinutes(time);
    	byte [] seedTime = intToBytes(minutes);
		System.arraycopy(seedTime, 0, workBuffer, KEY_LENGTH, seedTime.length);
		System.arraycopy(client.getAddress(), 0, workBuffer, 36, ADDR_LENGTH);

        try {
			mixDigest(0, 0, KEY_COUNT - 1);
			mixDigest(1, 1, KEY_COUNT - 1);
			mixDigest(2, 2, KEY_COUNT - 1);
			mixDigest(3, 3, KEY_COUNT - 1);
	    	mixMinutes();
		}
		catch (Exception e) {
			Log.error(e.getMessage());
			throw new GeneralSecurityException(e.toString());
		}

    	return copyKeys();
	}
	
	
	/**
	 * Hashes the work buffer tagged with a label; the digest becomes one key,
	 * and a four-byte slice of it goes into another key.
	 * @param labelIndex The index of the label to place in the buffer
	 * @param firstKey Index of the key that receives the digest
	 * @param secondKey Index of the key that receives the slice
	 * @throws GeneralSecurityException on any crypt failure
	 */
	private void mixDigest(int labelIndex, int firstKey, int secondKey) throws GeneralSecurityException {
		System.arraycopy(labels[labelIndex].getBytes(), 0, workBuffer, 40, INT_LENGTH);
		try {
			digest.digestInit();
			digest.digestUpdate(workBuffer, 0, workBuffer.length);
			byte [] digestOutput = digest.digestFinal();
			digest.clearSensitiveData();
			outputKeys[firstKey].setKey(digestOutput);
			outputKeys[secondKey].setKeyPart(digestOutput, INT_LENGTH * wordLength, labelIndex*wordLength, wordLength);
		} catch (Exception e) {
			Log.error(e.getMessage());
			throw new GeneralSecurityException(e.getMessage());
		}
	}
	
	
	// Decoding of the encoded string constants.
    private static String decodeString(final char [] charhash) {
        for (int i=0; i < charhash.length; i++) {
            int mask;
            switch (i % 5) {
            case 0: mask = 8; break;
            case 1: mask = 59; break;
            case 2: mask = 104; break;
            case 3: mask = 97; break;
            default: mask = 116; break;
            }
            charhash[i] ^= mask;
        }
        return new String(charhash).intern();
    }


    private static char [] toXorChars(String string) {
        char [] charhash = string.toCharArray();
        // single characters get an extra mask
        if (charhash.length == 1) {
            charhash[0] ^= 0x74;
        }
        return charhash;
    }

}
