package com.rsa.authagent.authapi.config;

import com.rsa.authagent.authapi.logger.AgentLogger;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.jar.Manifest;

/**
 * This class is sub-classed from Properties to add
 * some default behavior specific to the Agent/SDK
 * properties file
 */
public class AgentProperties extends Properties implements ConfigSource {
    public static final String DEFAULT_PROPERTIES = decodeXorChars(toXorChars(""));
    public static final String DEFAULT_LOG_FILE = decodeXorChars(toXorChars(""));
    public static final String DEFAULT_DEBUG_FILE = decodeXorChars(toXorChars(""));
    public static final String DEFAULT_SDCONF = decodeXorChars(toXorChars(""));
    public static final String DEFAULT_SDSTATUS = decodeXorChars(toXorChars(""));
    public static final String DEFAULT_SDOPTS = decodeXorChars(toXorChars(""));
    public static final String FILE_TYPE = decodeXorChars(toXorChars(""));
    public static final String JDBC_TYPE = decodeXorChars(toXorChars(""));
    private static final String DEFAULT_CONFIG_DIR = decodeXorChars(toXorChars(""));
    public static final String DEFAULT_SERVER_EXCHANGE_INITIAL_TIMEOUT = decodeXorChars(toXorChars(""));
    public static final String DEFAULT_SERVER_EXCHANGE_TIMEOUT_INCREMENT = decodeXorChars(toXorChars(""));
    public static final String DEFAULT_SERVER_EXCHANGE_TIMEOUT_OFFSET = decodeXorChars(toXorChars(""));
    private static final String[][] PROPERTY_DEFAULTS = {
            {decodeXorChars(toXorChars("")), FILE_TYPE},
            {decodeXorChars(toXorChars("")), DEFAULT_SDCONF},
            {decodeXorChars(toXorChars("")), FILE_TYPE},
            {decodeXorChars(toXorChars("")), DEFAULT_SDSTATUS},
            {decodeXorChars(toXorChars("")), FILE_TYPE},
            {decodeXorChars(toXorChars("")), DEFAULT_SDOPTS},
            {decodeXorChars(toXorChars("")), FILE_TYPE},
            {decodeXorChars(toXorChars("")), DEFAULT_CONFIG_DIR},
            {decodeXorChars(toXorChars("")), ""},
            {decodeXorChars(toXorChars("")), decodeXorChars(toXorChars(""))},
            {decodeXorChars(toXorChars("")), decodeXorChars(toXorChars(""))},
            {decodeXorChars(toXorChars("")), DEFAULT_LOG_FILE},
            {decodeXorChars(toXorChars("")),
                    AgentLogger.DEFAULT_LEVEL},
            {decodeXorChars(toXorChars("")), decodeXorChars(toXorChars(""))},
            {decodeXorChars(toXorChars("")), decodeXorChars(toXorChars(""))},
            {decodeXorChars(toXorChars("")), decodeXorChars(toXorChars(""))},
            {decodeXorChars(toXorChars("")), decodeXorChars(toXorChars(""))},
            {decodeXorChars(toXorChars("")), DEFAULT_DEBUG_FILE},
            {decodeXorChars(toXorChars("")), decodeXorChars(toXorChars(""))},
            {decodeXorChars(toXorChars("")), decodeXorChars(toXorChars(""))},
            {decodeXorChars(toXorChars("")), decodeXorChars(toXorChars(""))},
            {decodeXorChars(toXorChars("")), decodeXorChars(toXorChars(""))},
            {decodeXorChars(toXorChars("")), decodeXorChars(toXorChars(""))},
            {decodeXorChars(toXorChars("")), DEFAULT_SERVER_EXCHANGE_INITIAL_TIMEOUT},
            {decodeXorChars(toXorChars("")), DEFAULT_SERVER_EXCHANGE_TIMEOUT_INCREMENT},
            {decodeXorChars(toXorChars("")), DEFAULT_SERVER_EXCHANGE_TIMEOUT_OFFSET}
    };

	private static PathHolder pathHolder = new PathHolder(null);

	public static int loadCount = 0;

    /**
     * Instantiate a new AgentProperties object loading
     * it with defaults and with the default properties
     * file, if present
     */
    public AgentProperties() {
	    this(pathHolder.getPath());
    }

    /**
     * Instantiate a new AgentProperties object loading
     * it with defaults and with the given properties file, if
     * present
     *
     * @param filename the name of the properties file to load
     */
    public AgentProperties(String filename) {
        super();

	    defaults = new Properties();
        applyDefaults(PROPERTY_DEFAULTS);
        loadFromFile(filename);
        loadSystemProperties();
    }

    /**
     * Reads the API version from the manifest of the archive
     * this class was loaded from.
     *
     * @return the version, or an empty string if it cannot be read
     */
    public String getAPIVersion() {
	String location = getClass().getProtectionDomain().getCodeSource().getLocation().toString();
	try {
	    URL url = new URL(manifestUrlParts[0] + location + manifestUrlParts[1]);
	    InputStream in = url.openStream();
	    try {
		return new Manifest(in).getMainAttributes().getValue(manifestUrlParts[2]);
	    } finally {
		in.close();
	    }
	} catch (MalformedURLException mue) {
	    return "";
	} catch (IOException ie) {
	    return "";
	}
    }

	public String getPathProps() {
	    return pathHolder.getPath();
	}


    /**
     * Fill in default values from the passed in array
     * If an entry has fewer than 2 slots, this code will discard it
     *
     * @param defs the array of default name/value entries to apply
     */
    private void applyDefaults(String[][] defs) {
        if(defs == null || defs.length == 0) {
            return;
        }

        for(int i = 0; i < defs.length; i++) {
            if(defs[i].length < 2) {
                continue;
            }

            String key = defs[i][0];
            String value = defs[i][1];

            if(key == null || value == null) {
                continue;
            }

            String k = key.trim();
            String v = value.trim();

            if(k.length() == 0 || v.length() == 0) {
                continue;
            }
            defaults.setProperty(k, v);
        }
    }

    /**
     * Load properties from a properties file
     *
     * If there is a problem encountered with the
     * properties object, this method will just simply
     * return with no changes.
     *
     * @param filename the properties file to load
     */
    private void loadFromFile(String filename) {
	if(filename == null || filename.length() == 0) {
	    filename = DEFAULT_PROPERTIES;
	}

		Properties fileProperties = new Properties();
		File propertiesFile;
		FileInputStream fis;

        try {
            /*
            ** If we have been given a Directory
            */
            propertiesFile = new File(filename);

            if(propertiesFile.isDirectory()) {
                propertiesFile = new File(propertiesFile, DEFAULT_PROPERTIES);
            }
        } catch (NullPointerException npe) {
            return;
        } catch (SecurityException se) {
            return;
        }

        try {
            fis = new FileInputStream(propertiesFile);
        } catch (FileNotFoundException fnfe) {
            return;
        }

        try {
            fileProperties.load(fis);
            fis.close();
        } catch (IOException ie) {
            try {
                fis.close();
            } catch (IOException ce) {
            }
            return;
        }

        synchronized (pathHolder) {
        	pathHolder.setPath(filename);
        }

        for(int e = 0; e < PROPERTY_DEFAULTS.length; e++) {
            String key = PROPERTY_DEFAULTS[e][0];

            if(key == null) {
                // Throw out this entry
                continue;
            }

            key = key.trim();

            if(key.length() == 0) {
                // Throw out this entry
                continue;
            }

            String value = fileProperties.getProperty(key);

            if(value != null && value.trim().length() != 0) {
                defaults.setProperty(key, value.trim());
            }
        }
    }

    /*
    ** Known keys set as system properties override the defaults
    */
    private void loadSystemProperties() {
	Properties system=new Properties(System.getProperties());
	for(int e=0;e<PROPERTY_DEFAULTS.length;e++) {
		String key=PROPERTY_DEFAULTS[e][0];

		if(key != null) {
			key=key.trim();

			if(key.length()==0) {
				continue;
			}

			String value=system.getProperty(key);

			if(value != null) {
				if(value.trim().length()!=0) {
					defaults.setProperty(key, value.trim());
				}
			}
		}
	}
    }

    private static final String manifestUrlParts[] = {
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars("")),
            decodeXorChars(toXorChars(""))
    };

	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();

		if (chars.length != 1) return chars;

		chars[0] ^= 0x61;

		return chars;
	}

	private static String decodeXorChars(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int xor;

			switch (i % 5) {
				case 0:
					xor = 0x65;
					break;

				case 1:
					xor = 0x52;
					break;

				case 2:
					xor = 0x3D;
					break;

				case 3:
					xor = 0x31;
					break;

				default:
					xor = 0x61;
			}

			chars[i] ^= xor;
		}

		return new String(chars).intern();
	}
}
