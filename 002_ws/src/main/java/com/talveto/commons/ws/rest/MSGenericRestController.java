/*
 * Base class for REST controllers that supplies the shared response adapter, message lookup, the
 * application context and one way to turn any failure into an MSWSException. manageException never
 * returns normally, because every branch throws, so its ResponseEntity return type only lets a
 * caller write it as a return statement. The getMessageBundle overloads fill in null arguments, a
 * null default message or the JVM default locale before delegating to SpringMessageBundleUtils.
 */
package com.talveto.commons.ws.rest;

import com.talveto.commons.ws.util.SpringMessageBundleUtils;
import com.talveto.commons.ws.util.exception.InvalidDataException;
import com.talveto.commons.ws.util.exception.MSWSException;

import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.http.ResponseEntity;

public abstract class MSGenericRestController implements ApplicationContextAware {

	/**
	 * The same property also sets the header name in MSWSRestResponseAdapter, so both sides agree
	 * on it.
	 */
	@Value("${ms.ws.rest.header.idTransaction.name:idTransaction}")
	protected String idTransaction;

	/**
	 * Message given to the MSWSException that wraps a failure that is neither an
	 * IllegalArgumentException nor an MSWSException.
	 */
	@Value("${ms.ws.rest.error.defaultMessage:Error}")
    protected String defaultMessage;
	
	@Autowired
	protected MSWSRestResponseAdapter responseAdapter;
	
	@Autowired
	protected SpringMessageBundleUtils bundleUtils;
	
	/**
	 * Set by Spring through setApplicationContext after construction, and null before that
	 * callback.
	 */
	protected ApplicationContext context;
	
	/**
	 * Rethrows e so the catch clauses sort it by type. An IllegalArgumentException becomes an
	 * InvalidDataException that keeps its message. An MSWSException gets the id stamped on it and
	 * is rethrown as it is. Anything else is wrapped with defaultMessage. If e is null, throw e
	 * raises a NullPointerException, which lands in the last branch.
	 */
	protected ResponseEntity<?> manageException(final Throwable e, final String idTransaction) throws MSWSException {
        try {
            throw e;
        } catch (final IllegalArgumentException ex) {
        	final InvalidDataException invalidDataException = new InvalidDataException(ex.getMessage(), e);
            invalidDataException.setIdTransaction(idTransaction);
            throw invalidDataException;
        } catch (final MSWSException ex) {
            ex.setIdTransaction(idTransaction);
            throw ex;
        } catch (final Throwable ex) {
            final MSWSException exception = new MSWSException(defaultMessage, ex);
            exception.setIdTransaction(idTransaction);
            throw exception;
        }
    }
	
	/**
	 * Sorts exceptions the same way as the two-argument form, but only the MSWSException branch
	 * also attaches the servlet response.
	 */
	protected ResponseEntity<?> manageException(final Throwable e, final String idTransaction, final HttpServletResponse response)
            throws MSWSException {
        try {
            throw e;
        } catch (final IllegalArgumentException ex) {
            final InvalidDataException invalidDataException = new InvalidDataException(ex.getMessage(), e);
            invalidDataException.setIdTransaction(idTransaction);
            throw invalidDataException;
        } catch (final MSWSException ex) {
            ex.setIdTransaction(idTransaction);
            ex.setResponse(response);
            throw ex;
        } catch (final Throwable ex) {
            final MSWSException exception = new MSWSException(defaultMessage, ex);
            exception.setIdTransaction(idTransaction);
            throw exception;
        }
    }
	
	protected String getMessageBundle(final String code, final Locale locale) {
		return bundleUtils.getMessageBundle(code, null, null, locale);
	}

	/**
	 * Uses the JVM default locale, not the locale of the request.
	 */
	protected String getMessageBundle(final String code) {
		return bundleUtils.getMessageBundle(code, null, null, Locale.getDefault());
	}
	
	protected String getMessageBundle(final String code, final Object[] args) {
		return bundleUtils.getMessageBundle(code, args, null, Locale.getDefault());
	}
	
	protected String getMessageBundle(final String code, final Object[] args, final Locale locale) {
		return bundleUtils.getMessageBundle(code, args, null, locale);
	}
	
	protected String getMessageBundle(final String code, final Object[] args, final String defaultMessage, final Locale locale) {
		return bundleUtils.getMessageBundle(code, args, defaultMessage, locale);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.springframework.context.ApplicationContextAware#setApplicationContext
	 * (org.springframework.context.ApplicationContext)
	 */
	@Override
	public void setApplicationContext(final ApplicationContext context) throws BeansException {
		this.context = context;
	}

}
