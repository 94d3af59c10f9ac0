/*
 * Declares the parsers that turn a web-service response string into rows, either String[] arrays
 * or bean objects. PostMethodInterface returns "" when a request fails, and these parsers return
 * an empty list for an empty response. A failed call therefore ends as an empty list rather than
 * as an exception.
 */
package com.dradeRo.webService;

import android.content.Context;

import com.dradeRo.objModel.Contact_John_Bean;
import com.dradeRo.objModel.Ditician_Bean;
import com.dradeRo.objModel.LeaderBoardTodayBean;
import com.dradeRo.objModel.LocalEventBean;
import com.dradeRo.objModel.MyJourney_bean;
import com.dradeRo.objModel.Surgeons_Bean;
import com.dradeRo.objModel.UserBoardTodayBean;

import java.util.ArrayList;

/**
 * Turns the web service's responses into lists. Each returns an empty list for an empty or
 * unreadable response.
 */
public interface ParseInterface {

	ArrayList<String[]> getMainMenuModelParse(String response);

	/**
	 * The only parser that also takes a Context.
	 */
	ArrayList<LocalEventBean> getLocalNotificationParse(Context context, String response);

	ArrayList<String[]> getBeforeAfterRes(String response);

	ArrayList<String[]> getRegistrationModelParse(String response);

	ArrayList<String[]> getPreOpDietModelParse(String response);

	ArrayList<String[]> getDischargePaperModelParse(String response);

	ArrayList<Contact_John_Bean> getContactJohnModelParse(String response);

	ArrayList<String[]> getReceipsModelParse(String response);

	/**
	 * Social workers and dietitians parse to the same row type, Ditician_Bean.
	 */
	ArrayList<Ditician_Bean> getSocialWorkerModelParse(String response);

	ArrayList<Surgeons_Bean> getSurgeonsModelParse(String response);

	ArrayList<Ditician_Bean> getDiticianModelParse(String response);

	ArrayList<MyJourney_bean> getMyjourneyModelParse(String response);

	ArrayList<LeaderBoardTodayBean> getLeaderBoardToday(String response);

	ArrayList<UserBoardTodayBean> getUserBoardToday(String response);
}
