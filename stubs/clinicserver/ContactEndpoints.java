// Stand-in for the clinic server's contact, message, rating and support group services: contacts
// and messages come from clinic.json; each user's dated ratings (store "ratings:<user id>") and
// the join requests (store "support_group") are kept in memory.
package clinicserver;

import static clinicserver.ClinicServer.message;
import static clinicserver.ClinicServer.object;
import static clinicserver.ClinicServer.respond;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactEndpoints {

	private static final String[] RATINGS = { "sleep", "stress", "hunger", "minute" };

	public static void register(final ClinicServer server) {
		final JSONObject contacts = server.data.optJSONObject("contacts");

		server.on("contact_john", p -> respond(object("info", contacts.getJSONObject("coordinator"))));
		server.on("getDietitianList", p -> respond(object("info", contacts.getJSONArray("dietitians"))));
		server.on("contact_physiologists", p -> respond(object("info", contacts.getJSONArray("physiologists"))));
		server.on("socialWorker", p -> respond(object("info", contacts.getJSONArray("counselors"))));

		// The clinic's messages, and those a message's "user_id" addresses to this user.
		server.on("push_messages", p -> {
			String user = p.getOrDefault("user_id", "");
			JSONArray all = server.data.getJSONArray("push_messages"), mine = new JSONArray();
			for (int i = 0; i < all.length(); i++)
				if (all.getJSONObject(i).optString("user_id", user).equals(user))
					mine.put(all.getJSONObject(i));
			return respond(object("push_message", mine));
		});

		// Stores today's rating: sleep, stress and hunger 1-10, minutes 5-50 in steps of 5.
		server.on("addTrends", p -> {
			if (server.user(p.get("user_id")) == null)
				return message("User not found");
			JSONObject rating = object("date", LocalDate.now().toString());
			for (String key : RATINGS) {
				int value = Integer.parseInt(p.get(key));
				if (key.equals("minute") ? value < 5 || value > 50 || value % 5 != 0 : value < 1 || value > 10)
					return message("Please rate your sleep, stress, hunger and exercise.");
				rating.put(key, String.valueOf(value));
			}
			ratings(server, p.get("user_id")).add(rating);
			return message("Thank you. Your ratings have been saved.");
		});

		// The latest rating; with none yet, trend "0" and the bars' lowest values.
		server.on("getTrendsData", p -> {
			List<JSONObject> ratings = ratings(server, p.get("user_id"));
			if (ratings.isEmpty())
				return respond(object("trend", "0", "trend_data", object("sleep", "1", "stress", "1", "hunger", "1", "minute", "5")));
			return respond(object("trend", "1", "trend_data", ratings.get(ratings.size() - 1)));
		});

		// Averages of all ratings and of this month's ("0.0" when there are none).
		server.on("getTrendAverage", p -> {
			String month = YearMonth.now().toString();
			JSONObject averages = new JSONObject();
			for (String key : RATINGS) {
				double sum = 0, monthSum = 0;
				int count = 0, monthCount = 0;
				for (JSONObject rating : ratings(server, p.get("user_id"))) {
					double value = rating.getDouble(key);
					sum += value;
					count++;
					if (rating.getString("date").startsWith(month)) {
						monthSum += value;
						monthCount++;
					}
				}
				averages.put(key, average(sum, count)).put(key + "_month", average(monthSum, monthCount));
			}
			return respond(object("trend_data", averages));
		});

		// Keeps the join request for the clinic; an empty reply refuses an address without "@".
		server.on("supportGroupForAddloin", p -> {
			String email = p.getOrDefault("email", "").trim();
			if (!email.matches("[^@\\s]+@[^@\\s]+"))
				return "";
			@SuppressWarnings("unchecked")
			List<Map<String, String>> requests = (List<Map<String, String>>) server.store
					.computeIfAbsent("support_group", k -> Collections.synchronizedList(new ArrayList<Map<String, String>>()));
			requests.add(Map.of("email", email, "date", LocalDate.now().toString()));
			return message("Join request received");
		});
	}

	/** The user's ratings, oldest first (a synchronized list). */
	@SuppressWarnings("unchecked")
	public static List<JSONObject> ratings(ClinicServer server, String userId) {
		return (List<JSONObject>) server.store.computeIfAbsent("ratings:" + userId,
				k -> Collections.synchronizedList(new ArrayList<JSONObject>()));
	}

	private static String average(double sum, int count) {
		return String.format(Locale.US, "%.1f", count == 0 ? 0 : sum / count);
	}
}
