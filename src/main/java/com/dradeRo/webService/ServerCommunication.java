package com.dradeRo.webService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Sends requests to the clinic's web service.
 */
public class ServerCommunication {

	/**
	 * Posts the parameters as form fields (application/x-www-form-urlencoded) to the URL and
	 * returns the response body. Throws when the server cannot be reached or answers with an error.
	 */
	public String doPost(JSONObject parameters, String url) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Iterator<String> keys = parameters.keys(); keys.hasNext();) {
			String key = keys.next();
			if (form.length() > 0)
				form.append('&');
			form.append(URLEncoder.encode(key, "UTF-8")).append('=')
					.append(URLEncoder.encode(parameters.optString(key), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(form.toString().getBytes("UTF-8"));
			os.close();

			InputStream is = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = is.read(buffer)) != -1;)
				body.write(buffer, 0, n);
			is.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
