/*
 * Applies the library's default MVC settings to this application by subclassing them without
 * changes.
 */
package com.talveto.commons.example;

import com.talveto.commons.ws.rest.config.MSDefaultWebMvcConfigurer;

import org.springframework.context.annotation.Configuration;

@Configuration
public class WebConfig extends MSDefaultWebMvcConfigurer {

}
