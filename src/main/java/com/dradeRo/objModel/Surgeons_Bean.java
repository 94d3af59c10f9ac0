/*
 * Holds one surgeon's profile, filled by BariAppParser.getSurgeonsModelParse from each element of
 * the "info" array; every field is text and becomes "" when its key is missing.
 */
package com.dradeRo.objModel;

/**
 * A surgeon of the clinic's team.
 */
public class Surgeons_Bean {

	/**
	 * A single display name from the "name" key; unlike Ditician_Bean there are no separate first
	 * and last names.
	 */
	private String name;
	private String title;
	private String business;
	private String about;
	private String phone_no;
	private String address;
	private String city;
	/**
	 * Takes the response's "pin_code" value.
	 */
	private String pin;
	private String image;
	private String email;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getPhone_no() {
		return phone_no;
	}

	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
