package com.rensavia.p2p.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * True when the text holds more than white space.
	 */
	public static boolean isNotEmty(String str) {
		return str != null && str.trim().length() > 0;
	}

	/**
	 * True when the pattern is found anywhere in the text.
	 */
	public static boolean regTest(String str, String regex) {
		// find, not matches: the pattern may sit anywhere. The regex is compiled on every call.
		return str != null && Pattern.compile(regex).matcher(str).find();
	}

	/**
	 * The value of a query parameter of the url, as it stands there (not decoded); null when absent.
	 */
	public static String getValByParam(String url, String name) {
		if (url == null) {
			return null;
		}
		// The name is matched literally and the value ends at & or #: "description=5L2Z%3D#top"
		// gives "5L2Z%3D", and "x=" gives "".
		Matcher matcher = Pattern.compile("[?&]" + Pattern.quote(name) + "=([^&#]*)").matcher(url);
		return matcher.find() ? matcher.group(1) : null;
	}
}
