/*
 * Annotation that imports WsConfiguration when placed on a configuration class, bringing in the
 * shared web-service setup; runtime retention lets Spring read it.
 */
package com.talveto.commons.ws.config;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@Import({ WsConfiguration.class })
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EnableMSCommonsWs {

}
