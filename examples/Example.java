/*
 * Derives keys from fixed credentials, the loopback address and the current time, round-trips a
 * packet through a cipher keyed with the first key, reads the settings file named by the first
 * argument, retries derivation with the digest deriver, then prints the kept log.
 */
import com.rsa.authagent.authapi.ciphers.Cipher;
import com.rsa.authagent.authapi.ciphers.CipherFactory;
import com.rsa.authagent.authapi.ciphers.CipherKeyDeriver;
import com.rsa.authagent.authapi.ciphers.DigestKeyDeriver;
import com.rsa.authagent.authapi.ciphers.HexDump;
import com.rsa.authagent.authapi.ciphers.KeyState;
import com.rsa.authagent.authapi.config.AgentProperties;
import com.rsa.authagent.authapi.logger.AuthLogger;

import java.net.InetAddress;

/**
 * The library's example: derive session keys, encrypt and decrypt a packet
 * with the first, read the settings file named as the argument, then dump the log.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		InetAddress client = InetAddress.getLoopbackAddress();
		long now = System.currentTimeMillis();
		KeyState [] keys = new CipherKeyDeriver().deriveKeys("alice", "123456", client, now);
		dumpKeys(keys);

		Cipher cipher = CipherFactory.createCipher(CipherFactory.MODE_STANDARD);
		cipher.init(keys[0].getKey());
		// 64 bytes is four whole 16-byte blocks, as Cipher's contract asks.
		byte [] packet = new byte[64];
		for (int i = 0; i < packet.length; i++)
			packet[i] = (byte)i;
		HexDump.dump(packet, "packet:");
		cipher.encrypt(packet);
		cipher.decrypt(packet);
		HexDump.dump(packet, "packet after encrypting and decrypting:");
		cipher.clear();

		// With no argument this throws, ending the run before the log is printed.
		System.out.println("settings file: " + new AgentProperties(args[0]).getPathProps());

		// A digest-derivation failure is printed, not thrown, so the log still dumps.
		try {
			dumpKeys(new DigestKeyDeriver().deriveKeys("alice", "123456", client, now));
		} catch (Exception e) {
			System.out.println("digest keys: " + e);
		}

		System.out.println("log:");
		AuthLogger.dump();
	}

	private static void dumpKeys(KeyState [] keys) {
		for (int i = 0; i < keys.length; i++)
			HexDump.dump(keys[i].getKey(), "key " + i + ":");
	}
}
