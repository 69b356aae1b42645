package org.alvetra.v02;

import java.util.LinkedList;
import java.util.Queue;

import org.alvetra.v02.profile.common.Ret_value;

/**
 * 非同期コールバックを受け取る受け皿となるオブジェクトです。
 * このインスタンスをInvokerの呼び出し時に渡すと、このインスタンスの read()メソッドを使用して戻り値を取り出すことができます。
 */
public class AsyncReceiver implements IAsyncCallBack{
	
	/**
	 * Values from doEvent wait here in arrival order until read() takes them. Every access is
	 * under this object's monitor.
	 */
	private Queue<Ret_value> _msg_queue;
	private boolean _isLast = false;
	private Thread _ownerThread = null;
	private Exception _e = null;
	
	/**
	 * コンストラクタ
	 */
	public AsyncReceiver() {
		_msg_queue = new LinkedList<Ret_value>();
	}
	
	/**
	 * 受信した戻り値を取り出します。
	 * 戻り値が未到着の場合は、スレッドは待機状態になります。
	 * すでに最後の戻り値が取り出されている場合は、nullを返却します。
	 * @return コールバックにより返却された戻り値
	 */
	public synchronized Ret_value read() throws InterruptedException {
		// Remembered so that doException can interrupt the thread blocked in read().
		_ownerThread = Thread.currentThread();
		if (this._msg_queue.isEmpty()) {
			if (this._isLast) {
				return null;
			} else {
				// Waits again after a spurious wakeup; a failure stored before the wait ends it too.
				while (this._msg_queue.isEmpty()) {
					if (this._e != null) {
						throw new InterruptedException(this._e.toString());
					}
					this.wait();
				}
			}
		}
		return this._msg_queue.poll();
	}
	
	/**
	 * 次の呼び出しでnullが返却される最後の戻り値かを判定します。
	 * @return 次の呼び出しでnullが返却される最後の戻り値の場合true。まだ処理が継続する場合false。
	 */
	public boolean isLast() {
		return this._isLast;
	}
	
	/**
	 * 非同期コールバック時に上位層から呼び出されます。
	 * {@inheritDoc}
	 */
	public synchronized void doEvent(Ret_value ret, boolean isLast) {
		this._msg_queue.add(ret);
		// The flag follows the latest call, so once a last value is read, read() returns null
		// whenever the queue is empty.
		this._isLast = isLast;
		this.notify();
	}
	
	/**
	 * Stores the cause, then interrupts the last reader; a reader blocked in wait(), or one that
	 * reads later with no value waiting, gets InterruptedException and can fetch the cause with
	 * getInterruptCauseException.
	 */
	public synchronized void doException(Exception e) {
		this._e = e;
		if (_ownerThread != null) {
			_ownerThread.interrupt();
		}
	}
	
	public Exception getInterruptCauseException() {
		return this._e;
	}
}
