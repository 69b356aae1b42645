/*
 * Receives Data push profile calls, and push_data is the only method name it handles. execMethod
 * stores the request in _args, checks that the profile exists, parses conv_id and calls
 * do_push_data. That method uses the synchronous profile call for message type "sync". Otherwise
 * it uses the asynchronous call, which is given a ResultResponseTool built with the message id.
 * Other names return null, and a null profile result is thrown as an AcceptorFaultException.
 */
package com.belnonex.rsi.client.callback;

import com.belnonex.rsi.client.ClientProxy;
import com.belnonex.rsi.exception.AcceptorFaultException;
import com.belnonex.rsi.exception.InnerException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.profile.acceptor.IData_push_profile;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * <PRE>
 * データプッシュ機能プロファイル受信用クラス。<br>
 *
 * [シーケンス図]<br>
 *　(AbstractCallback)<br>
 *  xxxCallback<br>
 *   - execMethod()←★OperationParams保持<br>
 *    - do_execMethod()<br>
 * </PRE>
 *
 *
 */
public class DataPushCallback extends AbstractCallback {

	private static Log _logger = LogFactory.getLog(DataPushCallback.class);
	
	/*
	 * 引数オブジェクト
	 */
	private OperationParam _args = null;

	/*
	 * Data_push_profileオブジェクト
	 */
	private IData_push_profile _dpp = null;
	
	/**
	 * コンストラクタ。
	 * <br>
	 * <PRE>
	 * 自クラス内のData_push_profileオブジェクトを初期化する。
	 * 
	 * @param proxy ClientProxyオブジェクト
	 * </PRE>
	 * 
	 * @exception AcceptorFaultException _factory初期化に失敗した場合
	 */
	public DataPushCallback(ClientProxy proxy) throws AcceptorFaultException {
		super(proxy);

		_dpp = _factory.getData_push_profile();
	}

	/**
	 * OVERRIDE
	 */
	public Ret_value execMethod(
				String methodName, 
				OperationParam args, 
				String message_type, 
				String message_id) 
		throws InnerException {
		
		_args = args;
		
		// _dpp is null when the factory offers no Data push profile; the fault is tagged with the
		// message id, the type and direction SVtoCL.
		if(_dpp == null) {
			AcceptorFaultException afe = new AcceptorFaultException("Data_push_profileはサポートされていません。");
			afe.setMessage_id(message_id);
			afe.setMessage_type(message_type);
			afe.setMessage_direction("SVtoCL");
			throw afe;
		}

		_logger.debug("Data_push_profile." + methodName + "を呼び出します。");

		Ret_value ret = null;
		
		/*
		 * 振り分け処理
		 * ★conv_idは文字列で取得し、longに変換する。
		 */
		long conv_id = Long.parseLong(_args.getStringValue("conv_id"));
		
		// conv_id is parsed before the name check, so a non-numeric value makes Long.parseLong
		// throw NumberFormatException even for an unknown method name.
		if(methodName.equals("push_data")) {
			
			/*
			 * Callbackメソッド処理
			 */
			ret = do_push_data(conv_id, message_id, message_type);
			
			if(ret == null) {
				/*
				 * 実行結果不正
				 */
				AcceptorFaultException afe = new AcceptorFaultException("実行結果の値が不正です。");
				afe.setMessage_id(message_id);
				afe.setMessage_type(message_type);
				afe.setMessage_direction("SVtoCL");
				throw afe;
			}
			
			return ret;

		} else {
			return null;
		}
		
	}
	
	/**
	 * metadatas and the attached files are passed to the profile unchanged in both modes.
	 */
	private Ret_value do_push_data(long conv_id, String message_id, String message_type) throws InnerException {
		
		String metadatas = _args.getStringValue("metadatas");
		AttachedFiles afs = _args.getAttachedFiles();
		
		Ret_value ret;
		
		// The match is exact and case-sensitive; any other type, such as "SYNC" or "async", takes
		// the asynchronous path.
		if(message_type.equals("sync")) {
			/*
			 * doMethod呼出(同期)
			 */
			ret = _dpp.push_data(conv_id, metadatas, afs);
			
		} else {
			/*
			 * doMethod呼出(非同期)
			 */
			ResultResponseTool tools = new ResultResponseTool(_proxy, message_id);
			// The tool is built with the proxy and message_id, and the asynchronous overload
			// receives it together with the data.
			ret =  _dpp.push_data(conv_id, metadatas, afs, tools);
		}

		return ret;
	}


}
