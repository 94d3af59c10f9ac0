/*
 * Turns the web service's JSON text into lists of beans or string rows, one method per call. Every
 * method goes through response(), which unwraps the "response" object or yields an empty one, and
 * most then walk an array under one key through items(), reading each field with optString. Rows
 * built by row() keep the order of the keys passed, so callers must read columns by that position.
 * getLocalNotificationParse also has a side effect: it schedules a reminder alarm for each
 * upcoming event.
 */
package com.dradeRo.webService;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dradeRo.main.AlarmReceiver;
import com.dradeRo.objModel.Contact_John_Bean;
import com.dradeRo.objModel.Ditician_Bean;
import com.dradeRo.objModel.LeaderBoardTodayBean;
import com.dradeRo.objModel.LocalEventBean;
import com.dradeRo.objModel.MyJourney_bean;
import com.dradeRo.objModel.Surgeons_Bean;
import com.dradeRo.objModel.UserBoardTodayBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the web service's responses, all of the form {"response":{...}}. A missing value reads
 * as "", and an empty or unreadable response gives an empty list.
 */
public class BariAppParser implements ParseInterface {

	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 ms, how far before an event its reminder fires.
	 */
	private static final long ONE_DAY = 24L * 60 * 60 * 1000;

	/** The object under "response", or an empty one. */
	private static JSONObject response(String response) {
		// Any exception, from unparsable text to a missing or non-object "response", gives an
		// empty object, so callers downstream see no keys rather than an error.
		try {
			return new JSONObject(response).getJSONObject("response");
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/** The objects of the array under "response"."key". */
	private static ArrayList<JSONObject> items(String response, String key) {
		ArrayList<JSONObject> items = new ArrayList<JSONObject>();
		JSONArray array = response(response).optJSONArray(key);
		// A missing key or a non-array value makes optJSONArray return null, which ends the loop
		// at once; elements that are not objects are skipped, so the list can be shorter than the
		// array.
		for (int i = 0; array != null && i < array.length(); i++)
			if (array.optJSONObject(i) != null)
				items.add(array.optJSONObject(i));
		return items;
	}

	/** The values of the keys, in order, as one row. */
	private static String[] row(JSONObject item, String... keys) {
		String[] row = new String[keys.length];
		for (int i = 0; i < keys.length; i++)
			row[i] = item.optString(keys[i]);
		return row;
	}

	private static ArrayList<String[]> rows(String response, String key, String... keys) {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		for (JSONObject item : items(response, key))
			rows.add(row(item, keys));
		return rows;
	}

	/** {"menu_ids":[...]}: one row holding the enabled menu ids. */
	public ArrayList<String[]> getMainMenuModelParse(String response) {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		JSONArray ids = response(response).optJSONArray("menu_ids");
		// No "menu_ids" array gives an empty list, while an empty array gives a list with one
		// zero-length row; callers must tell these apart.
		if (ids != null) {
			String[] row = new String[ids.length()];
			for (int i = 0; i < row.length; i++)
				row[i] = ids.optString(i);
			rows.add(row);
		}
		return rows;
	}

	/**
	 * {"events":[{title, date "yyyy-MM-dd", time "HH:mm", venue, description}]}. For each event
	 * whose reminder time, a day before the event, is still ahead, sets an alarm that fires
	 * AlarmReceiver with the event's title.
	 */
	public ArrayList<LocalEventBean> getLocalNotificationParse(Context context, String response) {
		ArrayList<LocalEventBean> events = new ArrayList<LocalEventBean>();
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Parses in the device's default time zone, so the alarm fires at the local clock time one
		// day ahead.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		for (JSONObject item : items(response, "events")) {
			LocalEventBean event = new LocalEventBean();
			event.setTitle(item.optString("title"));
			event.setDate(item.optString("date"));
			event.setTime(item.optString("time"));
			event.setVenue(item.optString("venue"));
			event.setDes(item.optString("description"));
			// The event is listed before the alarm step, so a bad date or time still shows the
			// event and only skips its reminder.
			events.add(event);
			try {
				// For an event at 10:00, the reminder is 10:00 on the previous day; a blank date
				// or time makes parse throw and lands in the catch.
				long remindAt = format.parse(event.getDate() + " " + event.getTime()).getTime() - ONE_DAY;
				// Events whose reminder time has passed, including events already over, get no
				// alarm.
				if (remindAt > System.currentTimeMillis()) {
					Intent intent = new Intent(context, AlarmReceiver.class);
					intent.putExtra("title", event.getTitle());
					// The request code is the hash of date plus title, so parsing the same event
					// again yields the same PendingIntent; FLAG_UPDATE_CURRENT refreshes its
					// extras and AlarmManager.set replaces the earlier alarm instead of adding
					// one.
					PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
							(event.getDate() + event.getTitle()).hashCode(), intent,
							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					// RTC_WAKEUP uses wall-clock time and wakes the device when the reminder is
					// due.
					alarmManager.set(AlarmManager.RTC_WAKEUP, remindAt, pendingIntent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return events;
	}

	/** {"stories":[...]}: rows of id, before_image, after_image, story, name. */
	public ArrayList<String[]> getBeforeAfterRes(String response) {
		// Columns: 0 id, 1 before_image, 2 after_image, 3 story, 4 name.
		return rows(response, "stories", "id", "before_image", "after_image", "story", "name");
	}

	/** {msg, email, user_id, first_name}: one row of these when a user id came back. */
	public ArrayList<String[]> getRegistrationModelParse(String response) {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		JSONObject user = response(response);
		// A missing or empty user_id gives an empty list, so callers can test the size; otherwise
		// column 2 holds the id.
		if (user.optString("user_id").length() > 0)
			rows.add(row(user, "msg", "email", "user_id", "first_name"));
		return rows;
	}

	/** {"posts":[...]}: rows of name, content, image. */
	public ArrayList<String[]> getPreOpDietModelParse(String response) {
		// Reads the same "posts" shape as getDischargePaperModelParse; columns are 0 name, 1
		// content, 2 image.
		return rows(response, "posts", "name", "content", "image");
	}

	/** {"posts":[...]}: rows of name, content, image. */
	public ArrayList<String[]> getDischargePaperModelParse(String response) {
		return rows(response, "posts", "name", "content", "image");
	}

	/** {"info":{contact}}: the one coordinator contact. */
	public ArrayList<Contact_John_Bean> getContactJohnModelParse(String response) {
		ArrayList<Contact_John_Bean> contacts = new ArrayList<Contact_John_Bean>();
		// Here "info" is a single object, not an array as in the other contact parsers, so the
		// list holds at most one bean.
		JSONObject info = response(response).optJSONObject("info");
		if (info != null) {
			Contact_John_Bean bean = new Contact_John_Bean();
			bean.setImage(info.optString("image"));
			bean.setFirst_name(info.optString("first_name"));
			bean.setName(info.optString("name"));
			bean.setLast_name(info.optString("last_name"));
			bean.setTitle(info.optString("title"));
			bean.setBusiness(info.optString("business"));
			bean.setPhone_no(info.optString("phone_no"));
			bean.setAddress(info.optString("address"));
			bean.setCity(info.optString("city"));
			bean.setPin(info.optString("pin_code"));
			bean.setEmail(info.optString("email"));
			bean.setAbout(info.optString("about"));
			// JSONObject.length() counts every key of "info", including keys not copied above.
			bean.setLength(info.length());
			contacts.add(bean);
		}
		return contacts;
	}

	/** {"recipes":[...]}: rows of name, recipe, image, ingredient. */
	public ArrayList<String[]> getReceipsModelParse(String response) {
		// Columns: 0 name, 1 recipe, 2 image, 3 ingredient.
		return rows(response, "recipes", "name", "recipe", "image", "ingredient");
	}

	/** {"info":[contact]}. */
	public ArrayList<Ditician_Bean> getSocialWorkerModelParse(String response) {
		// The social worker response has the dietitian shape, so this reuses that parser and
		// returns Ditician_Bean items.
		return getDiticianModelParse(response);
	}

	/** {"info":[{name, title, business, about, phone_no, address, city, pin_code, image, email}]}. */
	public ArrayList<Surgeons_Bean> getSurgeonsModelParse(String response) {
		ArrayList<Surgeons_Bean> surgeons = new ArrayList<Surgeons_Bean>();
		// Expects an array under "info"; a single object there, as the coordinator call sends,
		// yields an empty list.
		for (JSONObject item : items(response, "info")) {
			Surgeons_Bean bean = new Surgeons_Bean();
			bean.setName(item.optString("name"));
			bean.setTitle(item.optString("title"));
			bean.setBusiness(item.optString("business"));
			bean.setAbout(item.optString("about"));
			bean.setPhone_no(item.optString("phone_no"));
			bean.setAddress(item.optString("address"));
			bean.setCity(item.optString("city"));
			// pin_code maps to the bean's pin.
			bean.setPin(item.optString("pin_code"));
			bean.setImage(item.optString("image"));
			bean.setEmail(item.optString("email"));
			surgeons.add(bean);
		}
		return surgeons;
	}

	/** {"info":[contact]}. */
	public ArrayList<Ditician_Bean> getDiticianModelParse(String response) {
		ArrayList<Ditician_Bean> contacts = new ArrayList<Ditician_Bean>();
		for (JSONObject item : items(response, "info")) {
			Ditician_Bean bean = new Ditician_Bean();
			bean.setImage(item.optString("image"));
			bean.setFirst_name(item.optString("first_name"));
			bean.setLast_name(item.optString("last_name"));
			bean.setTitle(item.optString("title"));
			bean.setBusiness(item.optString("business"));
			bean.setPhone_no(item.optString("phone_no"));
			bean.setAddress(item.optString("address"));
			bean.setEmail(item.optString("email"));
			bean.setAbout(item.optString("about"));
			bean.setCity(item.optString("city"));
			bean.setPin(item.optString("pin_code"));
			contacts.add(bean);
		}
		return contacts;
	}

	/** {"journey":[{id, date, title, text, image}]}. */
	public ArrayList<MyJourney_bean> getMyjourneyModelParse(String response) {
		ArrayList<MyJourney_bean> entries = new ArrayList<MyJourney_bean>();
		// Each "journey" element becomes one entry, in response order.
		for (JSONObject item : items(response, "journey")) {
			MyJourney_bean bean = new MyJourney_bean();
			bean.setId(item.optString("id"));
			bean.setDate(item.optString("date"));
			bean.setTitle(item.optString("title"));
			bean.setText(item.optString("text"));
			bean.setImage(item.optString("image"));
			entries.add(bean);
		}
		return entries;
	}

	/** {"board":[{name, steps, rank}]}. */
	public ArrayList<LeaderBoardTodayBean> getLeaderBoardToday(String response) {
		ArrayList<LeaderBoardTodayBean> board = new ArrayList<LeaderBoardTodayBean>();
		// Keeps response order; rank is taken as sent, not derived from steps.
		for (JSONObject item : items(response, "board")) {
			LeaderBoardTodayBean bean = new LeaderBoardTodayBean();
			bean.setName(item.optString("name"));
			bean.setSteps(item.optString("steps"));
			bean.setRank(item.optString("rank"));
			board.add(bean);
		}
		return board;
	}

	/** {"board":[{name, steps, rank}]}. */
	public ArrayList<UserBoardTodayBean> getUserBoardToday(String response) {
		ArrayList<UserBoardTodayBean> board = new ArrayList<UserBoardTodayBean>();
		// Reads the same "board" key and fields as getLeaderBoardToday, only into
		// UserBoardTodayBean.
		for (JSONObject item : items(response, "board")) {
			UserBoardTodayBean bean = new UserBoardTodayBean();
			bean.setName(item.optString("name"));
			bean.setSteps(item.optString("steps"));
			bean.setRank(item.optString("rank"));
			board.add(bean);
		}
		return board;
	}
}
