/*
 * Checks AgentProperties by building instances from the default path and from chosen files,
 * printing their listings and comparing the manifest version with an expected value. The last test
 * relies on the loaded-file path being held statically, so every instance shares it and it changes
 * only when a file loads.
 */
package com.rsa.authagent.authapi.config;

import java.io.File;

import junit.framework.TestCase;

public class AgentPropertiesTest extends TestCase {
	private final static String[] TEST_VALUES = { decode(""), decode("") };

	public AgentPropertiesTest(String methodName) {
	    super(methodName);
	}

    public void testDefaultListing() {
        AgentProperties p = new AgentProperties();
        p.list(System.out);
    }

    public void testCustomFileListing() {
    	String propertiesFileName=TEST_VALUES[0];
        AgentProperties p = new AgentProperties(propertiesFileName);
        p.list(System.out);
    }

    public void testApiVersion() {
        AgentProperties p = new AgentProperties();
	String apiVersion=TEST_VALUES[1];

        assertEquals(apiVersion, p.getAPIVersion());
    }

    public void testPathOfLoadedFile() throws Exception {
        // An empty temp file still loads, so the constructor records its path.
        File f = File.createTempFile("agent", ".properties");
        f.deleteOnExit();
        AgentProperties p = new AgentProperties(f.getPath());
        assertEquals(f.getPath(), p.getPathProps());
        // Loading a missing file returns early, keeping the recorded path.
        new AgentProperties(f.getPath() + ".missing");
        assertEquals(f.getPath(), p.getPathProps());
    }

	/**
	 * XORs each character with a key that repeats every five positions.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			int xor;

			switch (i % 5) {
				case 0:
					xor = 26;
					break;

				case 1:
					xor = 108;
					break;

				case 2:
					xor = 119;
					break;

				case 3:
					xor = 116;
					break;

				default:
					xor = 61;
			}

			chars[i] = (char) (chars[i] ^ xor);
		}

		return new String(chars).intern();
	}
}
