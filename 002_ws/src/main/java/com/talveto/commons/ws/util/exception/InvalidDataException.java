/*
 * Adds no state to MSWSException; all four constructors pass the message and the cause straight to
 * the superclass, so a handler can tell this case apart only by the exception's type.
 */
package com.talveto.commons.ws.util.exception;

/**
 * Invalid request data; the error handler answers 400.
 */
public class InvalidDataException extends MSWSException {

    private static final long serialVersionUID = 1L;

    public InvalidDataException() {
        super();
    }

    public InvalidDataException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidDataException(String message) {
        super(message);
    }

    public InvalidDataException(Throwable cause) {
        super(cause);
    }

}
