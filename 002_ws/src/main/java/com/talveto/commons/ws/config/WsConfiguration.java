/*
 * Spring configuration that turns on Spring MVC, scans the com.talveto.commons.ws package for
 * components, and reads optional settings from ws.properties on the classpath. It publishes two
 * named beans: a Jackson ObjectMapper with lenient parsing and fixed date handling, and a
 * RestTemplateBuilder with connect and read timeouts. Every setting has a default in its @Value
 * expression, so the beans still build when the properties file is absent.
 */
package com.talveto.commons.ws.config;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.annotation.PropertySources;
import org.springframework.http.converter.json.Jackson2ObjectMapperBuilder;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

@Configuration
@EnableWebMvc
@ComponentScan(basePackages = {"com.talveto.commons.ws"})
@PropertySources(value = {@PropertySource(value = {"classpath:ws.properties"}, ignoreResourceNotFound = true)})
public class WsConfiguration {
	
	// Fixed bean names, used in the @Bean declarations below so these beans can be picked by
	// qualifier when the context holds other ObjectMappers or RestTemplateBuilders.
	public static final String JACKSON_OBJECT_MAPPER_DEFAULT_NAME = "JacksonObjectMapperMsWsCommons";
    public static final String REST_TEMPLATE_BUILDER_DEFAULT_NAME = "RestTemplateBuilderMsWsCommons";

	// SimpleDateFormat pattern applied to java.util.Date values in JSON, read and written in the
	// zone below.
	@Value("${ms.ws.rest.json.date.defaultFormat:dd/MM/yyyy}")
	protected String dateDefaultFormat;

	@Value("${ms.ws.rest.json.timezone.defaultFormat:America/Bogota}")
	protected String timezoneDefault;

	// Both timeouts are in seconds here and are converted when the builder is made.
	@Value("${ms.ws.rest.client.connectTimeout.seconds:30}")
	protected int connectTimeout;

	@Value("${ms.ws.rest.client.readTimeout.seconds:30}")
	protected int readTimeout;
	
	@Bean(name = JACKSON_OBJECT_MAPPER_DEFAULT_NAME)
	public ObjectMapper jacksonObjectMapper() {
		// Starts from Spring's builder defaults, then accepts comments, single quotes and raw
		// control characters in input, and leaves null properties out of output. With the
		// nanosecond features off, numeric timestamps are read and written as milliseconds.
		return Jackson2ObjectMapperBuilder.json().build()
				.configure(SerializationFeature.WRITE_DATE_TIMESTAMPS_AS_NANOSECONDS, false)
				.configure(DeserializationFeature.READ_DATE_TIMESTAMPS_AS_NANOSECONDS, false)
				.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true)
				.configure(JsonParser.Feature.ALLOW_COMMENTS, true)
				.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true)
				.setDateFormat(new SimpleDateFormat(dateDefaultFormat))
				.setTimeZone(TimeZone.getTimeZone(timezoneDefault))
				.setSerializationInclusion(JsonInclude.Include.NON_NULL);
	}
	
	@Bean(name = REST_TEMPLATE_BUILDER_DEFAULT_NAME)
    public RestTemplateBuilder restTemplateBuilder() {
		// RestTemplateBuilder is immutable: each setter returns a new instance
		RestTemplateBuilder rtb = new RestTemplateBuilder();
		// The builder takes milliseconds, so the default of 30 seconds becomes 30000.
		rtb = rtb.setConnectTimeout(connectTimeout * 1000);
		rtb = rtb.setReadTimeout(readTimeout * 1000);
	    return rtb;
    }
}
