package com.belnonex.rsi.client;

import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.exception.DisconnectedThrowable;
import com.belnonex.rsi.exception.InnerException;

/**
 * クライアントトンネルのインターフェースです。
 *
 */
public interface IClientTunnel {

	/**
	 * 接続します。
	 * @throws InnerException
	 */
	public void connect() throws InnerException;

	/**
	 * 切断します。
	 * @throws InnerException
	 */
	public void disconnect() throws InnerException;

	/**
	 * 接続状態かどうか返します。
	 * @return
	 */
	public boolean isConnected();

	/**
	 * アップバウンド側にメッセージを設定します。
	 * @param msgContents
	 * @throws InnerException
	 */
	public void putUpboundMessage(MessageContents msgContents) throws InnerException;

	/**
	 * ダウンバウンド側のメッセージから１件取り出します。
	 * @throws InnerException
	 * @throws DisconnectedThrowable
	 */
	public MessageContents takeDownboundMessage() throws DisconnectedThrowable, InnerException ;
}
