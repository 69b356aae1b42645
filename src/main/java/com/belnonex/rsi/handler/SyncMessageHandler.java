package com.belnonex.rsi.handler;

import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.exception.InnerException;

/**
 * Hands the one reply to a request over to the thread that waits for it in read().
 */
public class SyncMessageHandler implements IReceiveMessageHandler {

	private MessageContents _contents = null;
	private InnerException _e = null;

	public synchronized void doAccept(MessageContents contents) throws InnerException {
		_contents = contents;
		notifyAll();
	}

	public synchronized void doException(InnerException e) {
		_e = e;
		notifyAll();
	}

	/**
	 * Waits for the reply.
	 * @param millis the longest wait in milliseconds
	 * @return the reply, or null when none came in time
	 * @throws InnerException the failure passed to doException, or an interrupted wait
	 */
	public synchronized MessageContents read(long millis) throws InnerException {
		long deadline = System.currentTimeMillis() + millis;
		long rest = millis;
		while (_contents == null && _e == null && rest > 0) {
			try {
				wait(rest);
			} catch (InterruptedException e) {
				throw new InnerException(e);
			}
			rest = deadline - System.currentTimeMillis();
		}
		if (_e != null) {
			throw _e;
		}
		return _contents;
	}
}
