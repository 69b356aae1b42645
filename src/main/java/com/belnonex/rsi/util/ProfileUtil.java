/*
 * Builds the XML text sent through the profiles and the Ret_value returned when a call throws;
 * both methods are static and share only the logger.
 */
package com.belnonex.rsi.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * RSNP-XMLの送信用ユーティリティです。
 */
public class ProfileUtil {

	/** ロガー */
	private static Log _logger = LogFactory.getLog(ProfileUtil.class);

	/**
	 * XMLにrsnpを識別するためのヘッダ情報を付け加えた文字列を返します。
	 * @param body
	 * @return header付きのrsnpxml
	 */
	public static String addXmlString(String body) {
		
		// ヘッダ情報にエンコード情報を付け足す為、システムプロパティより取得
		String encoding = System.getProperty("file.encoding");
		_logger.debug("システムエンコーディング : " + encoding);
		
		StringBuffer buf = new StringBuffer("");
		// The declared encoding is whatever file.encoding holds in this JVM, so with UTF-8 the
		// result begins <?xml version="1.0" encoding="UTF-8"?> followed directly by body.
		buf.append("<?xml version=\"1.0\" encoding=\"");
		buf.append(encoding);
		buf.append("\"?>");
		buf.append(body);

		_logger.debug("変換後 : " + buf.toString());
		
		return buf.toString();
	}

	/**
	 * 例外発生時のRet_valueを生成します。
	 * @param e
	 * @return Ret_value
	 */
	public static Ret_value createErrRetVal(Exception e) {

		Ret_value retVal = new Ret_value();

		// The result becomes -1 from RESULT.ERROR and the exception message becomes the detail
		// text.
		retVal.set_result(RESULT.ERROR.getResult());
		retVal.get_detail_info().set_detail(e.getMessage());

		return retVal;
	}

}
