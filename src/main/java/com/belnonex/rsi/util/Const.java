/*
 * Groups the library's shared string and numeric constants into nested holder classes: the license
 * resource name, header item keys with their message_identifier values, license error codes,
 * HttpSession attribute keys and a message operation name.
 */
package com.belnonex.rsi.util;

/**
 * 共通定数クラス
 *
 */
public final class Const {

	/**
	 * ライセンスファイル名
	 */
	public static final String LICENSE_FILE = "license.key";

	/**
	 * リクエストヘッダ項目のキー
	 */
	public static final class COMM_HEADER_ITEM{
		
		/**
		 * communication_id項目
		 */
		public static final String COMM_ID 					= "comm_id";
		/**
		 * message_identifier項目
		 */
		public static final String MSG_IDENT 			= "message_identifier";
		
	}
	
	/**
	 * message_identifierの値
	 */
	public static final class MSG_IDENT {
		
		/**
		 * The strings, not the field names, are what get compared, and they differ in places:
		 * TIMEOUT holds "selfTimeout", and the two transfer constants shorten their names but not
		 * their values.
		 */
		public static final String DOWNTRANS	= "downtransfer";
		public static final String UPTRANS 		= "uptransfer";
		public static final String LISTEN		= "listen";
		public static final String TURNBACK = "turnback";
		public static final String TIMEOUT	= "selfTimeout";
		public static final String CONNECT			= "connect";
		public static final String CONNECTED		= "connected";
		public static final String DISCONNECT		= "disconnect";
		public static final String DISCONNECTED		= "disconnected";
		public static final String QUIT				= "quit";
	}
	
	/**
	 * @brief ライセンスエラー
	 *
	 */
	public static final class LICENSE_ERR {
		
		/**
		 * LicenseCheckUtil appends these codes in parentheses to its exception messages;
		 * DECODED_DATA_INVALID covers an empty file, a pattern mismatch and an unparsable
		 * expiration number alike.
		 */
		public static final long FILE_NOT_FOUND = 10000L;
		public static final long FILE_READ_FAILED = 20000L;
		public static final long DECODE_FAILED = 30000L;
		public static final long DECODED_DATA_INVALID = 40000L;
		public static final long EXPIRED = 50000L;
	}
	
	/**
	 * HttpSessionに関する定数
	 */
	public static final class HTTPSESSION_KEY {
		
		/**
		 * HttpSession上に保持される、本チャネルの名前のキー
		 */
		public static final String CHANNEL_NAME = "channel_name";
		/**
		 * HttpSession上に保持される、当該HttpSessionに対応するコミュニケーションIDのキー
		 */
		public static final String COMM_ID = "comm_id";
	}
	
	/**
	 * @brief メッセージ種別
	 * 
	 */
	public static final class MSG_OPERATION {
		
		/**
		 * RSIからの障害通知
		 */
		public static final String RSI_FAULT = "rsi_fault";
	}
}
