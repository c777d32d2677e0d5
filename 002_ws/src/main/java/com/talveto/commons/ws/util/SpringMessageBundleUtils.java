/*
 * Resolves localized messages through the Spring ApplicationContext, which Spring hands to this
 * component through the ApplicationContextAware callback. Each overload fills in null arguments, a
 * null default message or the JVM default locale, then delegates to the four-argument form.
 */
package com.talveto.commons.ws.util;

import java.util.Locale;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class SpringMessageBundleUtils implements ApplicationContextAware {

	private ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.context = applicationContext;
	}

	public String getMessageBundle(String code, Locale locale) {
		return getMessageBundle(code, null, null, locale);
	}

	public String getMessageBundle(String code) {
		// Locale.getDefault() is the JVM's locale, not the locale of the current request.
		return getMessageBundle(code, null, null, Locale.getDefault());
	}

	public String getMessageBundle(String code, Object[] args) {
		return getMessageBundle(code, args, null, Locale.getDefault());
	}

	public String getMessageBundle(String code, Object[] args, Locale locale) {
		return getMessageBundle(code, args, null, locale);
	}

	public String getMessageBundle(String code, Object[] args, String defaultMessage, Locale locale) {
		return context.getMessage(code, args, defaultMessage, locale);
	}

}
