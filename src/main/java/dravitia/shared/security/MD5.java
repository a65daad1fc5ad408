/*
 * Hashes a string's bytes in the given charset with MD5 and returns the digest as lowercase hex,
 * 32 characters for the 16-byte digest. Each instance keeps one MessageDigest that every convert
 * call reuses, so calls on one instance must not overlap across threads.
 */
package dravitia.shared.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5
{
	private MessageDigest md = null;

	public MD5() throws NoSuchAlgorithmException
	{
		md = MessageDigest.getInstance("MD5");
	}

	public String convert(
		String stringToConvert,
		String encoding)
	{
		byte[] stringToConvertAsBytes;
		try
		{
			stringToConvertAsBytes = stringToConvert.getBytes(encoding);
		} catch (UnsupportedEncodingException uee)
		{
			// A charset name the platform does not know becomes an unchecked
			// IllegalArgumentException that keeps the original exception as its cause.
			throw new IllegalArgumentException(
				"Encoding " + encoding + " not supported by MD5!",
				uee);
		}
		md.reset();
		md.update(stringToConvertAsBytes);    // Hash calculation
		byte[] generatedMD5HashAsBytes = md.digest(); // Get the hashed value
		StringBuilder hashedInputString = new StringBuilder();
		for (int i = 0;
			i < generatedMD5HashAsBytes.length;
			i++)
		{
			// Adding 0x100 forces three hex digits, and dropping the first keeps a leading zero,
			// e.g. byte 0x0a gives 0x10a, then "10a", then "0a".
			hashedInputString.append(
				Integer.toString(
					(generatedMD5HashAsBytes[i] & 0xff) + 0x100,
					16).substring(
						1));
		}
		return hashedInputString.toString();
	}

} // class MD5
