/*
 * Static helpers that flatten a stack trace to one line, truncate strings, convert objects to and
 * from JSON with Gson, and split a phone number into a country code and a ten-character number.
 * Most methods reject null through Spring's Assert, which throws IllegalArgumentException;
 * getCellPhoneNumber instead returns null for null input.
 */
package com.talveto.commons.util;

import com.google.gson.Gson;
import com.talveto.commons.util.type.CellPhoneNumber;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.Assert;

public class MSStringUtils {

    public static String getExceptionDetail(Throwable e) {
        Assert.notNull(e, "Exception is null");

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        printWriter.flush();
        // Carriage returns, newlines and tabs are removed so the whole trace fits on one log line.
        return writer.toString().replaceAll("[\\r\\n\\t]", "");
    }
    
    public static String adjustStringToMaxSize(String string, int maxSize) {
        Assert.notNull(string, "String is null");
        // A negative maxSize skips this branch, and substring then throws
        // StringIndexOutOfBoundsException.
        if (string.length() <= maxSize) {
            return string;
        }
       
        return string.substring(0, maxSize);
    }


    public static String toString(Object o) {
        Assert.notNull(o, "Object is null");
        return new Gson().toJson(o);
    }


	public Boolean isNotBlank(String string) {
		return StringUtils.isNotBlank(string);
	}
	
	
	public static <T> T jsonToObject(String json, Class<T> clazz) {
		Assert.notNull(json, "Json is null");
		Assert.notNull(clazz, "Clazz is null");
		
		return new Gson().fromJson(json, clazz);
	}
	
	 /**
	  * Only the length is checked, not the content; input shorter than ten characters throws
	  * IllegalArgumentException.
	  */
	 public static CellPhoneNumber getCellPhoneNumber(String phoneNumber) {
	        final int MIN_CELL_PHONE_LENGTH = 10;

	        CellPhoneNumber cellPhoneNumber = null;
	        
	        if (phoneNumber != null) {
	            int phoneNumberLength = phoneNumber.length();

	            cellPhoneNumber = new CellPhoneNumber();

	            if (phoneNumberLength < MIN_CELL_PHONE_LENGTH) {
	                throw new IllegalArgumentException(String.format("Invalid CellPhone lenght actual: %d minimum: %d", phoneNumberLength, MIN_CELL_PHONE_LENGTH));
	            }

	            // For example, "551187654321" has 12 characters, so the country code is "55" and
	            // the number is "1187654321"; with exactly ten characters the country code stays
	            // unset.
	            if (phoneNumberLength == MIN_CELL_PHONE_LENGTH) {
	                cellPhoneNumber.setPhoneNumber(phoneNumber);
	            } else {
	                // Leading digits beyond the last ten are taken as the country code
	                cellPhoneNumber.setCountryCode(phoneNumber.substring(0,  phoneNumberLength - MIN_CELL_PHONE_LENGTH));
	                cellPhoneNumber.setPhoneNumber(phoneNumber.substring(phoneNumberLength - MIN_CELL_PHONE_LENGTH, phoneNumberLength));
	            }
	        }
	        return cellPhoneNumber;
	    }
}
