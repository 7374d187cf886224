package com.rsa.authagent.authapi.ciphers;

import com.rsa.authagent.authapi.logger.AgentLogger;
import com.rsa.authagent.authapi.logger.Log;

import java.net.InetAddress;
import java.security.GeneralSecurityException;
import java.util.Arrays;

/**
 * The <code>CipherKeyDeriver</code> class is a KeyDeriver. Its input is: an
 * username, a SecurID passcode, the remote client's IP address, and the server
 * time.
 */
public class CipherKeyDeriver
    extends KeyDeriver
{
    /** Seeded cipher that expands the input into the key material */
    private SeededCipher cipher;

	/** Certain log messages will use this as a prefix */
	private static final String logPrefix;

	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0: mask = 73; break;
			case 1: mask = 8; break;
			case 2: mask = 87; break;
			case 3: mask = 82; break;
			default: mask = 55; break;
			}
			chars[i] ^= mask;
		}
		logPrefix = new String(chars).intern();
	}

	/**
	 * Constructs the <code>CipherKeyDeriver</code> object with a new seeded
	 * cipher.
	 * 
	 * @throws GeneralSecurityException
	 *             if none of the known encryption systems are available
	 */
	public CipherKeyDeriver() throws GeneralSecurityException 
	{
    	super();
    	outputKeys = new KeyState[4];
    	for (int i = 0; i < outputKeys.length; i++)
    	{
    	    outputKeys[i] = new KeyState();
    	}

        input = new byte[KEY_LENGTH + SEED_LENGTH + ADDR_LENGTH];
        // 16 bytes of key material per key
        this.outputPasscode = new byte[outputKeys.length * 16];
    	cipher = new SeededCipher(56789);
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
    public KeyState [] deriveKeys
    (
    	String username, 
    	String passcode,
    	InetAddress client,
    	long time
    ) throws GeneralSecurityException 	{
    	
    	boolean flag=KeyState.flowFlag;	
    	
    	int m = username.length();
    	if (m > KEY_LENGTH)
    		m = KEY_LENGTH;
    	int p = passcode.length();
    	if (p > KEY_LENGTH - m)
    		p = KEY_LENGTH - m;

    	minutes = toMinutes(time);
    	byte [] seedTime = intToBytes(minutes);
    	
		Arrays.fill(input, (byte)0);
    	System.arraycopy(username.getBytes(), 0, input, 0, m);
    	System.arraycopy(passcode.getBytes(), 0, input, m, p);
    	System.arraycopy(seedTime, 0, input, KEY_LENGTH, INT_LENGTH);
    	System.arraycopy(client.getAddress(), 0, input, 36, ADDR_LENGTH);
    	
    	try {
	    	cipher.generate(outputPasscode, input);
	    	for (int i=0; i < outputKeys.length; i++)
	    		outputKeys[i].loadKey(outputPasscode, i*16, 0);
	    	mixMinutes();
    	} catch (Exception e) {
			Log.error(logPrefix + e.getMessage());
			throw new GeneralSecurityException(e.getMessage());
    	}
	    KeyState [] keys = copyKeys();
	    if (AgentLogger.mode != 0) KeyState.flowFlag = !flag;
	    return keys;
    }

    /**
     * Derive the new set of keys in the array of KeyState objects derived from an username, password,
	 * IP address, and timestamp.  This code does not overflow the array, or contend with
	 * a larger array than it was called with.  
     * @param username the user's name
	 * @param passcode the SecurID passcode
	 * @param client the IP address of the client computer
	 * @param time the current time as <code>System.currentTimeMillis()</code>
	 * @param keys the array to fill
	 * @return the number of key bytes placed in the array
	 * @throws GeneralSecurityException if any encryption exception occurs
     */
    @Override
    public int fillKeys
    (
    	String username, 
    	String passcode,
    	InetAddress client,
    	long time,
    	KeyState [] keys
    ) throws GeneralSecurityException 	{
    	KeyState [] derived = deriveKeys(username, passcode, client, time);
    	int n = keys.length;
    	if (n > outputKeys.length)
    		n = outputKeys.length;
    	System.arraycopy(derived, 0, keys, 0, n);
    	return n * 16;
    }
}
