package com.belnonex.rsi.exception;

/**
 * A request from the server that the robot side cannot serve. ClientProxy sends it back as an
 * rsi_fault message addressed with the request's message_id, message_type and direction.
 */
public class AcceptorFaultException extends InnerException {

	private static final long serialVersionUID = 1L;

	private String message_id;
	private String message_type;
	private String message_direction;

	public AcceptorFaultException(String message) {
		super(message);
	}

	public AcceptorFaultException(Throwable e) {
		super(e);
	}

	public String getMessage_id() {
		return message_id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}

	public String getMessage_type() {
		return message_type;
	}

	public void setMessage_type(String message_type) {
		this.message_type = message_type;
	}

	public String getMessage_direction() {
		return message_direction;
	}

	public void setMessage_direction(String message_direction) {
		this.message_direction = message_direction;
	}
}
