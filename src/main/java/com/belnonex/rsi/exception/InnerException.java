package com.belnonex.rsi.exception;

/**
 * Checked exception of the client SDK's internals: communication, parsing and handler failures.
 */
public class InnerException extends Exception {

	private static final long serialVersionUID = 1L;

	public InnerException(String message) {
		super(message);
	}

	public InnerException(Throwable e) {
		super(e);
	}
}
