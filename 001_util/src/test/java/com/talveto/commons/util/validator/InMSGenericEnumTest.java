/*
 * Runs the InMSGenericEnum constraint through a default Bean Validation validator against small
 * beans. Color supplies ids 1 and 2 through the MSGenericEnum contract, and Paint carries a field
 * that is checked against Color. NotEnumPaint points the annotation at a class that is not an
 * enum, and PlainEnumPaint points it at an enum without MSGenericEnum. Known ids and null pass, an
 * unknown id gives one violation, and a wrong enumClass makes validate itself throw.
 */
package com.talveto.commons.util.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talveto.commons.util.type.MSGenericEnum;

import javax.validation.ValidationException;
import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.Test;

public class InMSGenericEnumTest {

    enum Color implements MSGenericEnum<Color> {
        RED(1), BLUE(2);

        private final Integer id;

        Color(Integer id) {
            this.id = id;
        }

        @Override
        public Integer getId() {
            return id;
        }

        /**
         * The constant this is called on plays no part: all values are scanned, and an unmatched
         * id throws instead of returning null.
         */
        @Override
        public Color findById(Integer id) {
            for (Color color : values()) {
                if (color.id.equals(id)) {
                    return color;
                }
            }
            throw new IllegalArgumentException("Unknown color " + id);
        }
    }

    enum Plain { ONE }

    static class Paint {
        @InMSGenericEnum(enumClass = Color.class)
        Integer color;

        Paint(Integer color) {
            this.color = color;
        }
    }

    static class NotEnumPaint {
        @InMSGenericEnum(enumClass = String.class)
        Integer color = 1;
    }

    static class PlainEnumPaint {
        @InMSGenericEnum(enumClass = Plain.class)
        Integer color = 1;
    }

    private final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

    @Test
    public void knownIdAndNullPassUnknownIdFails() {
        assertTrue(validator.validate(new Paint(2)).isEmpty());
        // Null counts as valid, so this constraint on its own does not make the field required.
        assertTrue(validator.validate(new Paint(null)).isEmpty());
        assertEquals("Value not found in Enumeration",
                validator.validate(new Paint(7)).iterator().next().getMessage());
    }

    @Test
    public void enumClassMustBeAnMSGenericEnum() {
        assertRefused(new NotEnumPaint(), "is not Enumeration");
        assertRefused(new PlainEnumPaint(), "is not subclass of MSGenericEnum");
    }

    /**
     * The validator wraps the exception that the constraint throws for a bad enumClass in a
     * ValidationException; the end of the cause's message tells which of the two checks refused
     * the class.
     */
    private void assertRefused(Object bean, String reason) {
        try {
            validator.validate(bean);
            fail("validated with a wrong enumClass");
        } catch (ValidationException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
            assertTrue(e.getCause().getMessage().endsWith(reason));
        }
    }
}
