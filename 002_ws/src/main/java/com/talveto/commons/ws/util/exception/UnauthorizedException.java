/*
 * A plain subclass of MSWSException whose four constructors forward the message and the cause
 * unchanged; the error handler recognises the case only by the exception type.
 */
package com.talveto.commons.ws.util.exception;

/**
 * The caller is not authorized; the error handler answers 401.
 */
public class UnauthorizedException extends MSWSException {

    private static final long serialVersionUID = 1L;

    public UnauthorizedException() {
        super();
    }

    public UnauthorizedException(String message, Throwable cause) {
        super(message, cause);
    }

    public UnauthorizedException(String message) {
        super(message);
    }

    public UnauthorizedException(Throwable cause) {
        super(cause);
    }

}
