/*
 * Sends every web service call as one POST. Each public method names its endpoint and lists its
 * parameters as name/value pairs. post() packs them into a JSON object, appends the endpoint to
 * AppConstants.WEB_SERVICE_URL and returns the raw response text for the parser. Methods without
 * id parameters read CLINIC_ID and AppConstants.USER_ID at call time, so USER_ID must be set
 * before they run or an empty id is sent. Any exception while building or sending becomes "",
 * which BariAppParser then reads as an empty result.
 */
package com.dradeRo.webService;

import com.dradeRo.util.AppConstants;
import com.dradeRo.util.PushNotificationUtils;

import org.json.JSONObject;

/**
 * Posts each call to AppConstants.WEB_SERVICE_URL followed by the call's name. Calls that are
 * given no clinic or user id send the clinic "54" and AppConstants.USER_ID.
 */
public class CommonPostMethodBarriapp implements PostMethodInterface {

	/**
	 * Sent as clinic_id by the calls that take no clinic id argument.
	 */
	private static final String CLINIC_ID = "54";

	/** Posts the name/value pairs to the endpoint; returns "" when the request fails. */
	private String post(String endpoint, String... nameValues) {
		try {
			JSONObject parameters = new JSONObject();
			// Pairs are read two at a time, so the arguments must alternate name, value; an odd
			// count overruns the array and the catch returns "". A repeated name keeps only its
			// last value, since JSONObject.put replaces it.
			for (int i = 0; i < nameValues.length; i += 2)
				parameters.put(nameValues[i], nameValues[i + 1]);
			// WEB_SERVICE_URL is read on each call, so changing it redirects every endpoint; the
			// URL is plain concatenation, so the base must end with a slash.
			return new ServerCommunication().doPost(parameters, AppConstants.WEB_SERVICE_URL + endpoint);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String mainMenu(String clinicId, String userId) {
		return post("mainMenu", "clinic_id", clinicId, "user_id", userId);
	}

	public String localNotification(String clinicId, String monthYear) {
		return post("localNotification", "clinic_id", clinicId, "month", monthYear);
	}

	public String supportGroup(String clinicId, String menuId) {
		return post("supportGroup", "clinic_id", clinicId, "menu_id", menuId);
	}

	public String contact_john(String clinicId) {
		return post("contact_john", "clinic_id", clinicId);
	}

	public String contact_physiologists(String clinicId) {
		return post("contact_physiologists", "clinic_id", clinicId);
	}

	public String getDietitianList() {
		// Uses the fixed clinic id and the current USER_ID instead of arguments.
		return post("getDietitianList", "clinic_id", CLINIC_ID, "user_id", AppConstants.USER_ID);
	}

	public String preOfDietNewPost(String clinicId) {
		return post("preOfDietNewPost", "clinic_id", clinicId);
	}

	public String dischargeNewPost(String clinicId) {
		return post("dischargeNewPost", "clinic_id", clinicId);
	}

	public String beforeAndAfter(String clinicId, String menuId) {
		return post("beforeAndAfter", "clinic_id", clinicId, "menu_id", menuId);
	}

	public String receips(String clinicId) {
		return post("receips", "clinic_id", clinicId);
	}

	public String graph_show(String clinicId, String userId) {
		return post("graph_show", "clinic_id", clinicId, "user_id", userId);
	}

	public String getTrendsData() {
		return post("getTrendsData", "clinic_id", CLINIC_ID, "user_id", AppConstants.USER_ID);
	}

	public String addTrends(int sleep, int stress, int hunger, int minutes) {
		// The four counts are sent as decimal text, so a sleep of 7 becomes "7"; minutes goes
		// under the name "minute".
		return post("addTrends", "clinic_id", CLINIC_ID, "user_id", AppConstants.USER_ID, "sleep",
				String.valueOf(sleep), "stress", String.valueOf(stress), "hunger", String.valueOf(hunger),
				"minute", String.valueOf(minutes));
	}

	public String getTrendAverage() {
		return post("getTrendAverage", "clinic_id", CLINIC_ID, "user_id", AppConstants.USER_ID);
	}

	public String socialWorker(String clinicId, String menuId) {
		return post("socialWorker", "clinic_id", clinicId, "menu_id", menuId);
	}

	public String supportGroupForAddloin(String clinicId, String email) {
		return post("supportGroupForAddloin", "clinic_id", clinicId, "email", email);
	}

	public String allReadyExistgetUser(String clinicId, String email, String deviceToken, String platform) {
		return post("allReadyExistgetUser", "clinic_id", clinicId, "email", email, "device_token", deviceToken,
				"platform", platform);
	}

	public String registerUser(String clinicId, String firstName, String lastName, String email, String phone,
			String startWeight, String targetWeight, String journeyStage, String platform, String deviceToken,
			String updateRegisterId) {
		// Eleven arguments map to eleven pairs in this order; updateRegisterId is sent as
		// update_id.
		return post("registerUser", "clinic_id", clinicId, "first_name", firstName, "last_name", lastName,
				"email", email, "phone", phone, "start_weight", startWeight, "target_weight", targetWeight,
				"journey_stage", journeyStage, "platform", platform, "device_token", deviceToken, "update_id",
				updateRegisterId);
	}

	public String userBoardToday(String clinicId, String userId) {
		return post("userBoardToday", "clinic_id", clinicId, "user_id", userId);
	}

	public String leaderBoardToday(String clinicId) {
		return post("leaderBoardToday", "clinic_id", clinicId);
	}

	public String surgeonsList(String clinicId) {
		return post("surgeonsList", "clinic_id", clinicId);
	}

	public String askDietitian(String clinicId) {
		return post("askDietitian", "clinic_id", clinicId);
	}

	public String askPsychologist(String clinicId) {
		return post("askPsychologist", "clinic_id", clinicId);
	}

	public String requestAppointment(String clinicId, String userId, String surgeon, String name, String email,
			String phone, String message) {
		// Sends the form fields as given; nothing is checked here, so empty values reach the
		// server as empty strings.
		return post("requestAppointment", "clinic_id", clinicId, "user_id", userId, "surgeon", surgeon, "name",
				name, "email", email, "phone", phone, "message", message);
	}

	/** The user's timeline; updateJourney and addTimeLinePicture answer with it too. */
	public String myJourney(String clinicId, String userId) {
		return post("myJourney", "clinic_id", clinicId, "user_id", userId);
	}

	public String updateJourney(String clinicId, String userId, String journeyStage) {
		return post("updateJourney", "clinic_id", clinicId, "user_id", userId, "journey_stage", journeyStage);
	}

	public String addTimeLinePicture(String clinicId, String userId, String pictureBase64) {
		// The picture goes as one Base64 string inside the JSON body, so a large image makes the
		// whole request large.
		return post("addTimeLinePicture", "clinic_id", clinicId, "user_id", userId, "picture", pictureBase64);
	}

	/** Stores the weight of the date (yyyy-MM-dd), replacing that day's; answers as graph_show. */
	public String addWeight(String clinicId, String userId, String date, String weight) {
		return post("addWeight", "clinic_id", clinicId, "user_id", userId, "date", date, "weight", weight);
	}

	/** AUTOLOGINFOR_PN's call, sent to the clinic server the app is pointed at. */
	public String login_new(String clinicId, String userId, String deviceToken, String platform) {
		// Only the last path segment of AUTOLOGINFOR_PN is kept, so "a/b/c" gives the endpoint "c"
		// and any host part is dropped; with no slash, lastIndexOf gives -1, the substring starts
		// at 0 and the whole string is used.
		String url = PushNotificationUtils.AUTOLOGINFOR_PN;
		return post(url.substring(url.lastIndexOf('/') + 1), "clinic_id", clinicId, "user_id", userId,
				"device_token", deviceToken, "platform", platform);
	}
}
