/*
 * Sends an asynchronous operation result back to the server: the profile calls returnValue with
 * its result, which is turned into RSi message content and sent through the proxy as the reply to
 * the original request's message id.
 */
package com.belnonex.rsi.client.callback;

import com.belnonex.rsi.client.ClientProxy;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.util.RSiElementUtil;

import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.acceptor.IResultResponseTool;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * 非同期結果返信ツール　IResultResponseTool のクライアント側実装　
 *
 */
public class ResultResponseTool implements IResultResponseTool {

	private ClientProxy _proxy = null;
	/**
	 * Message id of the request this result answers.
	 */
	private String _re_msg_id = null;
	
	/**
	 * コンストラクタ
	 * @param proxy
	 * @param re_msg_id
	 */
	public ResultResponseTool(ClientProxy proxy, String re_msg_id) {
		_proxy = proxy;
		_re_msg_id = re_msg_id;
	}
	
	/* (非 Javadoc)
	 * @see org.alvetra.v02.profile.acceptor.IResultResponseTool#returnValue(org.alvetra.v02.profile.common.Ret_value)
	 */
	public void returnValue(Ret_value retVal) throws RSiException {

		// Acceptorから返却されたRet_value構造体のデータからRSi要素階層を構築する
		RSiElementUtil util = new RSiElementUtil(retVal);
		
		try {
			_proxy.sendDistributeMessage(util.getMessageContents(), _re_msg_id, true);
		}
		catch(InnerException e) {
			// Wrapped because the interface method may only throw RSiException.
			throw new RSiException(e);
		}
	}

}
