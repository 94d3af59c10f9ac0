/*
 * Lists the web-service calls the app makes, one method per call. Every argument is passed as text
 * except the four integers of addTrends. Callers hand the returned body to a ParseInterface
 * parser. Because a failure also yields "", an empty result cannot be told apart from an empty
 * body.
 */
package com.dradeRo.webService;

/**
 * The clinic web service's calls. Each returns the response body, or "" when the request fails.
 */
public interface PostMethodInterface {

	String mainMenu(String clinicId, String userId);

	String localNotification(String clinicId, String monthYear);

	String supportGroup(String clinicId, String menuId);

	String contact_john(String clinicId);

	String contact_physiologists(String clinicId);

	/**
	 * getDietitianList, getTrendsData, getTrendAverage and addTrends are the only calls that take
	 * no clinic id.
	 */
	String getDietitianList();

	String preOfDietNewPost(String clinicId);

	String dischargeNewPost(String clinicId);

	String beforeAndAfter(String clinicId, String menuId);

	String receips(String clinicId);

	String graph_show(String clinicId, String userId);

	String getTrendsData();

	String addTrends(int sleep, int stress, int hunger, int minutes);

	String getTrendAverage();

	String socialWorker(String clinicId, String menuId);

	String supportGroupForAddloin(String clinicId, String email);

	String allReadyExistgetUser(String clinicId, String email, String deviceToken, String platform);

	/**
	 * All eleven parameters are Strings, so the compiler cannot catch two swapped arguments; keep
	 * the order of the declaration.
	 */
	String registerUser(String clinicId, String firstName, String lastName, String email, String phone,
			String startWeight, String targetWeight, String journeyStage, String platform, String deviceToken,
			String updateRegisterId);

	String userBoardToday(String clinicId, String userId);

	String leaderBoardToday(String clinicId);

	String surgeonsList(String clinicId);

	String askDietitian(String clinicId);

	String askPsychologist(String clinicId);

	String requestAppointment(String clinicId, String userId, String surgeon, String name, String email,
			String phone, String message);

	String myJourney(String clinicId, String userId);

	String updateJourney(String clinicId, String userId, String journeyStage);

	/**
	 * The picture is passed as Base64 text rather than as bytes.
	 */
	String addTimeLinePicture(String clinicId, String userId, String pictureBase64);

	String addWeight(String clinicId, String userId, String date, String weight);

	String login_new(String clinicId, String userId, String deviceToken, String platform);
}
