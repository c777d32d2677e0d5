/*
 * Gives each request routed to a controller method a transaction id before the method runs, stored
 * as a request attribute named after the configured header. A non-blank incoming header value is
 * reused; otherwise an id is built from the method name and a random UUID. The request always
 * continues to the handler.
 */
package com.talveto.commons.ws.rest.interceptor;

import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

@Component
public class IdTransactionGeneratorInterceptor extends HandlerInterceptorAdapter {

    @Value("${ms.ws.rest.header.idTransaction.name:idTransaction}")
    private String idTransactionHeader;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
            throws Exception {
        // Other handler kinds, such as static resource handlers, get no attribute.
        if (handler instanceof HandlerMethod) {
            HandlerMethod handlerMethod = (HandlerMethod) handler;
            String idTransaction;
            if (StringUtils.isNotBlank(request.getHeader(idTransactionHeader))) {
                idTransaction = request.getHeader(idTransactionHeader);
            } else {
                // For example, a missing or blank header on method getUser yields getUser_
                // followed by a random UUID string.
                idTransaction = getIdTransactionService(handlerMethod.getMethod().getName());
            }
            request.setAttribute(idTransactionHeader, idTransaction);
        }
        return super.preHandle(request, response, handler);
    }

    private String getIdTransactionService(String methodName) {
        StringBuilder sb = new StringBuilder(methodName);
        sb.append("_").append(UUID.randomUUID().toString());

        return sb.toString();
    }
}
