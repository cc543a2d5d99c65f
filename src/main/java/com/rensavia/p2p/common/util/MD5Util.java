package com.rensavia.p2p.common.util;

import com.rensavia.p2p.common.manifest.Config.Config;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Util {

	/**
	 * The lower-case hex MD5 of the stream, which is closed; Config.MD5_ERROR when it can't be read.
	 */
	public static String exec(InputStream is) {
		// Any failure, a null stream included, gives Config.MD5_ERROR rather than an exception.
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest()) {
				// Two digits per byte keep leading zeros, so a digest is always 32 characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return Config.MD5_ERROR;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
