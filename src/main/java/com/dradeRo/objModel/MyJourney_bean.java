/*
 * Holds one timeline entry that BariAppParser.getMyjourneyModelParse fills from the "journey"
 * array, with every field taken as text.
 */
package com.dradeRo.objModel;

/**
 * One entry of the user's journey: a dated text with an optional image file.
 */
public class MyJourney_bean {

	private String id;
	private String date;
	private String title;
	private String text;
	/**
	 * The response's "image" value; it is "" when the entry has no image key, so check its length
	 * before loading it.
	 */
	private String image;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
