// Stand-in for the clinic's web server (https://www.clinic-app.example/apps/WebServices2/NAME),
// which cannot be had here. A small HTTP server on 127.0.0.1 at a free port: every request
// names its endpoint in the last path segment and sends its fields as a form or as a JSON
// object. The clinic's content comes from clinic.json (next to this file, or on the class
// path); users and everything users write live in memory.
// Start: tests call com.dradeRo.main.Tests.startServer(), which starts it once per JVM and points
// AppConstants.WEB_SERVICE_URL and the property clinic.server at it. By hand:
//     ClinicServer server = new ClinicServer(); server.start(); AppConstants.WEB_SERVICE_URL = server.url();
// Endpoints are added in ContentEndpoints, ContactEndpoints, ScreenEndpoints,
// JourneyEndpoints and StepsEndpoints, each with server.on(name, params -> response).
package clinicserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class ClinicServer {

	/** One endpoint: the request's fields in, the response body out. */
	public interface Endpoint {
		String handle(Map<String, String> params) throws Exception;
	}

	/** The clinic's content, read from clinic.json. */
	public final JSONObject data;
	/** Free state for the endpoint classes (e.g. per-user lists); emptied by reset(). */
	public final Map<String, Object> store = new ConcurrentHashMap<String, Object>();

	private final HttpServer server;
	private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
	private final Map<String, Map<String, String>> users = new LinkedHashMap<String, Map<String, String>>();
	private int nextUserId = 1;

	public ClinicServer() throws Exception {
		data = new JSONObject(read(openData()));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::serve);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "clinic-server");
			t.setDaemon(true);
			return t;
		}));
		ContentEndpoints.register(this);
		ContactEndpoints.register(this);
		ScreenEndpoints.register(this);
		JourneyEndpoints.register(this);
		StepsEndpoints.register(this);
	}

	private static InputStream openData() throws IOException {
		File file = new File(System.getProperty("clinic.data", "stubs/clinicserver/clinic.json"));
		if (file.isFile())
			return new FileInputStream(file);
		InputStream in = ClinicServer.class.getResourceAsStream("clinic.json");
		if (in == null)
			throw new FileNotFoundException("clinic.json (set -Dclinic.data=<path>)");
		return in;
	}

	public void on(String endpoint, Endpoint handler) {
		endpoints.put(endpoint, handler);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The base URL the app's calls are appended to. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/apps/WebServices2/";
	}

	// ---- users: each a map of its fields, with "id" --------------------------------------------

	public synchronized Map<String, String> addUser(Map<String, String> fields) {
		Map<String, String> user = new HashMap<String, String>(fields);
		user.put("id", String.valueOf(nextUserId++));
		users.put(user.get("id"), user);
		return user;
	}

	public synchronized Map<String, String> user(String id) {
		return users.get(id);
	}

	public synchronized Map<String, String> findUserByEmail(String email) {
		for (Map<String, String> user : users.values())
			if (user.get("email") != null && user.get("email").equalsIgnoreCase(email))
				return user;
		return null;
	}

	/** Forgets all users and all stored state. */
	public synchronized void reset() {
		users.clear();
		store.clear();
	}

	// ---- responses ------------------------------------------------------------------------------

	/** {"response": body} as text. */
	public static String respond(JSONObject body) throws Exception {
		return object("response", body).toString();
	}

	/** A JSON object of the given name/value pairs. */
	public static JSONObject object(Object... nameValues) throws Exception {
		JSONObject o = new JSONObject();
		for (int i = 0; i < nameValues.length; i += 2)
			o.put((String) nameValues[i], nameValues[i + 1]);
		return o;
	}

	/** {"response":{"msg": message}} as text. */
	public static String message(String message) throws Exception {
		return respond(object("msg", message));
	}

	// ---- HTTP -------------------------------------------------------------------------------------

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		// A file kept in the store under "file:" + name (bytes, e.g. an uploaded picture) is served as it is.
		if (store.get("file:" + name) instanceof byte[]) {
			byte[] file = (byte[]) store.get("file:" + name);
			exchange.sendResponseHeaders(200, file.length);
			exchange.getResponseBody().write(file);
			exchange.close();
			return;
		}
		int status = 200;
		String body;
		try {
			Map<String, String> params = new HashMap<String, String>();
			readForm(exchange.getRequestURI().getRawQuery(), params);
			String text = read(exchange.getRequestBody());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if ((type != null && type.contains("json")) || text.trim().startsWith("{")) {
				JSONObject json = new JSONObject(text);
				for (Iterator<String> keys = json.keys(); keys.hasNext();) {
					String key = keys.next();
					params.put(key, json.optString(key));
				}
			} else
				readForm(text, params);

			Endpoint endpoint = endpoints.get(name);
			if (endpoint == null) {
				status = 404;
				body = "No such service: " + name;
			} else if (params.containsKey("clinic_id") && !params.get("clinic_id").equals(data.getString("clinic_id")))
				body = message("Unknown clinic");
			else
				body = endpoint.handle(params);
		} catch (Exception e) {
			status = 500;
			body = String.valueOf(e);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream os = exchange.getResponseBody();
		os.write(bytes);
		os.close();
	}

	private static void readForm(String form, Map<String, String> params) {
		if (form == null || form.isEmpty())
			return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;)
			out.write(buffer, 0, n);
		in.close();
		return out.toString(StandardCharsets.UTF_8);
	}
}
