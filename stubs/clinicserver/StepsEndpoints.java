// Stand-in for the clinic server's step services: it keeps today's step counts of
// the clinic's other patients (clinic.json "steps") and of the app's users (0: no call sends a count),
// and ranks them all for the user board and the leader board.
package clinicserver;

import static clinicserver.ClinicServer.message;
import static clinicserver.ClinicServer.object;
import static clinicserver.ClinicServer.respond;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StepsEndpoints {

	public static void register(final ClinicServer server) {
		// The user's own board: their name, steps and rank among everyone counted.
		server.on("userBoardToday", p -> {
			Map<String, String> user = server.user(p.get("user_id"));
			if (user == null)
				return message("User not found");
			userSteps(server).putIfAbsent(user.get("id"), 0);
			int steps = userSteps(server).get(user.get("id"));
			return respond(object("board", new JSONArray().put(
					object("name", name(user), "steps", steps, "rank", rank(board(server), steps)))));
		});

		server.on("leaderBoardToday", p -> respond(object("board", new JSONArray(board(server)))));
	}

	/** Steps by user id, kept in the server's store. */
	@SuppressWarnings("unchecked")
	private static Map<String, Integer> userSteps(ClinicServer server) {
		return (Map<String, Integer>) server.store.computeIfAbsent("steps", k -> new ConcurrentHashMap<String, Integer>());
	}

	private static String name(Map<String, String> user) {
		return (user.get("first_name") + " " + user.get("last_name")).trim();
	}

	/** Everyone counted, most steps first, each with name, steps and rank. */
	private static List<JSONObject> board(ClinicServer server) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray patients = server.data.getJSONArray("steps");
		for (int i = 0; i < patients.length(); i++)
			rows.add(new JSONObject(patients.getJSONObject(i).toString()));
		for (Map.Entry<String, Integer> entry : userSteps(server).entrySet())
			rows.add(object("name", name(server.user(entry.getKey())), "steps", entry.getValue()));
		rows.sort((a, b) -> b.optInt("steps") - a.optInt("steps"));
		for (JSONObject row : rows)
			row.put("rank", rank(rows, row.optInt("steps")));
		return rows;
	}

	/** 1 + how many have more steps, so equal counts share a rank. */
	private static int rank(List<JSONObject> rows, int steps) {
		int rank = 1;
		for (JSONObject row : rows)
			if (row.optInt("steps") > steps)
				rank++;
		return rank;
	}
}
