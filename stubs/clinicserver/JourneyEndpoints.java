// Stand-in for the clinic server's journey services: the user's timeline (journey stage changes
// and pictures, each picture served at its own name), the weights, and the push registration
// (login_new). All kept in memory per user.
package clinicserver;

import static clinicserver.ClinicServer.message;
import static clinicserver.ClinicServer.object;
import static clinicserver.ClinicServer.respond;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class JourneyEndpoints {

	public static void register(final ClinicServer server) {
		server.on("myJourney", p -> journey(server, p.get("user_id")));

		// Keeps the new stage on the user and adds the change to the timeline.
		server.on("updateJourney", p -> {
			Map<String, String> user = server.user(p.get("user_id"));
			String stage = p.get("journey_stage");
			if (user == null)
				return message("User not found");
			if (!Arrays.asList("25", "50", "75", "100").contains(stage))
				return message("Unknown journey stage");
			user.put("journey_stage", stage);
			addToTimeline(server, user.get("id"), "Journey stage changed to " + stage + "%", "");
			return journey(server, user.get("id"));
		});

		// The picture comes base64-encoded; it is kept and served at the URL its entry gives.
		server.on("addTimeLinePicture", p -> {
			Map<String, String> user = server.user(p.get("user_id"));
			byte[] picture = Base64.getDecoder().decode(p.getOrDefault("picture", ""));
			if (user == null)
				return message("User not found");
			if (picture.length == 0)
				return message("No picture");
			String name = "timeline_picture_" + user.get("id") + "_" + timeline(server, user.get("id")).size();
			server.store.put("file:" + name, picture);
			addToTimeline(server, user.get("id"), "Picture added", server.url() + name);
			return journey(server, user.get("id"));
		});

		server.on("graph_show", p -> graph(server, p.get("user_id")));

		// One weight a day: a date sent again replaces that day's weight.
		server.on("addWeight", p -> {
			String userId = p.get("user_id");
			if (server.user(userId) == null || Double.parseDouble(p.get("weight")) <= 0)
				return respond(object("message", "failed"));
			synchronized (server) {
				weights(server, userId).put(LocalDate.parse(p.get("date")).toString(), p.get("weight"));
			}
			return graph(server, userId);
		});

		// Records the device's push registration id on the user.
		server.on("login_new", p -> {
			Map<String, String> user = server.user(p.get("user_id"));
			if (user == null || p.getOrDefault("device_token", "").isEmpty())
				return respond(object("message", "failed"));
			user.put("device_token", p.get("device_token"));
			user.put("platform", p.getOrDefault("platform", ""));
			return respond(object("message", "success", "user_id", user.get("id"), "first_name", user.get("first_name")));
		});
	}

	@SuppressWarnings("unchecked")
	private static List<JSONObject> timeline(ClinicServer server, String userId) {
		return (List<JSONObject>) server.store.computeIfAbsent("timeline:" + userId, k -> new ArrayList<JSONObject>());
	}

	private static synchronized void addToTimeline(ClinicServer server, String userId, String title, String image)
			throws Exception {
		List<JSONObject> timeline = timeline(server, userId);
		timeline.add(object("id", String.valueOf(timeline.size() + 1), "date", LocalDate.now().toString(), "title",
				title, "text", "", "image", image));
	}

	/** {"journey":[entries, oldest first]}. */
	private static synchronized String journey(ClinicServer server, String userId) throws Exception {
		if (server.user(userId) == null)
			return message("User not found");
		return respond(object("journey", new JSONArray(timeline(server, userId))));
	}

	/** Date to weight, in date order. */
	@SuppressWarnings("unchecked")
	private static TreeMap<String, String> weights(ClinicServer server, String userId) {
		return (TreeMap<String, String>) server.store.computeIfAbsent("weights:" + userId, k -> new TreeMap<String, String>());
	}

	/** ChartPage's shape: {"message", "weights":[[{"Weight":{weight, date}}, ...]]}, oldest first. */
	private static String graph(ClinicServer server, String userId) throws Exception {
		if (server.user(userId) == null)
			return respond(object("message", "failed"));
		JSONArray entries = new JSONArray();
		synchronized (server) {
			for (Map.Entry<String, String> weight : weights(server, userId).entrySet())
				entries.put(object("Weight", object("weight", weight.getValue(), "date", weight.getKey())));
		}
		return respond(object("message", "success", "weights", new JSONArray().put(entries)));
	}
}
