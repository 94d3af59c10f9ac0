/*
 * Supplies the psychologist variant of the contact screen inherited from AskDiticianActivity by
 * overriding its cache read, cache write, fetch, parse and event-name hooks, all as one-line
 * delegations. The static parser turns the server's JSON text into Ditician_Bean rows, one per
 * entry of the "info" array.
 */
package com.dradeRo.main;

import com.dradeRo.objModel.Ditician_Bean;
import com.dradeRo.util.CacheUtils;
import com.dradeRo.webService.CommonPostMethodBarriapp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * "Ask the Psychologist" (ContactListActivity): the clinic's psychologist on the contact card of
 * AskDiticianActivity, with its own cache and parser.
 */
public class AskPsychologistActivity extends AskDiticianActivity {

	/**
	 * Reads {"response":{"info":[{image, first_name, last_name, title, business, phone_no,
	 * address, city, pin_code, email, about}]}}. Returns null for null or non-JSON text.
	 */
	public static ArrayList<Ditician_Bean> getAskPsychoModelParse(String JsonString) {
		// Stays null when the text is null or the outer keys are missing, so callers must tell
		// null (no usable response) apart from an empty list (an empty "info" array).
		ArrayList<Ditician_Bean> ParsResponce = null;
		if (JsonString != null) {
			try {
				JSONArray infoJsonArray = new JSONObject(JsonString).getJSONObject("response").getJSONArray("info");
				// Created only after "response" and "info" are both found, so a missing outer key
				// yields null rather than an empty list.
				ParsResponce = new ArrayList<Ditician_Bean>();
				for (int i = 0; i < infoJsonArray.length(); i++) {
					JSONObject infoJson = infoJsonArray.getJSONObject(i);
					Ditician_Bean bean = new Ditician_Bean();
					// getString throws when a row lacks any key; the empty catch then returns the
					// list with only the earlier rows, since ParsResponce is already assigned. For
					// example, a missing "email" in row 2 gives rows 0 and 1.
					bean.setImage(infoJson.getString("image"));
					bean.setFirst_name(infoJson.getString("first_name"));
					bean.setLast_name(infoJson.getString("last_name"));
					bean.setTitle(infoJson.getString("title"));
					bean.setBusiness(infoJson.getString("business"));
					bean.setPhone_no(infoJson.getString("phone_no"));
					bean.setAddress(infoJson.getString("address"));
					bean.setCity(infoJson.getString("city"));
					bean.setPin(infoJson.getString("pin_code"));
					bean.setEmail(infoJson.getString("email"));
					bean.setAbout(infoJson.getString("about"));
					ParsResponce.add(bean);
				}
			} catch (Exception e) {
			}
		}
		return ParsResponce;
	}

	@Override
	protected ArrayList<Ditician_Bean> getCachedData() {
		return CacheUtils.getAskPsychoData(this);
	}

	@Override
	protected void setCachedData(String response) {
		// Receives the raw server text, so what is cached is the response string rather than the
		// parsed beans.
		CacheUtils.setAskPsychoData(this, response);
	}

	@Override
	protected String fetch() throws Exception {
		// Any network exception leaves through the throws clause to the caller.
		return new CommonPostMethodBarriapp().askPsychologist("54");
	}

	@Override
	protected ArrayList<Ditician_Bean> parse(String response) {
		return getAskPsychoModelParse(response);
	}

	@Override
	protected String askEvent() {
		// A fixed event label handed to the inherited screen.
		return "Ask A Question From Psychologist Information";
	}
}
