/*
 * Checks Util.decrypt against the local encrypt(): ciphertext made with the key comes back as the
 * original text, and input that is not such ciphertext, including null, comes back untouched.
 */
package wyk8.com.util;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import org.junit.Test;

/** The question bank's text encoding: DES over Base64, with the key's first 8 bytes. */
public class UtilDecryptTest {

	/**
	 * The key's first 8 characters, as UTF-8 bytes, serve as both the DES key and the CBC IV, and
	 * the PKCS5-padded result is Base64-encoded; a key shorter than 8 characters makes substring
	 * throw.
	 */
	private static String encrypt(String text, String key) throws Exception {
		byte[] k = key.substring(0, 8).getBytes(StandardCharsets.UTF_8);
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)),
				new IvParameterSpec(k));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void cipherTextComesBackAsTheText() throws Exception {
		String stem = "世界上第一台电子计算机ENIAC诞生于哪一年？";
		// The stem mixes Chinese and ASCII characters, so multi-byte UTF-8 text must survive the
		// round trip.
		assertEquals(stem, Util.decrypt(encrypt(stem, "w4K6v3B8"), "w4K6v3B8"));
		// only the first 8 bytes of the key count
		assertEquals("A|B|D", Util.decrypt(encrypt("A|B|D", "w4K6v3B8"), "w4K6v3B8-more"));
	}

	@Test
	public void plainTextComesBackAsItWas() {
		assertEquals("true", Util.decrypt("true", "w4K6v3B8"));
		assertEquals("B", Util.decrypt("B", "w4K6v3B8"));
		assertEquals("A|B|D", Util.decrypt("A|B|D", "w4K6v3B8"));
		assertEquals("内存（RAM）中的数据在断电后不会丢失。", Util.decrypt("内存（RAM）中的数据在断电后不会丢失。", "w4K6v3B8"));
		// Base64-shaped text that is no ciphertext of this key
		assertEquals("abcdefghABCDEFGHabcdefghABCDEFGH", Util.decrypt("abcdefghABCDEFGHabcdefghABCDEFGH", "w4K6v3B8"));
		assertEquals(null, Util.decrypt(null, "w4K6v3B8"));
	}
}
