package org.alvetra.v02.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * ユーティリティクラス
 */
public class Utils {

    /**
     * A null date passes without any check. Otherwise the date is parsed strictly against the
     * pattern, and a mismatch throws an unchecked IllegalArgumentException.
     */
    public static void checkDateFormat(String strdate, String format){
	if (strdate == null){
	    return;
	}
	SimpleDateFormat sdf = new SimpleDateFormat(format);
	// Strict parsing rejects values that would otherwise roll over, such as day 31 in a month of
	// 30 days.
	sdf.setLenient(false);
        try {
            sdf.parse(strdate);
        } catch ( ParseException e ) {
	    throw new IllegalArgumentException(strdate + " 指定された日付フォーマットが不正です。" + format + "以外指定できません。");
        }
    }

    public static void checkISO8601Format(String strdate){
	checkDateFormat(strdate, "yyyy-MM-dd'T'HH:mm:ss");
    }
}
