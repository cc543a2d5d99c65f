package com.rensavia.p2p.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	
	public static String getCurrentTime(String type){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(type);
		String timeStamp = simpleDateFormat.format(new Date());
		return timeStamp;
	}
}
