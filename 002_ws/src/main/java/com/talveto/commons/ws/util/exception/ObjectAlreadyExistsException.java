/*
 * Marks an attempt to create something whose key is already taken. Its constructors pass the
 * message and cause to MSWSException unchanged, so only the class carries the meaning.
 */
package com.talveto.commons.ws.util.exception;

/**
 * The object to create exists already; the error handler answers 409.
 */
public class ObjectAlreadyExistsException extends MSWSException {

    private static final long serialVersionUID = 1L;

    public ObjectAlreadyExistsException() {
        super();
    }

    public ObjectAlreadyExistsException(String message, Throwable cause) {
        super(message, cause);
    }

    public ObjectAlreadyExistsException(String message) {
        super(message);
    }

    public ObjectAlreadyExistsException(Throwable cause) {
        super(cause);
    }

}
