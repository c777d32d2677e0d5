/*
 * Holds nothing of its own: each constructor forwards the message and the cause to MSWSException
 * unchanged, and the error handler picks the response only from the exception class.
 */
package com.talveto.commons.ws.util.exception;

/**
 * No data for the request; the error handler answers 204.
 */
public class NoDataFoundException extends MSWSException {

    private static final long serialVersionUID = 1L;

    public NoDataFoundException() {
        super();
    }

    public NoDataFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoDataFoundException(String message) {
        super(message);
    }

    public NoDataFoundException(Throwable cause) {
        super(cause);
    }

}
