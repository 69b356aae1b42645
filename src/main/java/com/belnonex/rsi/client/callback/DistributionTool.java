/*
 * Runs an IDistributor on its own thread and forwards each result through the ClientProxy as a
 * reply to _re_msg_id. The distributor must be set before startDistribution, which creates the
 * thread, a one-count latch and the running flag, starts run and then hands the latch to the
 * proxy. run calls doProcess repeatedly, sleeping _span ms between rounds. Once stopDistribute
 * clears _running, the next round is sent with last=true, the loop ends and the latch is counted
 * down. The running flag is volatile, so the worker sees a stop made from another thread.
 */
package com.belnonex.rsi.client.callback;

import com.belnonex.rsi.client.ClientProxy;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.util.RSiElementUtil;

import java.util.concurrent.CountDownLatch;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alvetra.v02.exception.RSiException;
import org.alvetra.v02.profile.acceptor.IDistributionTool;
import org.alvetra.v02.profile.acceptor.IDistributor;
import org.alvetra.v02.profile.common.Ret_value;

/**
 * <PRE>
 * 配信ツールクラス。
 * 配信プラグイン(IDistributor)を別スレッドで実行し、
 * 処理結果をClientProxy経由で送信する。<br>
 * </PRE>
 *
 */
public class DistributionTool implements IDistributionTool,Runnable{
	
	private static Log _logger = LogFactory.getLog(DistributionTool.class);	

	/*
	 * 配信インプリメントクラスを処理するためのスレッドオブジェクト
	 */
	private Thread _thDistrib;

	/*
	 * 配信を行うインプリメントクラス
	 */
	private IDistributor _distrib;
	
	/*
	 * 実行中フラグ(初期値：false)
	 */
	private volatile boolean _running;
	
	/*
	 * メッセージ送信に使うClientProxy
	 */	
	private ClientProxy _proxy;
	
	private long _distribution_id;

	/*
	 * 返送先メッセージID
	 */
	private String _re_msg_id;

	// 連続処理時の空き時間
	private int _span;

	private CountDownLatch _latch;
	
	public DistributionTool(ClientProxy proxy, long distribution_id, String re_msg_id, int span)
	{
		_proxy = proxy;
		_distribution_id = distribution_id;
		_re_msg_id = re_msg_id;
		_span = span;
	}
	
	/**
	 * This constructor leaves distribution id and span at 0, so run loops without sleeping between
	 * rounds.
	 */
	public DistributionTool(ClientProxy proxy, String re_msg_id)
	{
		_proxy = proxy;
		_re_msg_id = re_msg_id;
	}
	
	public void setDistributor(IDistributor distrib)
	{
		_distrib = distrib;
	}
	
	public IDistributor getDistributor()
	{
		return _distrib;
	}

	/**
	 * 
	 * 配信開始メソッド。
	 *  ＜処理概要＞
	 *    1.配信スレッド起動
	 *    
	 * @throws RSiException
	 */
	public void startDistribution()
		throws RSiException
	{
		// Without a distributor, no thread, latch or flag is created.
		if(_distrib == null){
			throw(new RSiException("配信プラグインがセットされていません。"));
		}

		/*
		 * スレッドを取得
		 */
		_thDistrib = new Thread(this);
		_thDistrib.setName(DistributionTool.class.getSimpleName() + "-" + _re_msg_id);

		/*
		 * run()が終わる前に終了待ち合わせ用のラッチと実行中フラグを用意する
		 */
		_latch = new CountDownLatch(1);
		// The latch and flag are set before start(), so run never observes them unset.
		_running = true;

		/*
		 * 自クラスのrun()メソッドを実行
		 */
		_thDistrib.start();
		
		/*
		 * ClientProxyに終了待ち合わせ用のカウントダウンラッチをセットする。
		 */
		_proxy.addDistributionToolLatch(_latch);
		_logger.debug("終了待ち合わせ用Lachをセットしました。" + _latch);
		
		return;
	}
	
	/**
	 * 配信停止メソッド。
	 *  実行中フラグをfalseにすることで次のループ処理を停止させる。
	 *    
	 */
	public void stopDistribute()
	{
		_running = false;
		// The flag is cleared first, so even a tool that was never started reads as stopped;
		// terminate is called only when both the thread and the distributor exist.
		if((_thDistrib == null) || (_distrib == null)){
			return;
		}
		
	    _distrib.terminate();
	    
	    _logger.debug("配信処理停止を受け付けました。RE_MSGID:" + _re_msg_id);
	}
	
	public boolean isAlive()
	{
		// After interruptDistribute has nulled the thread reference, this returns false even if
		// the thread is still finishing.
		if((_thDistrib != null) && (_thDistrib.isAlive() == true))
		{
	    	/* 配信中 */
	    	return true; 
		}else{
			/* 配信終了済 or 非配信中 */
			return false;
		}
		
	}
	
	/* 
	 * 配信コンテンツ(コンテンツ配信あり)
	 */	
	public void returnValue(Ret_value retVal, boolean last) throws RSiException
	{
		RSiElementUtil rsi = new RSiElementUtil(retVal);

		try {
			// This sends at once on the caller's thread, separately from the run loop, and wraps a
			// send failure in RSiException.
			_proxy.sendDistributeMessage(rsi.getMessageContents(), _re_msg_id, last);
		} catch(InnerException e){
			throw new RSiException(e);
		}
	}
	
	/**
	 * 配信処理メインメソッド。
	 *  停止されるまでIDistributor.doProcess()の結果を送信し続ける。
	 *  停止後は最後の結果をlast=trueで送信して終了する。
	 */
	public void run() {	
		
		_logger.info("--- DistributionTool.run start --- RE_MSGID:" + _re_msg_id);

		while(true)
		{
			// last is sampled before doProcess. A stop during a round still sends that round with
			// last=false, and one more round with last=true follows.
			boolean last = !_running;
			
			/*
			 * 配信メソッド呼び出し
			 */
			try{
				Ret_value retVal = _distrib.doProcess();
				RSiElementUtil rsi = new RSiElementUtil(retVal);
				
				/*
				 * プロキシへ配信
				 */
				_proxy.sendDistributeMessage(rsi.getMessageContents(), _re_msg_id, last);
			} catch(Exception e) {
				// Any exception, including a failed send, ends the loop without a last=true
				// message, but the latch below is still released.
				e.printStackTrace();
				_logger.error("例外が発生しました。DistributionToolを終了します。:" + _re_msg_id,e);
				// ループを解除
				break;
			}
			
			if(last == true)
			{ 
				 // 実行中フラグが落ちている場合、ループ解除
				 break;
			}
			
			// interval
			// 次の処理のために空き時間を作る
			if(_span > 0){
				try {
					Thread.sleep(_span);
				} catch (InterruptedException e) {
					// 割り込みが発生した時点で配信は終了してしまう。
					_logger.info("配信ループのインターバルsleep中に割り込み発生しました。DistributionToolを終了します。");
					// An interrupt during the sleep ends the loop at once with no final last=true
					// round; the interrupt status is restored on the thread.
					Thread.currentThread().interrupt();
					break;
				}
			}			
		}
		
		// 終了待ち合わせ用のLachを解放
		if(_latch != null){
			// Every way out of the loop reaches this point, so anything waiting on the latch is
			// released whether the tool stopped, failed or was interrupted.
			_latch.countDown();
			_logger.debug("DistributionTool終了待ち合わせ用Lachを解放しました。" + _latch);
			// Lachのクリアはしない。
		}
		
		_logger.info("--- DistributionTool.run end --- RE_MSGID:" + _re_msg_id);
	}

	public Thread getDistributeThread() {
		return _thDistrib;
	}

	public void interruptDistribute() {
		if(_thDistrib != null){
			_logger.debug("配信スレッドに割り込みを掛けます。RE_MSGID:" + _re_msg_id);
			_thDistrib.interrupt();
			// Nulling the reference makes isAlive return false and makes a second call do nothing.
			_thDistrib = null;
		}
	}
	
	public long getDistributionId()
	{
		return _distribution_id;
	}
	
}
