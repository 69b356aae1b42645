/*
 * Groups the string constants used to build and read SOAP messages into nested holder classes: XML
 * namespaces, header item names, protocol version, reply flags, directions, message types,
 * operation names, an element name and profile states.
 */
package org.alvetra.v02.util;

/**
 * SOAPメッセージコンポーネント名
 *
 */
public final class RsiConst
{
	/**
	 * XMLネームスペース定義
	 */
	public static final class NAMESPACE
	{
	    /**
	     * Base namespace; every profile namespace below is this value plus a /V02/ path segment
	     * that names the profile.
	     */
	    public final static String RSI  = "http://www.alvetra.org/schemas";
	    public final static String COMMON = RsiConst.NAMESPACE.RSI+ "/V02/Common_profile";
	    public final static String COMM_HEAD = RsiConst.NAMESPACE.RSI+ "/V02/Comm_header";
	    public final static String BASIC = RsiConst.NAMESPACE.RSI + "/V02/Basic_profile";
	    public final static String INFO = RsiConst.NAMESPACE.RSI + "/V02/Information_profile";
	    public final static String CONTENTS = RsiConst.NAMESPACE.RSI + "/V02/Contents_profile";
	    public final static String MOTIONPATTERN = RsiConst.NAMESPACE.RSI + "/V02/Motion_pattern_profile";
	    public final static String MOTION = RsiConst.NAMESPACE.RSI + "/V02/Motion_profile";
	    public final static String MULTI = RsiConst.NAMESPACE.RSI + "/V02/Multimedia_profile";
	    public final static String TASK = RsiConst.NAMESPACE.RSI + "/V02/Task_profile";
	    public final static String COMMAND = RsiConst.NAMESPACE.RSI + "/V02/Command_profile";
	    public final static String DATA_PUSH = RsiConst.NAMESPACE.RSI + "/V02/Data_push_profile";
	}
	
	/**
	 * ロボットヘッダ利用項目の定義
	 *
	 */
	public final static class ROBO_HEADER_ITEM
	{
	    /**
	     * Keys of the items in the robot header of each message.
	     */
	    public final static String VERSION = "version";
	    public final static String DIRECTION = "direction";
	    public final static String MSG_TYPE = "message_type";
	    public final static String MSG_ID = "message_id";
	    public final static String RE_MSG_ID = "reply_to_message_id";
	    public final static String LAST_REPLY = "last_reply";
	    public final static String TIMESTAMP = "timestamp";
	}

	/**
	 * プロトコルバージョン定義
	 *
	 */
	public final static class PROTOCOL_VERSION
	{
		/**
		 * Protocol version written into the version header item.
		 */
		public final static String PROTOCOL_VER = "2.3";
	}

	/**
	 * 最終応答か否かの定義
	 *
	 */
	public final static class LAST_REPLY
	{
		/**
		 * Values of the last_reply header item: 1 marks the final reply to a message and 0 means
		 * more replies follow.
		 */
		public final static String LAST = "1";
		public final static String NOTLAST = "0";
	}
	/**
	 * メッセージの方向定義
	 *
	 */
	public final static class MSG_DIRECTION
	{
	    /**
	     * Values of the direction header item, giving client to server or server to client.
	     */
	    public final static String CLtoSV = "CLtoSV";
	    public final static String SVtoCL = "SVtoCL";
	}
	/**
	 * メッセージタイプ定義
	 *
	 */
	public final static class MSG_TYPE
	{
	    /**
	     * Values of the message_type header item, which tell synchronous, asynchronous, notify and
	     * distribute messages apart.
	     */
	    public final static String SYNC = "sync";
	    public final static String ASYNC = "async";
	    public final static String NOTIFY = "notify";
	    public final static String DISTRIBUTE = "distribute";
	}

	/**
	 * メソッドオペレーション名
	 *
	 */
	public final static class METHOD_NAME
	{
	    /**
	     * Operation names for opening and closing a session and for starting and ending a profile.
	     */
	    public final static String OPEN = "open";
	    public final static String CHALLANGE = "challange";
	    public final static String CLOSE = "close";
	    public final static String START_PROFILE = "start_profile";
	    public final static String END_PROFILE = "end_profile";
	}
	/**
	 * エレメント名
	 *
	 */
	public final static class ELEMENT_NAME
	{
	    public final static String CERTIFICATION = "certification";
	}

	/**
	 * PROFILEステータス
	 *
	 */
	public final static class PROFILE_STATUS
	{
	    /**
	     * Values that mark a profile call as requested, executing, or at its last step.
	     */
	    public final static String REQUEST = "request";
	    public final static String EXECUTION = "execution";
	    public final static String LAST = "last";
	}
}
