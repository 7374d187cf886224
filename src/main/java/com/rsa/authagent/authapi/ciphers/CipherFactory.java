package com.rsa.authagent.authapi.ciphers;

/**
 * A factory to create ciphers for different levels of security.
 */
public class CipherFactory {
	
	// Security levels accepted by createCipher
	
	public static final int MODE_NONE = 0;
	
	public static final int MODE_FAST = 10;
	
	public static final int MODE_STANDARD = 20;
	
	public static final int MODE_STRONG = 30;
	


    /**
     * Creates a Cipher of a type requested by the caller.
     * @param mode one of the <code>MODE_</code> constants.
     * @return a Cipher configured as requested; an NullCipher if the mode
     * was not recognized.
     */
    static public Cipher createCipher(int mode)
    {	
    	
        Cipher cipher;
        switch (mode)
        {
        case MODE_STRONG:
            cipher = new CtrCipher();
            break;
        case MODE_FAST:
            cipher = new EcbCipher();
            break;
        case MODE_STANDARD:
            cipher = new CbcCipher();
            break;
        default:
            cipher = new NullCipher();
        }
        return cipher;
    }

	/**
	 * This class is not meant to be created.
	 */
	private CipherFactory() { }

}
