/*
 * Checks that BooleanValues.valueOf maps code 1 to YES and code 0 to NO, and throws
 * IllegalArgumentException for a code with no constant, such as 2.
 */
package com.talveto.commons.util.constant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BooleanValuesTest {

    @Test
    public void valueOfFindsTheCode() {
        assertEquals(BooleanValues.YES, BooleanValues.valueOf(1));
        assertEquals(BooleanValues.NO, BooleanValues.valueOf(0));
    }

    @Test(expected = IllegalArgumentException.class)
    public void valueOfRefusesAnUnknownCode() {
        BooleanValues.valueOf(2);
    }
}
