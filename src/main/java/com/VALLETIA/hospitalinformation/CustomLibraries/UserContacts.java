/*
 * Immutable value whose three fields are fixed in the constructor; a person with two numbers
 * yields two instances with one name and different ids, as DataHelperTest checks.
 */
package com.VALLETIA.hospitalinformation.CustomLibraries;

/**
 * One phone-number row of the contacts, as DataHelper.fetchAllContacts reads it.
 */
public class UserContacts {
	private final int id;
	private final String name;
	private final String phoneNumber;

	public UserContacts(int id, String name, String phoneNumber) {
		this.id = id;
		this.name = name;
		this.phoneNumber = phoneNumber;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
}
