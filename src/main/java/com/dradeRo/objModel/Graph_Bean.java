package com.dradeRo.objModel;

/**
 * One weight entry of the user's weight history.
 */
public class Graph_Bean {

	private String weight;
	private String month;

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}
}
