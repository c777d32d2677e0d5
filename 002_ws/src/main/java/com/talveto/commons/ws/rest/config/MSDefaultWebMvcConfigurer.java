/*
 * Supplies shared Spring MVC setup that concrete services inherit by subclassing. It registers a
 * DispatcherServlet under two URL patterns, a multipart resolver, the transaction-id interceptor,
 * a JSON converter built from a qualified ObjectMapper, and one CORS mapping. The header-name
 * properties use the same keys and defaults as the interceptor's, so the headers exposed to
 * browsers match the name the interceptor reads.
 */
package com.talveto.commons.ws.rest.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.talveto.commons.ws.rest.interceptor.IdTransactionGeneratorInterceptor;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.CorsRegistry;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

public abstract class MSDefaultWebMvcConfigurer extends WebMvcConfigurerAdapter {

    /**
     * Seconds a browser may cache a CORS preflight answer, 3600 when the property is absent.
     */
    @Value("${ms.ws.rest.cors.maxAge.seconds:3600}")
    protected int maxAge;

    @Value("${ms.ws.rest.header.idTransaction.name:idTransaction}")
    protected String idTransactionHeader;

    @Value("${ms.ws.rest.header.serviceMessage.name:serviceMessage}")
    protected String serviceMessageHeader;

    @Value("${ms.ws.rest.header.errorMessage.name:errorMessage}")
    protected String errorMessageHeader;

    @Autowired
    protected IdTransactionGeneratorInterceptor idTransactionGeneratorInterceptor;

    /**
     * The qualifier selects one named ObjectMapper, and the replacement JSON converter is built
     * from it.
     */
    @Autowired
    @Qualifier("JacksonObjectMapperMsWsCommons")
    protected ObjectMapper jacksonObjectMapper;

    @Bean
    public DispatcherServlet dispatcherServlet() {
        return new DispatcherServlet();
    }

    @Bean
    public ServletRegistrationBean dispatchServletRegistration() {
        ServletRegistrationBean registration = new ServletRegistrationBean(dispatcherServlet(),
                new String[] { "/service/*", "/*" });

        registration.setName("dispatcherServletRegistration");
        // A load-on-startup of 0 makes the container initialize the servlet at deployment instead
        // of on the first request.
        registration.setLoadOnStartup(0);

        return registration;
    }

    /**
     * DispatcherServlet looks up its multipart resolver by exactly this bean name.
     */
    @Bean(name = "multipartResolver")
    public CommonsMultipartResolver getCommonsMultipartResolver() {
        return new CommonsMultipartResolver();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(idTransactionGeneratorInterceptor);
        super.addInterceptors(registry);
    }

    @Override
    public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
        Integer index = null;
        for (int i = 0; i < converters.size(); i++) {
            if (converters.get(i) instanceof MappingJackson2HttpMessageConverter) {
                index = i;
                break;
            }
        }

        MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter(jacksonObjectMapper);

        // Only the first Jackson converter is found, and replacing it in place keeps its priority.
        // With [ByteArray, String, Jackson] the new converter takes index 2; with no Jackson
        // converter, index stays null and it is appended last.
        if (index != null) {
            converters.set(index, converter);
        } else {
            converters.add(converter);
        }

        super.extendMessageConverters(converters);
    }

    @Override
    public void addCorsMappings(CorsRegistry registry) {
        // Every path accepts any origin and the seven listed methods, and credentials are not
        // allowed. Without exposedHeaders, browser scripts could not read Content-Disposition or
        // the three configured headers.
        registry.addMapping("/**").allowedOrigins("*")
                .allowedMethods(HttpMethod.GET.name(), HttpMethod.HEAD.name(), HttpMethod.POST.name(), HttpMethod.PUT.name(),
                        HttpMethod.DELETE.name(), HttpMethod.OPTIONS.name(), HttpMethod.PATCH.name())
                .exposedHeaders("Content-Disposition", idTransactionHeader, serviceMessageHeader, errorMessageHeader)
                .allowCredentials(false).maxAge(maxAge);
        super.addCorsMappings(registry);
    }

}
