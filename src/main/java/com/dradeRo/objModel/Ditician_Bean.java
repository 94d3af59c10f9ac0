/*
 * Holds one team member's contact details, filled by BariAppParser from each element of the "info"
 * array for both the dietitian and the social worker responses, which share the same shape.
 */
package com.dradeRo.objModel;

/**
 * A dietitian, counselor or psychologist of the clinic's team.
 */
public class Ditician_Bean {

	private String image;
	/**
	 * Names come only as separate first and last parts; unlike Surgeons_Bean there is no single
	 * name field.
	 */
	private String first_name;
	private String last_name;
	private String title;
	private String business;
	private String phone_no;
	private String address;
	private String email;
	private String about;
	private String city;
	/**
	 * Takes the response's "pin_code" value, as the parser reads it.
	 */
	private String pin;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	public String getLast_name() {
		return last_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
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
}
