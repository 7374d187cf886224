/*
 * JUnit 3 tests that drive the static AuthLogger and Log entry points: clearing the buffer,
 * setting the log level and numeric threshold, logging at several levels, and dumping to standard
 * output. Some tests only check that the calls run without error. Others capture the dump through
 * dumped() and compare it with the expected text. All tests share the logger's static state, so
 * tests that raise the threshold set it back to 20000 before they end. Message text comes from a
 * table that toChars and decode build when the class loads.
 */
package com.rsa.authagent.authapi.logger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import junit.framework.TestCase;

public class LoggerTest extends TestCase {
    public LoggerTest(final String name) {
        super(name);
    }

    /**
     * Each entry runs through toChars and then decode when the class is initialised, and tests
     * pick entries by index.
     */
    private static final String[] encodedStrings = {decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars(""))};

    static {
        // Runs once when the test class loads, after encodedStrings is filled, and logs the
        // AuthLogger class name through logInfo.
        AuthLogger.logInfo(decode(toChars("")) + AuthLogger.class.getName() + "");
    }

    public void testLevelWithSuffix() {
        final String key = encodedStrings[4];
        AuthLogger.clear();
        AuthLogger.setLogLevel(LogLevel.DETAILED);
        AuthLogger.logInfo(encodedStrings[3] + key + encodedStrings[5]);
    }

    public void testClearAndLogLevel() {
        AuthLogger.clear();
        AuthLogger.setLogLevel(LogLevel.NORMAL);
        AuthLogger.logInfo(encodedStrings[0]);
    }

    public void testEmpty() {

    }

    public void testClearAndLogMessage() {
        AuthLogger.clear();
        AuthLogger.logInfo(encodedStrings[22]);
    }

    public void testDumpAndLogMessage() {
        AuthLogger.dump();
        AuthLogger.logInfo(encodedStrings[6]);
    }

    public void testLogValue() {
        // The first argument is a level on the same scale as the thresholds used below, and the
        // second is the value to log.
        AuthLogger.logValue(20000, 99);
    }

    public void testLogLimit30000() {
        AuthLogger.log(30000, encodedStrings[1]);
    }

    public void testLogLimit10000() {
        AuthLogger.logInfo(encodedStrings[8]);
        AuthLogger.log(10000, encodedStrings[7]);
    }

    public void testLogLimit50000() {
        AuthLogger.setLogThreshold(50000);
        // Checks that the getter returns exactly what the setter stored before logging just below
        // and at the new threshold.
        assertEquals(50000, AuthLogger.getLogThreshold());
        AuthLogger.log(40000, encodedStrings[20]);
        AuthLogger.log(50000, encodedStrings[21]);
        AuthLogger.setLogThreshold(20000);
    }

    public void testMaxIntegerValue() {
        AuthLogger.setLogThreshold(Integer.MAX_VALUE);
        assertEquals(Integer.MAX_VALUE, AuthLogger.getLogThreshold());
        AuthLogger.logInfo(encodedStrings[2]);
        AuthLogger.setLogThreshold(20000);
    }

    public void testLogSequence() {
        // Takes a snapshot of the shared counter before the calls; it is written back below only
        // when the switch allows.
        int count = LogStats.count;
        // Each threshold step logs one message at or below it and one above, across the info,
        // warning, error and fatal calls.
        AuthLogger.setLogThreshold(10000);
        AuthLogger.logInfo(encodedStrings[18]);
        AuthLogger.log(10000, encodedStrings[12]);
        AuthLogger.setLogThreshold(20000);
        AuthLogger.log(10000, encodedStrings[17]);
        AuthLogger.logInfo(encodedStrings[10]);
        AuthLogger.setLogThreshold(30000);
        AuthLogger.logInfo(encodedStrings[16]);
        AuthLogger.logWarning(encodedStrings[19]);
        AuthLogger.setLogThreshold(40000);
        AuthLogger.logWarning(encodedStrings[15]);
        AuthLogger.logError(encodedStrings[14]);
        AuthLogger.setLogThreshold(50000);
        AuthLogger.logError(encodedStrings[11]);
        AuthLogger.logFatal(encodedStrings[9]);
        AuthLogger.setLogThreshold(Integer.MAX_VALUE);
        AuthLogger.logFatal(encodedStrings[13]);
        // bump the shared counter only when the flag is set
        if (LogSwitches.flag != 0) {
            count++;
            LogStats.count = count;
        }
    }

    public void testThresholdAndClear() {
        AuthLogger.clear();
        AuthLogger.setLogThreshold(30000);
        AuthLogger.log(29999, "below");
        // The dump assertion expects a message whose level equals the threshold to be kept and one
        // just below it to be dropped.
        AuthLogger.log(30000, "at");
        // The threshold is restored before dumping, which the assertion shows does not change
        // messages already buffered.
        AuthLogger.setLogThreshold(20000);
        assertEquals("at", dumped());
        AuthLogger.clear();
        // After clear, dump prints nothing.
        assertEquals("", dumped());
    }

    public void testLogLevels() {
        AuthLogger.clear();
        // The level is checked when the message is logged, so "kept" stays in the buffer after the
        // level drops to NORMAL.
        AuthLogger.setLogLevel(LogLevel.DETAILED);
        AuthLogger.log(10000, "kept");
        AuthLogger.setLogLevel(LogLevel.NORMAL);
        AuthLogger.log(10000, "dropped");
        assertEquals("kept", dumped());
    }

    public void testLogSwitches() {
        AuthLogger.clear();
        AuthLogger.setLogThreshold(20000);
        // While Log is disabled, "disabled" must not reach the buffer.
        Log.setEnabled(false);
        Log.error("disabled");
        Log.setEnabled(true);
        // With mask 2 the assertion expects error output to be filtered out and warn output to
        // pass.
        Log.setLevelMask(2);
        Log.error("masked");
        Log.warn("warned");
        // Setting every bit restores all levels for later tests.
        Log.setLevelMask(~0);
        assertEquals("warned", dumped());
    }

    private static String dumped() {
        // Saves the real stream so that the finally block can restore it even if dump throws.
        final PrintStream out = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            AuthLogger.dump();
        } finally {
            System.setOut(out);
        }
        // Trimming removes the line break that dump prints, so comparisons match the bare message.
        return printed.toString().trim();
    }

    // single-character strings get an extra mask on their only character
    private static char[] toChars(final String value) {
        final char[] chars = value.toCharArray();
        if (chars.length == 1) {
            // For a one-character input 'A' (65), this gives 65 ^ 0x3c = 125; decode then XORs
            // index 0 with 63, which yields 66 ('B').
            chars[0] ^= 0x3c;
        }
        return chars;
    }

    // reverses the rotating five-value XOR mask applied to the stored strings
    private static String decode(final char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            final int mask;
            // The mask cycles with the position, so index 7 takes 7 % 5 = 2 and mask 51.
            switch (index % 5) {
                case 0:
                    mask = 63;
                    break;
                case 1:
                    mask = 65;
                    break;
                case 2:
                    mask = 51;
                    break;
                case 3:
                    mask = 55;
                    break;
                default:
                    mask = 60;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        // Interning returns the pooled instance, so equal decoded strings share one object.
        return new String(chars).intern();
    }

}
