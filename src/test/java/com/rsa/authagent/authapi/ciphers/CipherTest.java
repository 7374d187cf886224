/*
 * Tests the cipher package under JUnit 3: seeded key-stream generation, factory-built cipher round
 * trips, the benchmark's console output and key derivation through CipherKeyDeriver. The seed and
 * block tests only dump bytes and fail on an exception, while the others assert relationships such
 * as determinism, sensitivity to each input and restoration after decryption. Text constants are
 * held masked and unmasked at class load by decodeString.
 */
package com.rsa.authagent.authapi.ciphers;

import com.rsa.authagent.authapi.logger.Log;
import com.rsa.authagent.authapi.logger.LogLevel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.Arrays;

import junit.framework.TestCase;

public class CipherTest
    extends TestCase
{
	
	// Plain text to test with
	private static final byte [] plainText = decodeString(toXorChars("")).getBytes();
    /**
     * JUnit 3 builds a new instance for each test method, so every test gets its own 16-byte
     * buffer.
     */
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
        // Every instance turns logging on at DEBUG level, so the warnings from the catch blocks
        // are logged before fail is called.
        Log.setEnabled(true);
        Log.setLevelMask(7);
        Log.setLevel(LogLevel.DEBUG);
    }

    
    /**
     * Checks only that generation with seed 1234 completes; the output is dumped, not compared
     * with expected bytes.
     */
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
			fail(e.toString());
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
			fail(e.toString());
        }
        HexDump.dump(buffer, strings[1]);
    }
    
    
    public void testEncryptBlock()
    {
    	byte [] b = null;
    	SeededCipher cipher = new SeededCipher(10);
    	HexDump.dump(plainText, strings[3]);
        try	{
        	b = cipher.encryptBlock(8, plainText);
        } catch (Exception e) {
            Log.warn(strings[2] + e.getMessage());
			fail(e.toString());
        }
        HexDump.dump(b, strings[1]);
    }
    
    
    public void testCreateCipherRoundTrip()
    {
        // 99 matches no MODE_ constant, so createCipher falls to its default branch and returns a
        // NullCipher, expected to behave like MODE_NONE.
        int [] modes = { CipherFactory.MODE_NONE, CipherFactory.MODE_FAST,
            CipherFactory.MODE_STANDARD, CipherFactory.MODE_STRONG, 99 };
        for (int i = 0; i < modes.length; i++) {
            byte [] packet = new byte[32];
            Cipher cipher = CipherFactory.createCipher(modes[i]);
            cipher.init(new byte[] { 1, 2, 3 });
            cipher.encrypt(packet);
            // NONE and the unknown mode leave it; only ECB repeats equal blocks
            assertEquals(i != 0 && i != 4, packet[0] != 0);
            assertEquals(i < 2 || i == 4, packet[0] == packet[16]);
            cipher.decrypt(packet);
            // Decryption must bring back all 32 zero bytes for every mode, including the
            // pass-through ones.
            assertTrue(Arrays.equals(new byte[32], packet));
        }
    }

    public void testBenchmarkMain()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output goes to an in-memory stream so it can be matched; the timings print as whole
        // numbers because the benchmark divides milliseconds by 1000.
        System.setOut(new PrintStream(printed));
        CipherBenchmark.main(new String[0]);
        System.setOut(out);
        assertTrue(printed.toString().matches("\\R\\d+\\R\\d+\\R"));
    }

    public void testDeriveKeys() throws Exception
    {
        CipherKeyDeriver deriver = new CipherKeyDeriver();
        KeyState [] keys = new KeyState[3];
        // CipherKeyDeriver holds four keys but this array has three slots, so fillKeys copies
        // three and returns 3 * 16 = 48.
        assertEquals(48, deriver.fillKeys("u", "1", InetAddress.getLoopbackAddress(), 180000, keys));
        assertFalse(Arrays.equals(keys[1].getKey(), keys[2].getKey()));
        // The helper returns a string so that equals compares contents; byte arrays would compare
        // by identity.
        assertEquals(key(deriver, 1, 0), key(deriver, 1, 0));
        assertFalse(key(deriver, 1, 0).equals(key(deriver, 2, 0)));
        assertFalse(key(deriver, 1, 0).equals(key(deriver, 1, 60000)));
        // 180000 ms is 180 s, which is 3 minutes, and mixMinutes writes 3 & 3 = 3 into the low two
        // bits of the first key byte.
        assertEquals(3, keys[0].getKey()[0] & 3);
    }

    public void testSeededCipherBlocks() throws Exception
    {
        byte [] out = new byte[40];
        SeededCipher cipher = new SeededCipher(56789);
        // out is freshly zeroed, so its clone gives an all-zero 40-byte input.
        cipher.generate(out, out.clone());
        byte [] block = cipher.encryptBlock(2, new byte[40]);
        // With seed 56789 and zero input, the first eight bytes of block 2 must equal bytes 32 to
        // 39 of the generated stream.
        assertTrue(Arrays.equals(Arrays.copyOf(block, 8), Arrays.copyOfRange(out, 32, 40)));
        assertFalse(Arrays.equals(block, new SeededCipher(1234).encryptBlock(2, new byte[40])));
    }

    private static String key(KeyDeriver deriver, int host, long time) throws Exception
    {
        // host becomes the last octet of a 127.0.0.x address, so calls with the same time differ
        // only in the client address.
        KeyState [] keys = deriver.deriveKeys("u", "1", InetAddress.getByAddress(new byte[] { 127, 0, 0, (byte)host }), time);
        return Arrays.toString(keys[1].getKey());
    }
    
    private static char [] toXorChars(String string) {
        char [] charhash = string.toCharArray();
        // single characters get an extra mask
        if (charhash.length == 1) {
            // One-character strings are XORed with 0x66 here and then masked again in
            // decodeString.
            charhash[0] ^= 0x66;
        }
        return charhash;
    }

    private static String decodeString(final char [] charhash) {
        for (int i=0; i < charhash.length; i++) {
            int mask;
            // The mask cycles with index mod 5; the character at index 7 uses 7 % 5 = 2, giving
            // mask 97, and the array is changed in place before the result is interned.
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
