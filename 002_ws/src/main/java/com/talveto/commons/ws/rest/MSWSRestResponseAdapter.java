/*
 * Builds REST responses that carry a transaction id header, an optional service message header
 * and, on failure, an error detail header. The header names, the on/off switch and the size limit
 * come from properties. adaptResponseRest writes these values straight onto a servlet response and
 * sets its status, while getResponseRest puts them in HttpHeaders and returns a ResponseEntity.
 * Each family of overloads funnels into one full version and passes null for any argument it
 * lacks. Both full versions reject a blank transaction id with an IllegalArgumentException from
 * Assert, and log any given exception at error level.
 */
package com.talveto.commons.ws.rest;

import com.talveto.commons.util.MSStringUtils;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class MSWSRestResponseAdapter {

	private static final Logger logger = LoggerFactory.getLogger(MSWSRestResponseAdapter.class);

	@Value("${ms.ws.rest.header.idTransaction.name:idTransaction}")
	private String idTransactionHeader;

	@Value("${ms.ws.rest.header.serviceMessage.name:serviceMessage}")
	private String serviceMessageHeader;

	@Value("${ms.ws.rest.header.errorMessage.name:errorMessage}")
	private String errorMessageHeader;

	/**
	 * When false, exceptions are still logged but no error header is sent.
	 */
	@Value("${ms.ws.rest.header.errorMessage.enable:true}")
	private boolean errorMessageHeaderEnable;

	/**
	 * Limit passed to MSStringUtils.adjustStringToMaxSize for the error header text, 500 by
	 * default.
	 */
	@Value("${ms.ws.rest.header.errorMessage.maxSize:500}")
	private int errorMessageHeaderMaxSize;

	public void adaptResponseRest(final int status, final String idTransaction, final HttpServletResponse res) {
		adaptResponseRest(status, idTransaction, res, null, null);
	}

	public void adaptResponseRest(final HttpStatus status, final String idTransaction, final HttpServletResponse res) {
		adaptResponseRest(status.value(), idTransaction, res, null, null);
	}

	public void adaptResponseRest(final HttpStatus status, final String idTransaction, final HttpServletResponse res,
								  final String serviceMessage) {
		adaptResponseRest(status.value(), idTransaction, res, serviceMessage, null);
	}

	public void adaptResponseRest(final int status, final String idTransaction, final HttpServletResponse res,
								  final String serviceMessage) {
		adaptResponseRest(status, idTransaction, res, serviceMessage, null);
	}

	public void adaptResponseRest(final int status, final String idTransaction, final HttpServletResponse res,
								  final String serviceMessage, final Throwable e) {
		// Both checks run before any header is written, so a failed assertion leaves res
		// untouched.
		Assert.hasText(idTransaction, "idTransaction is null or empty");
		Assert.notNull(res, "HttpServletResponse is null");
		logger.debug("Processing Rest HttpServletResponse with STATUS {} ID_TRANSACTION {}", status, idTransaction);

		// setHeader replaces any earlier value with the same name, so calling this twice leaves a
		// single id header.
		res.setHeader(idTransactionHeader, idTransaction);
		// Blank messages are skipped, whitespace-only ones included, so a message of "  " adds no
		// header.
		if (StringUtils.isNotBlank(serviceMessage)) {
			res.setHeader(serviceMessageHeader, serviceMessage);
		}
		if (e != null) {
			logger.error("Error in Rest HttpServletResponse with STATUS {} ID_TRANSACTION {}", status, idTransaction);
			logger.error("Exception: ", e);

			if (errorMessageHeaderEnable) {
				res.setHeader(errorMessageHeader,
						MSStringUtils.adjustStringToMaxSize(MSStringUtils.getExceptionDetail(e), errorMessageHeaderMaxSize));
			}
		}
		res.setStatus(status);
	}

	public ResponseEntity<?> getResponseRest(final int status, final String idTransaction, final Object res,
			HttpHeaders headers, final String serviceMessage, final Throwable e) {
		Assert.hasText(idTransaction, "idTransaction is null or empty");
		logger.debug("Processing Rest Response with STATUS {} ID_TRANSACTION {}", status, idTransaction);
		ResponseEntity<?> response = null;

		// A caller-supplied HttpHeaders is modified in place, and add appends. If it already holds
		// an id header, the response therefore carries both values.
		if (headers == null) {
			headers = new HttpHeaders();
		}
		headers.add(idTransactionHeader, idTransaction);
		if (StringUtils.isNotBlank(serviceMessage)) {
			headers.add(serviceMessageHeader, serviceMessage);
		}
		if (e != null) {
			logger.error("Error in Rest Response with STATUS {} ID_TRANSACTION {}", status, idTransaction);
			logger.error("Exception: ", e);

			if (errorMessageHeaderEnable) {
				headers.add(errorMessageHeader, MSStringUtils
						.adjustStringToMaxSize(MSStringUtils.getExceptionDetail(e), errorMessageHeaderMaxSize));
			}
		}

		// A null body gives a response with headers and status but no body, for example status 204
		// with res null.
		if (res != null) {
			response = ResponseEntity.status(status).headers(headers).body(res);
		} else {
			response = ResponseEntity.status(status).headers(headers).build();
		}

		return response;
	}

	public ResponseEntity<?> getResponseRest(final int status, final String idTransaction, final Object res) {
		return getResponseRest(status, idTransaction, res, null, null, null);
	}

	public ResponseEntity<?> getResponseRest(final HttpStatus status, final String idTransaction, final Object res) {
		// With null headers this call matches the six-argument HttpStatus overload, which converts
		// the status and reaches the int version.
		return getResponseRest(status, idTransaction, res, null, null, null);
	}

	public ResponseEntity<?> getResponseRest(final int status, final String idTransaction, final Object res,
			final String message) {
		return getResponseRest(status, idTransaction, res, null, message, null);
	}

	public ResponseEntity<?> getResponseRest(final HttpStatus status, final String idTransaction, final Object res,
			final String message, final Throwable e) {
		return getResponseRest(status.value(), idTransaction, res, null, message, e);
	}

	public ResponseEntity<?> getResponseRest(final HttpStatus status, final String idTransaction, final Object res,
			final String message) {
		return getResponseRest(status.value(), idTransaction, res, null, message, null);
	}

	public ResponseEntity<?> getResponseRest(final HttpStatus status, final String idTransaction, final Object res,
			final HttpHeaders headers, final String message) {
		return getResponseRest(status.value(), idTransaction, res, headers, message, null);
	}

	public ResponseEntity<?> getResponseRest(final HttpStatus status, final String idTransaction, final Object res,
			final HttpHeaders headers, final String message, final Throwable e) {
		return getResponseRest(status.value(), idTransaction, res, headers, message, e);
	}

	/**
	 * @return the idTransactionHeader
	 */
	public String getIdTransactionHeader() {
		// Resolved header name, idTransaction unless the property overrides it.
		return idTransactionHeader;
	}

	/**
	 * @return the serviceMessageHeader
	 */
	public String getServiceMessageHeader() {
		return serviceMessageHeader;
	}

	/**
	 * @return the errorMessageHeader
	 */
	public String getErrorMessageHeader() {
		return errorMessageHeader;
	}

}
