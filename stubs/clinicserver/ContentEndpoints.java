// Stand-in for the clinic server's menu, content, events and registration services.
package clinicserver;

import static clinicserver.ClinicServer.message;
import static clinicserver.ClinicServer.object;
import static clinicserver.ClinicServer.respond;

import java.time.YearMonth;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentEndpoints {

	public static void register(final ClinicServer server) {
		final JSONObject data = server.data;

		server.on("mainMenu", p -> respond(object("menu_ids", data.getJSONArray("menu_ids"))));

		// The clinic's events recur each month on their day; month is "M-YYYY".
		server.on("localNotification", p -> {
			String[] monthYear = p.get("month").split("-");
			YearMonth month = YearMonth.of(Integer.parseInt(monthYear[1]), Integer.parseInt(monthYear[0]));
			JSONArray monthly = data.getJSONArray("monthly_events");
			JSONArray events = new JSONArray();
			for (int i = 0; i < monthly.length(); i++) {
				JSONObject event = new JSONObject(monthly.getJSONObject(i).toString());
				int day = event.getInt("day");
				event.remove("day");
				if (day <= month.lengthOfMonth())
					events.put(event.put("date", month.atDay(day).toString()));
			}
			return respond(object("events", events));
		});

		server.on("supportGroup", p -> {
			JSONObject page = data.getJSONObject("pages").optJSONObject(p.get("menu_id"));
			return page == null ? message("No content") : respond(page);
		});

		server.on("preOfDietNewPost", p -> respond(object("posts", data.getJSONArray("diet_guidelines"))));
		server.on("dischargeNewPost", p -> respond(object("posts", data.getJSONArray("discharge_instructions"))));
		server.on("beforeAndAfter", p -> respond(object("stories", data.getJSONArray("success_stories"))));
		server.on("receips", p -> respond(object("recipes", data.getJSONArray("recipes"))));

		// Creates the user; with an update id other than "0", changes that user's fields instead.
		server.on("registerUser", p -> {
			Map<String, String> fields = new HashMap<String, String>(p);
			String updateId = fields.remove("update_id");
			fields.remove("clinic_id");
			synchronized (server) {
				Map<String, String> existing = server.findUserByEmail(fields.get("email"));
				if (updateId != null && !updateId.equals("0")) {
					Map<String, String> user = server.user(updateId);
					if (user == null)
						return message("User not found");
					if (existing != null && existing != user)
						return message("Email already exist");
					user.putAll(fields);
					user.put("id", updateId);
					return registered(user, "Profile updated");
				}
				if (existing != null)
					return message("Email already exist");
				return registered(server.addUser(fields), "Registration successful");
			}
		});

		// Signs in as the user registered with the e-mail, recording the device.
		server.on("allReadyExistgetUser", p -> {
			Map<String, String> user = server.findUserByEmail(p.get("email"));
			if (user == null)
				return respond(object("message", "failed"));
			user.put("device_token", p.getOrDefault("device_token", ""));
			user.put("platform", p.getOrDefault("platform", ""));
			return respond(object("message", "success", "user_id", user.get("id"), "first_name", user.get("first_name")));
		});
	}

	private static String registered(Map<String, String> user, String msg) throws Exception {
		return respond(object("msg", msg, "email", user.get("email"), "user_id", user.get("id"), "first_name",
				user.get("first_name")));
	}
}
