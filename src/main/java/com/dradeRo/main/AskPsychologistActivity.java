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
		ArrayList<Ditician_Bean> ParsResponce = null;
		if (JsonString != null) {
			try {
				JSONArray infoJsonArray = new JSONObject(JsonString).getJSONObject("response").getJSONArray("info");
				ParsResponce = new ArrayList<Ditician_Bean>();
				for (int i = 0; i < infoJsonArray.length(); i++) {
					JSONObject myjson1 = infoJsonArray.getJSONObject(i);
					Ditician_Bean bean = new Ditician_Bean();
					bean.setImage(myjson1.getString("image"));
					bean.setFirst_name(myjson1.getString("first_name"));
					bean.setLast_name(myjson1.getString("last_name"));
					bean.setTitle(myjson1.getString("title"));
					bean.setBusiness(myjson1.getString("business"));
					bean.setPhone_no(myjson1.getString("phone_no"));
					bean.setAddress(myjson1.getString("address"));
					bean.setCity(myjson1.getString("city"));
					bean.setPin(myjson1.getString("pin_code"));
					bean.setEmail(myjson1.getString("email"));
					bean.setAbout(myjson1.getString("about"));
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
		CacheUtils.setAskPsychoData(this, response);
	}

	@Override
	protected String fetch() throws Exception {
		return new CommonPostMethodBarriapp().askPsychologist("54");
	}

	@Override
	protected ArrayList<Ditician_Bean> parse(String response) {
		return getAskPsychoModelParse(response);
	}

	@Override
	protected String askEvent() {
		return "Ask A Question From Psychologist Information";
	}
}
