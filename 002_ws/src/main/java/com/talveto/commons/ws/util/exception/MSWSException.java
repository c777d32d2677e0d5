/*
 * Unchecked exception that carries a transaction id and, optionally, the servlet response; both
 * stay null until their setters are called. The error handler reads both. With no response it
 * builds a ResponseEntity; with one it hands that response to the adapter and returns null.
 */
package com.talveto.commons.ws.util.exception;

import javax.servlet.http.HttpServletResponse;

public class MSWSException extends RuntimeException {

    private static final long serialVersionUID = 6731871020076554706L;

    private String idTransaction;

    private HttpServletResponse response;

    public MSWSException() {
        super();
    }

    public MSWSException(String message, Throwable cause) {
        super(message, cause);
    }

    public MSWSException(String message) {
        super(message);
    }

    public MSWSException(Throwable cause) {
        super(cause);
    }

    public void setIdTransaction(final String idTransaction) {
        this.idTransaction = idTransaction;
    }

    public String getIdTransaction() {
        return idTransaction;
    }

    public HttpServletResponse getResponse() {
        return response;
    }

    public void setResponse(HttpServletResponse response) {
        this.response = response;
    }

}
