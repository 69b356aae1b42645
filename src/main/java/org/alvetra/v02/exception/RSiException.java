/*
 * Checked exception for this library, built from a message, a cause or both, each passed straight
 * to Exception.
 */
package org.alvetra.v02.exception;

public class RSiException extends Exception {

	private static final long serialVersionUID = 3456186002997820286L;

	public RSiException(String message) {
		super(message);
	}

	public RSiException(Throwable e) {
		super(e);
	}

	public RSiException(String message, Throwable e) {
		super(message, e);
	}
}
