/*
 * Produces lowercase hex MD5 digests of strings, plus an id built by hashing the time twice.
 */
package cn.dalvotor.control.reporter.core;

import cn.dalvotor.commonsdk.util.Logger2;

import java.security.MessageDigest;

public class Md5Util {

	/**
	 * Hashes the current millisecond time, puts that digest's String.hashCode in front of the
	 * time, and hashes again. Two calls in the same millisecond return the same id.
	 */
	public static String generateId() {
		String time = System.currentTimeMillis() + "";
		String md5 = md5(time);
		String uuid = md5.hashCode() + time;
		uuid = md5(uuid);
		return uuid;
	}

	public static String md5(String string) {
		String v = "";
		try {
			byte[] hash = string.getBytes();
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(hash);
			v = toHex(md.digest());
		} catch (Exception e) {
			Logger2.logException(e);
		}
		return v;
	}

	private static String toHex(byte[] b) {
		String result = null;

		if (b != null && b.length > 0) {
			StringBuilder sb = new StringBuilder("");
			int t;

			for (int i = 0; i < b.length; i++) {
				t = b[i] & 0xFF;
				String s = Integer.toHexString(t);

				// Pads single-digit values, e.g. 0x0A becomes "0a", so each byte gives two
				// characters.
				if (s.length() < 2) {
					sb.append(0);
				}

				sb.append(s);
			}

			result = sb.toString();
		}

		return result;
	}
}
