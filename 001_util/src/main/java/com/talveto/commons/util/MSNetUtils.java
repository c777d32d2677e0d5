/*
 * Resolves the local host's IP address as text; if the host name cannot be resolved, it logs the
 * error and returns the loopback address instead.
 */
package com.talveto.commons.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MSNetUtils {
	
	public static final Logger log = LoggerFactory.getLogger(MSNetUtils.class);
	
	public static String getIP() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			log.error("Error in getIP", e);
			log.warn("Returning LoopbackAddress");
			return InetAddress.getLoopbackAddress().getHostAddress();
		}
	}
}
