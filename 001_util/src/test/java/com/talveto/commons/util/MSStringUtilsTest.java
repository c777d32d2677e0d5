/*
 * Unit tests for the static string helpers: flattening an exception to one line, truncating to a
 * maximum length, converting to JSON and back, and splitting a cell phone number, plus a check on
 * MSNetUtils.getIP. Each test feeds fixed input straight to one helper and compares the exact
 * result, so the tests share no state and can run in any order.
 */
package com.talveto.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talveto.commons.util.type.CellPhoneNumber;

import java.net.InetAddress;

import org.junit.Test;

public class MSStringUtilsTest {

    @Test
    public void exceptionDetailIsOneLineWithMessageAndFrames() {
        String detail = MSStringUtils.getExceptionDetail(new IllegalStateException("boom"));
        assertTrue(detail.startsWith("java.lang.IllegalStateException: boom"));
        assertTrue(detail.contains("MSStringUtilsTest.exceptionDetailIsOneLineWithMessageAndFrames"));
        // The (?s) flag lets the dot cross line breaks, so this match fails only when no carriage
        // return, newline or tab is left anywhere in the detail.
        assertFalse(detail.matches("(?s).*[\\r\\n\\t].*"));
    }

    @Test
    public void adjustStringToMaxSizeTruncatesOnlyLongerStrings() {
        assertEquals("abc", MSStringUtils.adjustStringToMaxSize("abcdef", 3));
        assertEquals("ab", MSStringUtils.adjustStringToMaxSize("ab", 3));
    }

    @Test
    public void jsonRoundTrip() {
        CellPhoneNumber number = new CellPhoneNumber();
        number.setCountryCode("57");
        number.setPhoneNumber("3001234567");
        String json = MSStringUtils.toString(number);
        // The expected text pins the field order, countryCode then phoneNumber, and the absence of
        // spaces, so any change in how the JSON writer is set up shows up here.
        assertEquals("{\"countryCode\":\"57\",\"phoneNumber\":\"3001234567\"}", json);
        CellPhoneNumber back = MSStringUtils.jsonToObject(json, CellPhoneNumber.class);
        assertEquals("57", back.getCountryCode());
        assertEquals("3001234567", back.getPhoneNumber());
    }

    @Test
    public void cellPhoneNumberSplitsCountryCodeFromTheLastTenDigits() {
        // Thirteen digits: the last ten, 1987654321, become the number and the three in front of
        // them, 551, become the country code.
        CellPhoneNumber withCode = MSStringUtils.getCellPhoneNumber("5511987654321");
        assertEquals("551", withCode.getCountryCode());
        assertEquals("1987654321", withCode.getPhoneNumber());

        CellPhoneNumber tenDigits = MSStringUtils.getCellPhoneNumber("3001234567");
        // Exactly ten digits leave nothing in front of them, so the country code stays null.
        assertNull(tenDigits.getCountryCode());
        assertEquals("3001234567", tenDigits.getPhoneNumber());

        assertNull(MSStringUtils.getCellPhoneNumber(null));
    }

    @Test(expected = IllegalArgumentException.class)
    public void tooShortCellPhoneNumberThrows() {
        // Nine digits are one fewer than the ten that the number part needs.
        MSStringUtils.getCellPhoneNumber("123456789");
    }

    @Test
    public void getIPGivesAnAddressLiteral() throws Exception {
        String ip = MSNetUtils.getIP();
        // Resolving an address literal gives back the same text, so this equality holds only when
        // getIP returned a numeric address and not a host name.
        assertEquals(ip, InetAddress.getByName(ip).getHostAddress());
    }
}
