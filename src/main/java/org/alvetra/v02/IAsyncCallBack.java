package org.alvetra.v02;

import org.alvetra.v02.profile.common.Ret_value;

/**
 * 非同期で受け取る複数の戻り値を取り扱うコールバックのインターフェースです。
 * ロボット制御(motion_profile:移動系等)の非同期コマンドにより開始された場合だけでなく、
 * 配信(multimedia_profile:画像やセンサーデータ等)を開始した場合においても、このインターフェースを実装したオブジェクトを指定することで、
 * 定期的な配信による複数の戻り値を受け取ることも可能です。
 */
public interface IAsyncCallBack {
	/**
	 * 非同期コールバックメソッド
	 *
	 * 非同期で返却される戻り値を取り扱うためのインターフェースです。
	 * このインターフェースを実装したオブジェクトを非同期コマンドを実行するProfileに対して指定することで
	 * 指定したオブジェクトのdoEventメソッドがコールバックされるようになります。
	 * @param ret 非同期で返却される戻り値 {@link Ret_value} 
	 * @param isLast trueの場合は最後の呼び出しを意味する。
	 */
	void doEvent(Ret_value ret, boolean isLast);
	
	/**
	 * Reports a failure instead of a value. AsyncReceiver keeps the exception and interrupts its
	 * waiting reader.
	 */
	void doException(Exception e);
}
