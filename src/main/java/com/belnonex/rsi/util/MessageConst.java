/*
 * Holds fixed Japanese error-message strings as public constants, grouped under an RSI error
 * section.
 */
package com.belnonex.rsi.util;

/**
 * メッセージを管理するクラス
 * 
 *
 */
public class MessageConst {
	
	//************************************************************************
	//RSI ERROR
	public static final String MSG_DEF_MSG_HANDLER_NOT_SET = "デフォルトメッセージハンドラが設定されていません。";
	public static final String MSG_ALREADY_CONNECTED = "すでにRSiサーバに接続しています。";
	public static final String MSG_METHOD_RETURN_NULL = "実行結果の値が不正です。";
	
}
