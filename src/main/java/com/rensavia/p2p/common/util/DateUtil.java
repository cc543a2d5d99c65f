/*
 * Formats the current time with the given SimpleDateFormat pattern, building a new formatter on
 * each call.
 */
package com.rensavia.p2p.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	
	public static String getCurrentTime(String type){
		return new SimpleDateFormat(type).format(new Date());
	}
}
