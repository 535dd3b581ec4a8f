package com.yl.shuazhanggui.mytools;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	/** "yyyy-MM-dd HH:mm:ss" to a Date, or null when it can't be parsed. */
	public static Date strToDateLong(String strDate) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strDate, new ParsePosition(0));
	}
}
