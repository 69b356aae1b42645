package com.belnonex.rsi.handler;

import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.exception.InnerException;
import com.belnonex.rsi.util.RSiElementUtil;

import org.alvetra.v02.IAsyncCallBack;

/**
 * Passes each distributed reply to an invocation on to its IAsyncCallBack as a Ret_value.
 */
public class AsyncMessageHandler implements IReceiveMessageHandler {

	private IAsyncCallBack _callback;

	public AsyncMessageHandler(IAsyncCallBack callback) {
		_callback = callback;
	}

	public void doAccept(MessageContents contents) throws InnerException {
		RSiElementUtil util = new RSiElementUtil(contents);
		// last_reply is a number.
		String last = util.getHeaderItem("last_reply");
		boolean isLast = !last.equals("") && Integer.parseInt(last) == 1;
		_callback.doEvent(util.getRet_value(), isLast);
	}

	public void doException(InnerException e) {
		_callback.doException(e);
	}
}
