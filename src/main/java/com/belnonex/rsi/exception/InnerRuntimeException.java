package com.belnonex.rsi.exception;

/**
 * Unchecked exception of the client SDK's internals.
 */
public class InnerRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InnerRuntimeException(String message) {
		super(message);
	}

	public InnerRuntimeException(Throwable e) {
		super(e);
	}
}
