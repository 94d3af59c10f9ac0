/*
 * Holds one entry of the "events" array; getLocalNotificationParse fills it and sets the reminder
 * alarm from its date and time.
 */
package com.dradeRo.objModel;

/**
 * A clinic event of the month, for which a reminder is set.
 */
public class LocalEventBean {

	private String title;
	/**
	 * Read as "yyyy-MM-dd" and joined with time ("HH:mm") to find the reminder; other formats keep
	 * the event but set no alarm.
	 */
	private String date;
	private String time;
	private String venue;
	/**
	 * Takes the "description" key.
	 */
	private String des;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}
}
