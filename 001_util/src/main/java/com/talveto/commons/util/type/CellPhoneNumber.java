package com.talveto.commons.util.type;

/**
 * A cell phone number split into its country code (null when absent) and its last ten digits.
 */
public class CellPhoneNumber {

	private String countryCode;
	private String phoneNumber;

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
