/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters, or null when
 * MD5 is unavailable.
 */
package com.seltadex.common;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptUtils {
	public static String md5(String source) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
			try {
				md.update(source.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e){
				e.printStackTrace();
				md.update(source.getBytes());
			}
			byte[] message = md.digest();
			String result = new BigInteger(1, message).toString(16);
			// BigInteger drops leading zeros, so a digest starting with byte 0x0a gives 31 digits
			// and gets one "0" added in front.
			while(result.length() < 32){
				result = "0" + result;
			}
			return result;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
    }
}
