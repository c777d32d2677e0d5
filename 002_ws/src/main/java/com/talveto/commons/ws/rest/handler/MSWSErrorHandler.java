/*
 * Turns exceptions thrown by controllers into REST responses through an injected response adapter.
 * Each custom exception type maps to one HTTP status: 204 for no data, 401 for unauthorized, 400
 * for invalid data, 409 for already exists, and 500 for other MSWSException instances. If the
 * exception carries no servlet response, the adapter builds a ResponseEntity; if it carries one,
 * the adapter receives it and the handler returns null. Three Spring request-binding errors also
 * go through the adapter, each with a freshly generated transaction id.
 */
package com.talveto.commons.ws.rest.handler;

import com.talveto.commons.ws.rest.MSWSRestResponseAdapter;
import com.talveto.commons.ws.util.exception.InvalidDataException;
import com.talveto.commons.ws.util.exception.MSWSException;
import com.talveto.commons.ws.util.exception.NoDataFoundException;
import com.talveto.commons.ws.util.exception.ObjectAlreadyExistsException;
import com.talveto.commons.ws.util.exception.UnauthorizedException;

import java.util.UUID;

import org.springframework.beans.TypeMismatchException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.MissingPathVariableException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

/**
 * Highest precedence makes Spring consult this advice before any other controller advice.
 */
@Order(Ordered.HIGHEST_PRECEDENCE)
@RestControllerAdvice
public class MSWSErrorHandler extends ResponseEntityExceptionHandler {

    @Autowired
    private MSWSRestResponseAdapter responseAdapter;

    @ExceptionHandler(value = NoDataFoundException.class)
    protected ResponseEntity<?> handleNoDataFoundException(NoDataFoundException e) {
        // This null check picks the path, and every custom handler below repeats it with a
        // different status. Without a stored response, the adapter gets the HttpStatus and its
        // entity is returned. With a stored response, it gets the numeric code (204 here) and that
        // response, and null is returned instead of an entity.
        if (e.getResponse() == null) {
            return responseAdapter.getResponseRest(HttpStatus.NO_CONTENT, e.getIdTransaction(), null, e.getMessage(), e);
        } else {
            responseAdapter.adaptResponseRest(HttpStatus.NO_CONTENT.value(), e.getIdTransaction(), e.getResponse(), e.getMessage(), e);

            return null;
        }
    }

    @ExceptionHandler(value = UnauthorizedException.class)
    protected ResponseEntity<?> handleUnauthorizedException(UnauthorizedException e) {
        if (e.getResponse() == null) {
            return responseAdapter.getResponseRest(HttpStatus.UNAUTHORIZED, e.getIdTransaction(), null, e.getMessage(), e);
        } else {
            responseAdapter.adaptResponseRest(HttpStatus.UNAUTHORIZED.value(), e.getIdTransaction(), e.getResponse(), e.getMessage(), e);

            return null;
        }
    }

    @ExceptionHandler(value = InvalidDataException.class)
    protected ResponseEntity<?> handleInvalidDataException(InvalidDataException e) {
        if (e.getResponse() == null) {
            return responseAdapter.getResponseRest(HttpStatus.BAD_REQUEST, e.getIdTransaction(), null, e.getMessage(), e);
        } else {
            responseAdapter.adaptResponseRest(HttpStatus.BAD_REQUEST.value(), e.getIdTransaction(), e.getResponse(), e.getMessage(), e);

            return null;
        }
    }

    /**
     * Spring picks the handler whose declared type is closest to the thrown exception. So this one
     * receives only MSWSException instances that no more specific handler here matches, and
     * answers 500.
     */
    @ExceptionHandler(value = MSWSException.class)
    protected ResponseEntity<?> handleDataException(MSWSException e) {
        if (e.getResponse() == null) {
            return responseAdapter.getResponseRest(HttpStatus.INTERNAL_SERVER_ERROR, e.getIdTransaction(), null, e.getMessage(), e);
        } else {
            responseAdapter.adaptResponseRest(HttpStatus.INTERNAL_SERVER_ERROR.value(), e.getIdTransaction(), e.getResponse(), e.getMessage(), e);

            return null;
        }
    }

    /**
     * This shares its name with the InvalidDataException handler but is a separate overload, told
     * apart by parameter type, and it answers 409.
     */
    @ExceptionHandler(value = ObjectAlreadyExistsException.class)
    protected ResponseEntity<?> handleInvalidDataException(ObjectAlreadyExistsException e) {
        if (e.getResponse() == null) {
            return responseAdapter.getResponseRest(HttpStatus.CONFLICT, e.getIdTransaction(), null, e.getMessage(), e);
        } else {
            responseAdapter.adaptResponseRest(HttpStatus.CONFLICT.value(), e.getIdTransaction(), e.getResponse(), e.getMessage(), e);

            return null;
        }
    }

    /**
     * Overrides a hook of ResponseEntityExceptionHandler; the status and headers come from the
     * base class and are passed on unchanged.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected ResponseEntity<Object> handleTypeMismatch(TypeMismatchException ex, HttpHeaders headers, HttpStatus status, WebRequest request) {
        // No transaction id is read from the request here, so a new random UUID is used. The cast
        // is unchecked because the adapter returns a wildcard-typed entity.
        return (ResponseEntity<Object>) responseAdapter.getResponseRest(status, UUID.randomUUID().toString(), null, headers, ex.getMessage(), ex);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected ResponseEntity<Object> handleMissingPathVariable(MissingPathVariableException ex, HttpHeaders headers, HttpStatus status, WebRequest request) {
        // Same pattern as the type-mismatch case, using the status the base class chose for a
        // missing path variable.
        return (ResponseEntity<Object>) responseAdapter.getResponseRest(status, UUID.randomUUID().toString(), null, headers, ex.getMessage(), ex);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected ResponseEntity<Object> handleMissingServletRequestParameter(MissingServletRequestParameterException ex, HttpHeaders headers, HttpStatus status, WebRequest request) {
        return (ResponseEntity<Object>) responseAdapter.getResponseRest(status, UUID.randomUUID().toString(), null, headers, ex.getMessage(), ex);
    }

}
