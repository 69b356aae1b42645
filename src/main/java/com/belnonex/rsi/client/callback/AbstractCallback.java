/*
 * Base for the profile callback receivers. The constructor gets an AcceptorProfileFactory, which
 * subclasses use to fetch their profile, and keeps the ClientProxy that distribution tools send
 * results through. Subclasses implement execMethod to route an incoming method name to their
 * profile. Distribution tools are held in an insertion-ordered map keyed by string, so both key
 * lookups and oldest-first scans work. terminateDistribute stops and interrupts every registered
 * tool and empties the map.
 */
package com.belnonex.rsi.client.callback;

import com.belnonex.rsi.client.ClientProxy;
import com.belnonex.rsi.exception.AcceptorFaultException;
import com.belnonex.rsi.exception.InnerException;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.acceptor.AcceptorProfileFactory;
import org.alvetra.v02.profile.acceptor.IDistributionTool;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * <PRE>
 * コールバック受信クラス群の抽象クラス。<br>
 * </PRE>
 */

public abstract class AbstractCallback {
	
	private static Log _logger = LogFactory.getLog(AbstractCallback.class);
	
	/*
	 * プロファイル生成ファクトリ
	 */
	protected AcceptorProfileFactory _factory  = null;
	
	/*
	 * ClientProxyオブジェクト
	 */
	protected ClientProxy _proxy;
	
	/**
	 * distributionToolオブジェクト
	 */
	protected LinkedHashMap<String, IDistributionTool> _distribs = new LinkedHashMap<String, IDistributionTool>();	

	/**
	 * protectedコンストラクタ(外部に隠蔽)。
	 * <br>
	 * <PRE>
	 * _factoryを初期化する。
	 * 　(失敗時はAcceptorFaultExceptionをスロー)
	 * </PRE>
	 *
	 * @exception AcceptorFaultException _factory初期化に失敗した場合
	 */
	protected AbstractCallback(ClientProxy proxy) throws AcceptorFaultException {
		try {
			/*
			 * _factory初期化
			 */
			_factory = AcceptorProfileFactory.newInstance();
			// _proxy is only assigned after the factory call succeeds; on failure the constructor
			// throws, so no instance exists without a factory.
			_proxy = proxy;
		} catch(RSiException e) {
			throw new AcceptorFaultException("AcceptorProfileFactoryインスタンスが取得できませんでした。");
		}		
	}

	
	/**
	 * コールバックメソッド。
	 * <br>
	 * <PRE>
	 * 文字列による呼出を判別し、該当するProfileを呼び出す。
	 * 
	 * @param methodName メソッド名
	 * @param args OperationParamオブジェクト
	 * @return Ret_value型
	 * @throws InnerException メッセージ送信失敗時
	 * </PRE>
	 */
	public abstract Ret_value execMethod(String methodName, OperationParam args, String message_type, String message_id) throws InnerException;

	/*
	 * 処理中の配信ツールを終了させる
	 */	
	public void terminateDistribute()
	{
		IDistributionTool dist;
		
		Iterator<IDistributionTool> it = _distribs.values().iterator();
		while(it.hasNext())
		{
			dist = it.next();
			// stopDistribute clears the tool's running flag and terminates its distributor.
			// interruptDistribute then wakes a thread sleeping between rounds and drops the thread
			// reference, so isAlive on that tool reports false afterwards.
			dist.stopDistribute();
			dist.interruptDistribute();
		}
		// The map is cleared after the loop rather than inside it, so the values() iteration is
		// not disturbed.
		_distribs.clear();
		_logger.debug(this.getClass().getSimpleName() + "の配信ツールを始末しました。");
	}
	
	/*
	 * 配信ツールを登録する
	 */	
	public void registDistributionTool(String key, IDistributionTool tool)
	{
		// put replaces any tool already stored under the same key without stopping it.
		_distribs.put(key, tool);
		return;
	}
	
	/*
	 * 配信ツールを削除する
	 */	
	public void unregistDistributionTool(String key)
	{
		_distribs.remove(key);
		return;
	}
	
	/*
	 * 配信ツールを取得する
	 */	
	public IDistributionTool getDistributionTool(String key)
	{
		return _distribs.get(key);
	}
	
	
}
