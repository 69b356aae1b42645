/*
 * Unchecked counterpart of RSiException, built from a message only.
 */
package org.alvetra.v02.exception;

public class RSiRuntimeException extends RuntimeException {

	private static final long serialVersionUID = -4385037080078091365L;

	public RSiRuntimeException(String message){
		super(message);
	}
	
}
