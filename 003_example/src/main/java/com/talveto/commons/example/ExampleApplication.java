package com.talveto.commons.example;

import com.talveto.commons.ws.config.EnableMSCommonsWs;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * A small items service that uses the commons library the way a service would.
 */
@SpringBootApplication
@EnableMSCommonsWs
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
