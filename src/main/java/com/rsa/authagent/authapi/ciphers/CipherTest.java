package com.rsa.authagent.authapi.ciphers;

import com.rsa.authagent.authapi.logger.Log;
import com.rsa.authagent.authapi.logger.LogLevel;

import java.util.Arrays;

import junit.framework.TestCase;

public class CipherTest
    extends TestCase
{
	
	// Plain text to test with
	private static final byte [] plainText = decodeString(toXorChars("")).getBytes();
    private byte [] buffer = new byte[16];

    // Encoded string constants
    private static final String [] strings = {
    	decodeString(toXorChars("")),
    	decodeString(toXorChars("")),
    	decodeString(toXorChars("")),
    	decodeString(toXorChars("")),
    	decodeString(toXorChars(""))
    };

    
    public CipherTest(String testString)
{
        super(testString);
        Log.setEnabled(true);
        Log.setLevelMask(7);
        Log.setLevel(LogLevel.DEBUG);
    }

    
    public void testSeed1234()
    {
        SeededCipher cipher = new SeededCipher(1234);
		HexDump.dump(plainText, strings[4]);
        Arrays.fill(buffer, (byte)0);
		try
        {
        	cipher.generate(buffer, plainText);
        }
        catch (Exception e)
        {
            Log.warn(strings[2] + e.getMessage());
			return;
        }
        HexDump.dump(buffer, strings[1]);
    }
    

    public void testSeed56789()
    {
        SeededCipher cipher = new SeededCipher(56789);
		HexDump.dump(plainText, strings[0]);
		Arrays.fill(buffer, (byte)0);
		try
{
        	cipher.generate(buffer, plainText);
        }
        catch (Exception e)
        {
            Log.warn(strings[2] + e.getMessage());
			return;
        }
        HexDump.dump(buffer, strings[1]);
    }
    
    
    public void testEncryptBlock()
    {
    	byte [] b;
    	SeededCipher cipher = new SeededCipher(10);
    	HexDump.dump(plainText, strings[3]);
        try	{
        	b = cipher.encryptBlock(8, plainText);
        } catch (Exception e) {
            Log.warn(strings[2] + e.getMessage());
			return;
        }
        HexDump.dump(b, strings[1]);
    }
    
    
    private static char [] toXorChars(String string) {
        char [] charhash = string.toCharArray();
        // single characters get an extra mask
        if (charhash.length < 2) {
            charhash[0] ^= 0x66;
        }
        return charhash;
    }

    private static String decodeString(final char [] charhash) {
        for (int i=0; i < charhash.length; i++) {
            int mask;
            switch (i % 5) {
            case 0: mask = 122; break;
            case 1: mask = 13; break;
            case 2: mask = 97; break;
            case 3: mask = 115; break;
            default: mask = 102; break;
            }
            charhash[i] ^= mask;
        }
        return new String(charhash).intern();
    }
    
}
