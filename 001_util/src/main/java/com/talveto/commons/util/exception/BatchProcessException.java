/*
 * Unchecked exception whose four constructors pass any message and cause unchanged to
 * RuntimeException, so no throws clause is needed.
 */
package com.talveto.commons.util.exception;

public class BatchProcessException extends RuntimeException {
	
	public BatchProcessException() {
		super();
	}
	public BatchProcessException(String message, Throwable cause) {
		super(message, cause);
	}
	public BatchProcessException(String message) {
		super(message);
	}
	public BatchProcessException(Throwable cause) {
		super(cause);
	}
}
