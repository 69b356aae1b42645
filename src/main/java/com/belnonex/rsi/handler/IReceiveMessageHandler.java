package com.belnonex.rsi.handler;

import com.belnonex.rsi.client.content.MessageContents;
import com.belnonex.rsi.exception.InnerException;

/**
 * Receives the messages that the MessageDispatcher routes to it by message key.
 */
public interface IReceiveMessageHandler {

	/**
	 * Handles one received message.
	 * @param contents the received message
	 * @throws InnerException when the message cannot be handled
	 */
	public void doAccept(MessageContents contents) throws InnerException;

	/**
	 * Told when the dispatcher stops on an error; no message follows.
	 * @param e the cause
	 */
	public void doException(InnerException e);
}
