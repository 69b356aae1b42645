/*
 * Receives Command profile calls. execMethod stores the request in _args, checks that the profile
 * exists and prunes finished tools. It then picks a do_ method by name, and each one reads its own
 * fields from _args and calls the matching ICommand_profile method. execute hands the profile a
 * new DistributionTool and, on success, registers it under "execute" plus the procedure id from
 * the result detail. cancel selects the oldest registered tool (cancel_unit 1) or all of them (0),
 * passes them to the profile, stops those still running and drops them from the map.
 */
package com.belnonex.rsi.client.callback;

import com.belnonex.rsi.client.ClientProxy;
import com.belnonex.rsi.exception.AcceptorFaultException;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.helper.CommandProfileHelper;
import com.belnonex.rsi.util.DetailCodeManager;
import com.belnonex.rsi.util.RESULT;

import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.profile.acceptor.ICommand_profile;
import org.alvetra.v02.profile.acceptor.IDistributionTool;
import org.alvetra.v02.profile.common.AttachedFiles;
import org.alvetra.v02.profile.common.Ret_value;
import org.alvetra.v02.profile.common.command.Exec_detail;

/**
 * <PRE>
 * コマンド機能プロファイル受信用クラス。<br>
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
public class CommandCallback extends AbstractCallback {

	private static Log _logger = LogFactory.getLog(CommandCallback.class);
	
	/*
	 * 引数オブジェクト
	 */
	private OperationParam _args = null;

	/*
	 * Command_profileオブジェクト
	 */
	private ICommand_profile _cp = null;
	
	private static final String KEY_EXECUTE = "execute";
	
	/**
	 * コンストラクタ。
	 * <br>
	 * <PRE>
	 * 自クラス内のCommand_profileオブジェクトを初期化する。
	 * 
	 * @param proxy ClientProxyオブジェクト
	 * </PRE>
	 * 
	 * @exception AcceptorFaultException _factory初期化に失敗した場合
	 */
	public CommandCallback(ClientProxy proxy) throws AcceptorFaultException {
		super(proxy);
		_cp = _factory.getCommand_profile();
	}

	/**
	 * OVERRIDE元：AbstractCallback
	 * <br>
	 * Command_profileのコールバック呼び出し処理を振り分ける。
	 *
	 * @param methodName メソッド名
	 * @param args OperationParamオブジェクト
	 * @return Ret_value型
	 * @throws InnerException メッセージ送信失敗時
	 */
	public Ret_value execMethod(
				String methodName, 
				OperationParam args, 
				String message_type, 
				String message_id) 
		throws InnerException {
		
		// The do_ methods read their parameters from this field rather than from arguments, so it
		// must be set before dispatch.
		_args = args;
		
		// _cp is null when the factory offers no Command profile. The fault carries the message id
		// and type so the reply can be matched, with direction SVtoCL.
		if(_cp == null) {
			AcceptorFaultException afe = new AcceptorFaultException("Command_profileはサポートされていません。");
			afe.setMessage_id(message_id);
			afe.setMessage_type(message_type);
			afe.setMessage_direction("SVtoCL");
			throw afe;
		}
		
		/*
		 * 終了済みの配信ツールを削除する。
		 */
		this.deleteEndedTool();
		
		_logger.debug("Command_profile." + methodName + "を呼び出します。");

		Ret_value ret = null;
		
		/*
		 * 振り分け処理
		 */
		long conv_id = _args.getLongValue("conv_id");
		
		// Dispatch is by exact, case-sensitive name; conv_id is read once beforehand and passed to
		// every branch that needs it.
		if(methodName.equals("declare_control")) {
			/* 
			 * declare_control
			 */
			ret = do_declare_control(conv_id);
		
		} else if(methodName.equals("release_control")) {
			/* 
			 * release_control
			 */
			ret = do_release_control(conv_id);
		
		} else if(methodName.equals("execute")) {
			/* 
			 * execute
			 */
			ret = do_execute(conv_id, message_id);
		
		} else if(methodName.equals("cancel")) {
			/* 
			 * cancel 
			 */
			ret = do_cancel(conv_id);
			
		} else if(methodName.equals("suspend")) {
			/* 
			 * suspend 
			 */	
			ret = do_suspend(conv_id);
		
		} else if(methodName.equals("resume")) {
			/* 
			 * resume
			 */
			ret = do_resume(conv_id);
		
		} else if(methodName.equals("get_permission")) {
			/* 
			 * get_permission
			 */
			ret = do_get_permission(conv_id);
		} else {
			/*
			 * 不正メッセージ受信
			 */
			return null;
		}
		
		// This is reached only for a recognised name, because unknown names have already returned
		// null; null here means the profile call gave no result.
		if(ret == null) {
			/*
			 * ターゲットAcceptorからの応答がなし
			 */
			AcceptorFaultException afe = new AcceptorFaultException("実行結果の値が不正です。");
			afe.setMessage_id(message_id);
			afe.setMessage_type(message_type);
			afe.setMessage_direction("SVtoCL");			
			throw afe;
		}
		
		return ret;
	}

	/**
	 * クライアント側メソッド：宣言要求処理の呼び出し。
	 * 
	 * @param conv_id 会話ID
	 * @return Ret_value型
	 */
	private Ret_value do_declare_control(long conv_id) {
		
		return _cp.declare_control(conv_id);
		
	}
	
	/**
	 * クライアント側メソッド：宣言解除要求処理の呼び出し。
	 * 
	 * @param conv_id 会話ID
	 * @return Ret_value型
	 */
	private Ret_value do_release_control(long conv_id) {
		
		return _cp.release_control(conv_id);
	}
	

	/**
	 * クライアント側メソッド：コマンド実行機能A処理の呼び出し。
	 * 
	 * @param conv_id 会話ID
	 * @return Ret_value型
	 * @throws InnerException メッセージ送信失敗時
	 */
	private Ret_value do_execute(long conv_id, String message_id) throws InnerException {
		
		String procedure = _args.getStringValue("procedure");
		int result_unit = _args.getIntValue("result_unit");
		
		AttachedFiles attached_list = _args.getAttachedFiles();
		// The tool is built with message_id, so results it streams later are sent as replies to
		// this request; it is kept only if the profile call succeeds.
		IDistributionTool tool = new DistributionTool(_proxy, message_id);
		
		Ret_value ret = _cp.execute(conv_id, procedure, result_unit, attached_list, tool);
		
		/*
		 * 正常に処理起動出来たら、distToolを配信ツールリストに登録する
		 */
		if(ret != null && ret.get_result() == RESULT.SUCCESS.getResult())
		{
			// 詳細から、配信ツールを紐づけるキーをゲットする。
			Exec_detail ed = ret.get_detail_info().get_exec_detail();
			
			// The key joins "execute" and the procedure id with no separator; for example,
			// procedure id 12 gives "execute12". A repeated id replaces the earlier entry.
			String key = KEY_EXECUTE + ed.get_procedure_id();
			registDistributionTool(key, tool);
		}
		return ret;
	}

	/**
	 * クライアント側メソッド：コマンド実行キャンセル機能A処理の呼び出し。
	 * 
	 * @param conv_id 会話ID
	 * @return Ret_value型
	 * @throws InnerException メッセージ送信失敗時
	 */
	private Ret_value do_cancel(long conv_id) throws InnerException {
		
		/*
		 * リクエストメッセージからcancel_unitの値を取得
		 */
		int cancel_unit = _args.getIntValue("cancel_unit");
		
		/*
		 * 0,1以外は不正
		 */
		if(cancel_unit != 0 &&
				cancel_unit != 1){
			
			// An out-of-range cancel_unit, such as 2, is answered with an ERROR result built here,
			// and the profile is never called.
			Ret_value retVal = new Ret_value();
			CommandProfileHelper cmdhlp  = new CommandProfileHelper(retVal);
			cmdhlp.setResult(RESULT.ERROR.getResult());
			cmdhlp.setDetailCode(DetailCodeManager.DC(DetailCodeManager.CMP, DetailCodeManager.CANCEL, 260L));
			cmdhlp.setDetail(DetailCodeManager.MSG(260L));
			
			return cmdhlp.get_Ret_value();
		}
		
		/*
		 * 対象配信ツールを取得
		 */
		IDistributionTool[] tools = this.getDistributionTool(cancel_unit);
		
		// null means no live tools remain after pruning, so the same error result is returned.
		if(tools == null){
			Ret_value retVal = new Ret_value();
			CommandProfileHelper cmdhlp  = new CommandProfileHelper(retVal);
			cmdhlp.setResult(RESULT.ERROR.getResult());
			cmdhlp.setDetailCode(DetailCodeManager.DC(DetailCodeManager.CMP, DetailCodeManager.CANCEL, 260L));
			cmdhlp.setDetail(DetailCodeManager.MSG(260L));
			
			return cmdhlp.get_Ret_value();
		}
		
		/*
		 * コマンドキャンセル処理を呼び出す。
		 */
		Ret_value ret = _cp.cancel(conv_id, cancel_unit, tools);
		
		/*
		 * 配信スレッドを終了させておく
		 */
		for(int i = 0; i < tools.length; i++){
			// Only tools still running are stopped; tools that have finished need no action.
			if(tools[i].isAlive() == true){
				tools[i].stopDistribute();
			}
		}
		
		/*
		 * 配信ツールマップから配信ツールを削除する
		 */
		unregistDistributionTool(cancel_unit);

		return ret;
	}
	
	/**
	 * クライアント側メソッド：サスペンド機能処理の呼び出し。
	 * 
	 * @param conv_id 会話ID
	 * @return Ret_value型
	 */
	private Ret_value do_suspend(long conv_id) {
		
		return _cp.suspend(conv_id);
		
	}
	
	/**
	 * クライアント側メソッド：リジューム機能処理の呼び出し。
	 * 
	 * @param conv_id 会話ID
	 * @return Ret_value型
	 */
	private Ret_value do_resume(long conv_id) {	
		
		return _cp.resume(conv_id);
		
	}
	
	/**
	 * クライアント側メソッド：アクセス許可機能A処理の呼び出し。
	 * 
	 * @param conv_id 会話ID
	 * @return Ret_value型
	 */
	private Ret_value do_get_permission(long conv_id) {
	
		String signature = _args.getStringValue("signature");
		
		return _cp.get_permission(conv_id,signature);		
		
	}

	/*
	 * 登録されている配信情報を削除する
	 */
	public void unregistDistributionTool(int cancel_unit)
	{
		// cancel_unit 1 removes only the first key in insertion order, the same tool
		// getDistributionTool(1) returned. 0 empties the map, and any other value changes nothing.
		if(cancel_unit == 1)
		{
			Iterator<String> it = _distribs.keySet().iterator();
			if(it.hasNext())
			{
				String key = it.next();
				_distribs.remove(key);				
			}
		}
		else if(cancel_unit == 0)
		{
			_distribs.clear();
		}
	}
	
	/*
	 * 配信情報を取得する。
	 */
	public IDistributionTool[] getDistributionTool(int cancel_unit)
	{
		IDistributionTool [] tool = null;
		int count = 0;
		
		// 終了済みのツールを除いてから配列の大きさを決める
		this.deleteEndedTool();
		
		// An empty map yields null, which do_cancel reports as an error result.
		if(_distribs.size() == 0){
			return tool;
		}
		
		// With three live tools, cancel_unit 0 gives an array of three in registration order,
		// while 1 gives a one-element array holding the oldest.
		if(cancel_unit == 1)
		{
			tool = new IDistributionTool[1];
		}
		else if(cancel_unit == 0)
		{
			tool = new IDistributionTool[_distribs.size()];
		}
		
		Iterator<String> it = _distribs.keySet().iterator();
		while(it.hasNext())
		{
			String key = it.next();
			tool[count] = _distribs.get(key);
			// For unit 1 the loop leaves right after filling index 0, so count never moves past
			// the single slot.
			if(cancel_unit == 1){
				break;
			}
			count++;
		}
		
		return tool;
	}

	/*
	 * 終了した配信ツールオブジェクトを登録順に削除する。
	 *  処理中のツールに達した時点で削除を終える。
	 */
	private void deleteEndedTool()
	{
		IDistributionTool tool = null;
		
		Iterator<String> it = _distribs.keySet().iterator();
		while(it.hasNext())
		{
			String key = it.next();
			tool = _distribs.get(key);
			// Pruning only works from the front. With tools [done, running, done], only the first
			// is removed, and the third stays until the running one has ended.
			if(tool.isAlive() == true){
				/*
				 * 処理中のツールがあれば削除を終える
				 */
				break;
			}else{
				// Removing through the iterator lets entries be dropped mid-loop without a
				// ConcurrentModificationException.
				it.remove();
			}
		}
	}
	
	/*
	 * 配信ツールを登録する
	 */	
	public void registDistributionTool(String key, IDistributionTool tool)
	{
		// Stores the tool under key, replacing any previous entry, exactly as the inherited method
		// does.
		_distribs.put(key, tool);
		return;
	}
}
