/*
 * Holds one row of the "board" array as BariAppParser.getLeaderBoardToday reads it; steps and rank
 * stay text, so sorting or summing needs parsing first.
 */
package com.dradeRo.objModel;

/**
 * One row of today's steps leader board.
 */
public class LeaderBoardTodayBean {

	private String name;
	private String steps;
	private String rank;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSteps() {
		return steps;
	}

	public void setSteps(String steps) {
		this.steps = steps;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}
}
