/*
 * Bean Validation constraint that checks an Integer is an id known to a given enum implementing
 * MSGenericEnum. The nested validator checks the enum class once in initialize. Then, for each
 * value, isValid calls findById on one enum constant and treats an IllegalArgumentException as
 * invalid. Null values pass, so required fields need a separate constraint such as NotNull.
 */
package com.talveto.commons.util.validator;

import com.talveto.commons.util.type.MSGenericEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({
    ElementType.FIELD,
    ElementType.METHOD,
    ElementType.PARAMETER,
    ElementType.CONSTRUCTOR,
    ElementType.ANNOTATION_TYPE 
})
@Constraint(validatedBy = InMSGenericEnum.InEnumerationConstraintValidator.class)
public @interface InMSGenericEnum {
	String message() default "Value not found in Enumeration";
	Class<?>[] groups() default {};
	Class<? extends Payload>[] payload() default {};
    // Must name an enum class that implements MSGenericEnum; otherwise initialize throws
    // IllegalArgumentException.
    Class<?> enumClass();
    
	public static class InEnumerationConstraintValidator implements ConstraintValidator<InMSGenericEnum, Integer> {
	    private static final Logger logger = LoggerFactory.getLogger(InEnumerationConstraintValidator.class);
	     
	    /**
	     * Set by initialize and read by isValid; the validation container calls initialize before
	     * any isValid call.
	     */
	    private Class<?> enumClass;
	 
	    @Override
	    public final void initialize(InMSGenericEnum annotation) {
	        this.enumClass = annotation.enumClass();
	         
	        try {
	            Class.forName(this.enumClass.getName());
	        } catch (ClassNotFoundException e) {
	        	String msg = String.format("enumClass %s not found in classpath", this.enumClass.getName());
	        	logger.warn(msg);
	            throw new IllegalArgumentException(msg);
	        }
	        if(!this.enumClass.isEnum()){
	            String msg = String.format("enumClass %s is not Enumeration", this.enumClass.getName());
	            logger.warn(msg);
	            throw new IllegalArgumentException(msg);
	        }
	        
	        try {
	            // asSubclass throws ClassCastException when the enum does not implement
	            // MSGenericEnum, and that is turned into IllegalArgumentException like the checks
	            // above.
	            this.enumClass.asSubclass(MSGenericEnum.class);
	        } catch (ClassCastException e) {
	        	String msg = String.format("enumClass %s is not subclass of MSGenericEnum", this.enumClass.getName());
	        	logger.warn(msg);
	            throw new IllegalArgumentException(msg);
	        }
	    }
	 
	    @Override
	    public final boolean isValid(Integer value, ConstraintValidatorContext context) {
	    	// findById is an instance method, so the first constant serves only as the receiver,
	    	// and its return value is ignored.
	    	if (value != null) {
	    		// findById signals an unknown id with IllegalArgumentException
	    		try {
		    		((MSGenericEnum)this.enumClass.getEnumConstants()[0]).findById(value);
		        } catch (IllegalArgumentException e) {
		        	logger.warn(e.getMessage());
		            return false;    
		        }
	    	}
	         
	        return true;
	    }
    }
}
