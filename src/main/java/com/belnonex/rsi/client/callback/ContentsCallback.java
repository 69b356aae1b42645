/*
 * Receives Contents profile calls. execMethod stores the request in _args, checks that the profile
 * exists and routes by method name to a do_ method, which reads its fields and calls the matching
 * IContents_profile method. distribute_contents picks a random distribution id not yet used as a
 * key and builds a DistributionTool with that id and span. On success it registers the tool under
 * "DISTRIBUTE_CONTENTS:" plus the id and writes the id into the result. stop_distribute_contents
 * rebuilds that key, calls the profile with the tool, stops the tool if it is running and
 * unregisters it; no pruning of finished tools happens in this receiver.
 */
package com.belnonex.rsi.client.callback;

import com.belnonex.rsi.client.ClientProxy;
import com.belnonex.rsi.exception.AcceptorFaultException;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.helper.ContentsProfileHelper;
import com.belnonex.rsi.util.DetailCodeManager;
import com.belnonex.rsi.util.RESULT;

import java.util.Random;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.profile.acceptor.IContents_profile;
import org.alvetra.v02.profile.acceptor.IDistributionTool;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * <PRE>
 * コンテンツ配信機能プロファイル受信用クラス。<br>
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
public class ContentsCallback extends AbstractCallback {

	private static Log _logger = LogFactory.getLog(ContentsCallback.class);
	
	/*
	 * 引数オブジェクト
	 */
	private OperationParam _args = null;

	/*
	 * Contents_profileオブジェクト
	 */
	private IContents_profile _ctp = null;
	
	private static final String KEY_DISTRIBUTE_CONTENTS = "DISTRIBUTE_CONTENTS:";
	
	/**
	 * コンストラクタ。
	 * <br>
	 * <PRE>
	 * 自クラス内のContents_profileオブジェクトを初期化する。
	 * 
	 * @param proxy ClientProxyオブジェクト
	 * </PRE>
	 * 
	 * @exception AcceptorFaultException _factory初期化に失敗した場合
	 */
	public ContentsCallback(ClientProxy proxy) throws AcceptorFaultException {
		super(proxy);
		_ctp = _factory.getContents_profile();
	
	}

	/**
	 * OVERRIDE元：AbstractCallback
	 * <br>
	 * Contents_profileのコールバック呼び出し処理を振り分ける。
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
		
		// The do_ methods read their request fields from this field, so it must be assigned before
		// dispatch.
		_args = args;
		
		// _ctp is null when the factory provides no Contents profile. The fault is tagged with the
		// message id, the type and direction SVtoCL.
		if(_ctp == null) {
			AcceptorFaultException afe = new AcceptorFaultException("Contents_profileはサポートされていません。");
			afe.setMessage_id(message_id);
			afe.setMessage_type(message_type);
			afe.setMessage_direction("SVtoCL");
			throw afe;
		}

		_logger.debug("Contents_profile." + methodName + "を呼び出します。");

		Ret_value ret = null;
		
		/*
		 * 振り分け処理
		 */
		long conv_id = _args.getLongValue("conv_id");

		// Names must match exactly; conv_id has already been read for every branch.
		if(methodName.equals("get_requirement_term_list")) {
			/* 
			 * get_requirement_term_list 
			 */
			ret = do_get_requirement_term_list(conv_id);
		
		} else if(methodName.equals("get_contents")) {
			/* 
			 * get_contents 
			 */
			ret = do_get_contents(conv_id);

		} else if(methodName.equals("distribute_contents")) {
			/* 
			 * distribute_contents
			 */
			ret = do_distribute_contents(conv_id, message_id);
			
		} else if(methodName.equals("stop_distribute_contents")) {
			/* 
			 * stop_distribute_contents 
			 */
			ret = do_stop_distribute_contents(conv_id);
			
		} else {
			// Unknown names return null without an exception, unlike a null profile result, which
			// is thrown as a fault below.
			return null;
		}
		
		if(ret == null) {
			/*
			 * Acceptorからの応答がなし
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
	 * クライアント側メソッド：配信停止要求(コンテンツ配信あり)処理の呼び出し。
	 * 
	 * @param conv_id 会話ID
	 * @return Ret_value型
	 * @throws InnerException メッセージ送信失敗時
	 */
	private Ret_value do_stop_distribute_contents(long conv_id) throws InnerException {

		/*
		 * リクエストメッセージからdistribution_idの値を取得
		 */
		long distribution_id = _args.getLongValue("distribution_id");
		
		/*
		 * 配信の識別IDをもとに、配信ツールを取得する。 
		 *  　なければエラーを返す。
		 */
		String key = KEY_DISTRIBUTE_CONTENTS + distribution_id;
		// The key is rebuilt from the request's id, so it must be the id that an earlier
		// successful distribute_contents wrote into its result.
		IDistributionTool tool = this.getDistributionTool(key);
		// An unknown id gets an ERROR result built here, and the profile is not called.
		if(tool == null){
			Ret_value retVal = new Ret_value();
			ContentsProfileHelper cphlp = new ContentsProfileHelper(retVal);
			cphlp.setResult(RESULT.ERROR.getResult());
			cphlp.setDetailCode(DetailCodeManager.DC(DetailCodeManager.COP, DetailCodeManager.STOP_DISTRIBUTE_CONTENTS, 190L));
			cphlp.setDetail(DetailCodeManager.MSG(190L));
			
			return cphlp.get_Ret_value();			
		}
		
		/*
		 * 配信停止要求コンテンツ処理を呼び出す。
		 */
		Ret_value ret = null;
		// The profile receives the tool while it may still be running; the local stop only happens
		// after this call returns.
		ret = _ctp.stop_distribute_contents(conv_id, distribution_id, tool);

		/*
		 * 停止処理を行う。
		 * 　処理中の場合はツールの停止メソッドを呼び出す。
		 *    (配信中の場合、明示的に配信スレッドを停止させておく)
		 */
		if(tool.isAlive() == true){
			tool.stopDistribute();
		}
		// The tool is unregistered whatever the profile returned, so a second stop with the same
		// id gets the error result.
		unregistDistributionTool(key);

		return ret;
	}
	
	/**
	 * クライアント側メソッド：コンテンツ配信機能処理の呼び出し。
	 * 
	 * @param conv_id 会話ID
	 * @return Ret_value型
	 * @throws InnerException メッセージ送信失敗時
	 */
	private Ret_value do_distribute_contents(long conv_id, String message_id) throws InnerException {
		
		long distribution_id;
		
		
		/*
		 * リクエストメッセージからtermの値を取得
		 */
		String requirement_term = _args.getStringValue("requirement_term");
		int contents_num = _args.getIntValue("contents_num");

		/*
		 * リクエストメッセージからspanの値を取得
		 */
		int span = _args.getIntValue("span");


		/*
		 * 一意な配信識別IDを作成する。
		 */
		IDistributionTool tool = null;
		String key;
		do{
			Random random = new Random();
			// nextLong can return any long, including negatives (for example key
			// "DISTRIBUTE_CONTENTS:-42"); the loop repeats only when that key is already
			// registered.
			distribution_id = random.nextLong();
			key = KEY_DISTRIBUTE_CONTENTS + distribution_id;
	
			tool = this.getDistributionTool(key);
		}while(tool != null);

		// This constructor sets the distribution id and span; span becomes the sleep, in
		// milliseconds, between rounds of the tool's loop.
		tool = new DistributionTool(_proxy, distribution_id, message_id, span);
		
		Ret_value ret = _ctp.distribute_contents(conv_id, requirement_term, contents_num, span, tool);
		
		// Only a successful call registers the tool and stamps the id into the result; otherwise
		// the id is dropped and ret is returned as the profile gave it.
		if(ret != null && ret.get_result() == RESULT.SUCCESS.getResult()){
			this.registDistributionTool(key, tool);
			
			// The id is set through a helper built on ret, and ret itself is what gets returned.
			ContentsProfileHelper cphlp = new ContentsProfileHelper(ret);
			cphlp.setDistributionId(distribution_id);
		}

		return ret;
	}

	
	/**
	 * クライアント側メソッド：コンテンツ取得機能(コンテンツ配信あり)処理の呼び出し。
	 * 
	 * @param conv_id 会話ID
	 * @return Ret_value型
	 * @throws InnerException メッセージ送信失敗時
	 */
	private Ret_value do_get_contents(long conv_id) throws InnerException {
		
		/*
		 * リクエストメッセージからtermの値を取得
		 */
		String requirement_term = _args.getStringValue("requirement_term");
		int contents_num = _args.getIntValue("contents_num");
		
		return _ctp.get_contents(conv_id, requirement_term, contents_num);
		
	}

	/**
	 * クライアント側メソッド：要求条件語の取得要求処理の呼び出し。
	 * 
	 * @param conv_id 会話ID
	 * @return Ret_value型
	 */
	private Ret_value do_get_requirement_term_list(long conv_id) throws InnerException {
		
		String requirement_term = _args.getStringValue("requirement_term");
		// The term-list count comes from the contents_num field, the same field get_contents
		// reads.
		int num_of_requirement_terms = _args.getIntValue("contents_num");
		
		return _ctp.get_requirement_term_list(conv_id, requirement_term, num_of_requirement_terms);
		
	}


}
