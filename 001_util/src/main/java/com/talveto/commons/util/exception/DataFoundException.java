/*
 * Unchecked exception with a fixed serialVersionUID; its constructors forward message and cause to
 * RuntimeException, so no throws clause is needed.
 */
package com.talveto.commons.util.exception;

public class DataFoundException extends RuntimeException {
	
	private static final long serialVersionUID = 1l;
	
	public DataFoundException() {
		super();
	}
	public DataFoundException(String message, Throwable cause) {
		super(message, cause);
	}
	public DataFoundException(String message) {
		super(message);
	}
	public DataFoundException(Throwable cause) {
		super(cause);
	}
}
