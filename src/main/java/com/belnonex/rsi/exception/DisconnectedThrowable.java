package com.belnonex.rsi.exception;

/**
 * Thrown when a thread waiting on a tunnel queue is interrupted, which the tunnel treats as a
 * disconnection.
 */
public class DisconnectedThrowable extends Exception {

	private static final long serialVersionUID = 1L;

	public DisconnectedThrowable() {
		super();
	}
}
