package com.rsa.authagent.authapi.ciphers;

import java.net.InetAddress;
import java.security.GeneralSecurityException;

/**
 * The <code>KeyDeriver</code> class is the base for algorithms that derive
 * symmetric encryption keys from an username, passcode, IP address, and
 * time stamp.
 */
public abstract class KeyDeriver
{
	
	/** Length, in bytes, of the key */
	public static final int KEY_LENGTH = 32;
	
	/** Length, in bytes, of an int */
	public static final int INT_LENGTH = 4;
	
	/** Length, in bytes, of the seed */
	public static final int SEED_LENGTH = 4;
	
	/** Length, in bytes, of the client IP address */
	public static final int ADDR_LENGTH = 4;
	
	/** Places to put various inputs */
	protected byte [] input;
	
	/** Places to put various outputs */
	protected byte [] outputPasscode;
	
	/** Places to put various outputs */
	protected KeyState [] outputKeys;
	
	/** Number of minutes since the Unix epoch */
	protected int minutes;


    /**
	 * Constructs the <code>KeyDeriver</code> object.
	 * 
	 * @throws GeneralSecurityException
	 *             if none of the known encryption systems are available
	 */
	public KeyDeriver() throws GeneralSecurityException {
    }


	/**
	 * Derives an array of KeyState objects from an username, password,
	 * IP address, and timestamp.
	 * @param username the user's name
	 * @param passcode the SecurID passcode
	 * @param client the IP address of the client computer
	 * @param time the current time as <code>System.currentTimeMillis()</code>
	 * @return the derived keys
	 * @throws GeneralSecurityException if any encryption exception occurs
	 */
    public KeyState [] deriveKeys
    (
    	String username, 
    	String passcode,
    	InetAddress client,
    	long time
    ) throws GeneralSecurityException 	
    {
    	return outputKeys;
    }

    public int fillKeys
    (
    	String username, 
    	String passcode,
    	InetAddress client,
    	long time,
    	KeyState [] keys
    ) throws GeneralSecurityException 	
    {
    	return 0;
    }

    /**
	 * Returns a copy of the generated key set.
	 * 
	 * @return The keys.
	 */
    protected KeyState [] copyKeys()
    {
    	KeyState [] copyKeys = outputKeys.clone();
    	for (int i=0; i < outputKeys.length; i++)
    		copyKeys[i] = new KeyState(outputKeys[i].getKey());
    	
    	return copyKeys;
    }

    /**
     * Derives a POSIX timestamp from a JVM timestamp.
     * @param time a JVM timestamp
     * @return the POSIX time (minutes since midnight, January 1, 1970)
     */
	protected int toMinutes(long time) {
		long seconds = time / 1000;
		long minutes = seconds / 60;
		return (int)minutes;
	}

	
	/**
	 * Converts an int into a 4-byte array
	 * @param i an int
	 * @return a byte array containing the 4 bytes of the int, most significant byte first
	 */
	protected byte [] intToBytes(int i) {
		byte [] b = new byte[INT_LENGTH];
		for (int j=b.length-1; j >= 0; j--) {
			b[j] = (byte)(i & 0xFF);
			i >>= 8;
		} 
		return b;
	}
	
	
	/**
	 * Converts a long into an 8-byte array
	 * @param l a long int
	 * @return a byte array containing the 8 bytes of the int, most significant byte first
	 */
	protected byte [] longToBytes(long l) {
		byte [] b = new byte[8];
		for (int i=b.length-1; i >= 0; i--) {
			b[i] = (byte)(l & 0xFF);
			l >>= 8;
		}
		return b;
	}
	
	
	/**
	 * Mixes the low two bits of the minute count into the first key byte.
	 */
	protected void mixMinutes() {
		byte [] b = outputKeys[0].getKey();
		byte [] mixed = new byte[1];
		mixed[0] = (byte)((b[0] & 0xFC) + (minutes & 0x3));
		outputKeys[0].setKey(mixed);
	}
	
}
