/*
 * Maps integer code 1 to YES and code 0 to NO, and each constant carries its matching boolean.
 */
package com.talveto.commons.util.constant;

import org.springframework.util.Assert;

public enum BooleanValues {
	YES(1, true), NO(0, false);
	
	private Integer code;
	private boolean bool;
	
	private BooleanValues(Integer code, boolean bool) {
		this.code = code;
		this.bool = bool;
	}
	
	public Integer getCode() {
		return this.code;
	}
	
	public boolean getBool() {
		return this.bool;
	}
	
	/**
	 * Overloads the built-in valueOf(String) to look up by code; a null code fails the assertion,
	 * and an unknown code such as 2 throws IllegalArgumentException.
	 */
	public static BooleanValues valueOf(Integer code) {
		Assert.notNull(code, "Code is null");
		
		for (BooleanValues value : BooleanValues.values()) {
			if (code.equals(value.getCode())) {
				return value;
			}
		}		
		
		throw new IllegalArgumentException(String.format("Code %d not found", code));
	}
}
