// Stand-in for the clinic server's services of the dashboard's other screens: the
// surgeons, the dietitian and the psychologist to ask, and appointment requests.
package clinicserver;

import static clinicserver.ClinicServer.message;
import static clinicserver.ClinicServer.object;
import static clinicserver.ClinicServer.respond;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ScreenEndpoints {

	public static void register(final ClinicServer server) {
		final JSONObject contacts = server.data.optJSONObject("contacts");

		server.on("surgeonsList", p -> respond(object("info", contacts.getJSONArray("surgeons"))));
		server.on("askDietitian", p -> respond(object("info", contacts.getJSONArray("dietitians"))));
		server.on("askPsychologist", p -> respond(object("info", contacts.getJSONArray("psychologists"))));

		// Keeps the request (in store "appointments") for the clinic to call the patient back.
		server.on("requestAppointment", p -> {
			for (String field : new String[] { "name", "email", "phone" })
				if (p.getOrDefault(field, "").trim().isEmpty())
					return message("Please fill in your name, e-mail and phone.");
			synchronized (server.store) {
				@SuppressWarnings("unchecked")
				List<Map<String, String>> requests = (List<Map<String, String>>) server.store
						.computeIfAbsent("appointments", k -> new ArrayList<Map<String, String>>());
				requests.add(p);
			}
			String with = p.getOrDefault("surgeon", "").isEmpty() ? "" : " with " + p.get("surgeon");
			return message("Thank you, " + p.get("name") + ". Your appointment request" + with
					+ " has been received. We will call you at " + p.get("phone") + ".");
		});
	}
}
