/*
 * Keeps the app's SQLite data in one database file: aerobic and strength catalogues seeded in
 * onCreate, the user's own entries, dated logs of both, and a nutrition part with foods, food and
 * water logs and one row of goals. Screens share one handler from getDataBaseHandler. Every read
 * goes through a private helper per row shape (getExerciseList, getStrengthList or queryRows),
 * which opens a cursor, copies rows into beans or String arrays and closes it. Catalogue rows
 * carry a usage frequency that callers write back, and the frequent lists sort by it. Values
 * arrive as Strings, and SQLite column affinity stores them as numbers where a column is INTEGER
 * or NUMERIC.
 */
package com.bariapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dradeRo.objModel.AllExerciseBean;
import com.dradeRo.objModel.AllStrengthBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The app's local database: aerobic exercise and strength catalogues, the user's own entries and
 * the logs of what was done.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Name of the file in the app's database folder; writeToSD reads this same name and gives the
	 * copy the same name.
	 */
	private static final String DATABASE_NAME = "bariapp.db";
	/**
	 * SQLiteOpenHelper calls onUpgrade when this number rises, and onUpgrade does nothing, so
	 * raising it alone leaves every table as it was.
	 */
	private static final int DATABASE_VERSION = 1;

	// Aerobic exercise tables
	public static final String TABLE_ALL_EXERCISE = "all_exercise";
	/**
	 * The user's own aerobic entries; id is plain TEXT with no key, so the same id can be stored
	 * more than once.
	 */
	public static final String TABLE_MY_EXERCISE = "my_exercise";
	/**
	 * Dated log; id holds whatever the caller passed as values[0], not a generated number.
	 */
	public static final String TABLE_EXERCISE_LOG = "exercise_log";

	// Strength tables
	public static final String TABLE_ALL_STRENGTH = "all_strength";
	/**
	 * Same shape as the aerobic tables, with sets, repetitions and weight in place of minutes.
	 */
	public static final String TABLE_MY_STRENGTH = "my_strength";
	public static final String TABLE_STRENGTH_LOG = "strength_log";

	// Exercise and strength columns
	public static final String KEY_ID = "id";
	public static final String KEY_DESCRIPTION = "description";
	public static final String KEY_MINUTES = "minutes";
	public static final String KEY_NO_OF_SETS = "no_of_sets";
	public static final String KEY_REPETITION = "repetition";
	public static final String KEY_WEIGHT_PER_REPETITION = "weight_per_repetition";
	public static final String KEY_FREQUENCY = "frequency";
	public static final String KEY_DATE = "date";
	/**
	 * Only the two log tables have this column; it stays null when the log call passes no tag.
	 */
	public static final String KEY_TYPE = "type";

	/**
	 * Seed rows for all_exercise, inserted once in onCreate with minutes null and frequency 0.
	 * Editing this array does not change an existing database, because onCreate runs only when the
	 * file is first created.
	 */
	private static final String[] EXERCISE_CATALOGUE = { "Walking", "Brisk walking", "Jogging",
			"Running", "Cycling", "Stationary bike", "Swimming", "Water aerobics",
			"Elliptical trainer", "Rowing machine", "Stair climbing", "Aerobics class", "Dancing",
			"Jumping rope" };

	/**
	 * Seed rows for all_strength, inserted the same way; sets, repetitions and weight start null.
	 */
	private static final String[] STRENGTH_CATALOGUE = { "Bench press", "Push-up", "Chest fly",
			"Shoulder press", "Lateral raise", "Lat pulldown", "Seated row", "Biceps curl",
			"Triceps extension", "Squat", "Lunge", "Leg press", "Leg curl", "Leg extension",
			"Calf raise", "Crunch", "Plank" };

	/**
	 * Shared instance handed out by getDataBaseHandler; it is read and replaced only under that
	 * method's class lock.
	 */
	private static DatabaseHandler mDatabaseHandler;
	/**
	 * Always the application context, so the comparison in getDataBaseHandler works and the
	 * handler never holds on to an Activity.
	 */
	private final Context mContext;

	/** One handler per application. */
	public static synchronized DatabaseHandler getDataBaseHandler(Context context) {
		// Normalising to the application context lets every Activity get the same handler.
		Context appContext = context.getApplicationContext();
		// A new handler is built only on first use or when the application context differs from
		// the stored one; otherwise all callers share one instance and its open connection.
		if (mDatabaseHandler == null || mDatabaseHandler.mContext != appContext) {
			mDatabaseHandler = new DatabaseHandler(appContext);
		}
		return mDatabaseHandler;
	}

	/**
	 * The constructor is public, so code can also bypass the shared instance. SQLiteOpenHelper
	 * opens the file lazily, on the first getReadableDatabase or getWritableDatabase call.
	 */
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context.getApplicationContext();
	}

	/**
	 * SQLiteOpenHelper runs this once, when the file does not yet exist, inside a transaction, so
	 * a failing statement rolls back the whole creation.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Aerobic exercise
		db.execSQL("CREATE TABLE " + TABLE_ALL_EXERCISE + " (" + KEY_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_DESCRIPTION + " TEXT, " + KEY_MINUTES
				+ " TEXT, " + KEY_FREQUENCY + " INTEGER DEFAULT 0)");
		// This table has no frequency column, so getExerciseList gives its rows an empty
		// frequency.
		db.execSQL("CREATE TABLE " + TABLE_MY_EXERCISE + " (" + KEY_ID + " TEXT, " + KEY_DESCRIPTION
				+ " TEXT, " + KEY_MINUTES + " TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_EXERCISE_LOG + " (" + KEY_ID + " TEXT, "
				+ KEY_DESCRIPTION + " TEXT, " + KEY_MINUTES + " TEXT, " + KEY_DATE + " TEXT, "
				+ KEY_TYPE + " TEXT)");

		// Strength
		db.execSQL("CREATE TABLE " + TABLE_ALL_STRENGTH + " (" + KEY_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_DESCRIPTION + " TEXT, "
				+ KEY_NO_OF_SETS + " TEXT, " + KEY_REPETITION + " TEXT, "
				+ KEY_WEIGHT_PER_REPETITION + " TEXT, " + KEY_FREQUENCY + " INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE " + TABLE_MY_STRENGTH + " (" + KEY_ID + " TEXT, " + KEY_DESCRIPTION
				+ " TEXT, " + KEY_NO_OF_SETS + " TEXT, " + KEY_REPETITION + " TEXT, "
				+ KEY_WEIGHT_PER_REPETITION + " TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_STRENGTH_LOG + " (" + KEY_ID + " TEXT, "
				+ KEY_DESCRIPTION + " TEXT, " + KEY_NO_OF_SETS + " TEXT, " + KEY_REPETITION
				+ " TEXT, " + KEY_WEIGHT_PER_REPETITION + " TEXT, " + KEY_DATE + " TEXT, " + KEY_TYPE
				+ " TEXT)");

		// Exercise and strength catalogues
		for (String description : EXERCISE_CATALOGUE) {
			// Only description is set and id comes from AUTOINCREMENT, so on a fresh file the
			// catalogue ids run from 1 to 14 in array order.
			ContentValues values = new ContentValues();
			values.put(KEY_DESCRIPTION, description);
			db.insert(TABLE_ALL_EXERCISE, null, values);
		}
		for (String description : STRENGTH_CATALOGUE) {
			ContentValues values = new ContentValues();
			values.put(KEY_DESCRIPTION, description);
			db.insert(TABLE_ALL_STRENGTH, null, values);
		}
		// The nutrition tables are created in the same call and transaction, so every database
		// built at version 1 has them.
		createNutritionTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 is the only version.
	}

	/** Copies the database file to the app's folder on external storage. */
	public void writeToSD() throws IOException {
		// getExternalFilesDir returns null when shared storage is not available; that case is
		// reported as an IOException.
		File dir = mContext.getExternalFilesDir(null);
		if (dir == null) {
			throw new IOException("External storage is not available");
		}
		// Moves pending write-ahead-log pages into the database file before it is copied.
		Cursor cursor = getWritableDatabase().rawQuery("PRAGMA wal_checkpoint(FULL)", null);
		// rawQuery only prepares the statement. Stepping the cursor is what runs the checkpoint,
		// and closing it releases the statement.
		cursor.moveToFirst();
		cursor.close();
		InputStream in = new FileInputStream(mContext.getDatabasePath(DATABASE_NAME));
		// Any earlier copy with the same name in that folder is overwritten.
		OutputStream out = new FileOutputStream(new File(dir, DATABASE_NAME));
		try {
			byte[] buffer = new byte[8192];
			int length;
			// read returns -1 at end of file, so the loop copies each chunk of up to 8192 bytes in
			// order until the source is exhausted.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	// ---------------------------------------------------------------- Aerobic exercise

	public ArrayList<AllExerciseBean> getAllExerciseList() {
		return getExerciseList(TABLE_ALL_EXERCISE, null, null, KEY_DESCRIPTION);
	}

	/** Catalogue rows whose description contains the text. */
	public ArrayList<AllExerciseBean> getAllExerciseList(String description) {
		// With % on both sides the text can match anywhere in the description. SQLite LIKE ignores
		// ASCII case, so "walk" finds both Walking and Brisk walking. A % or _ inside the text
		// acts as a wildcard.
		return getExerciseList(TABLE_ALL_EXERCISE, KEY_DESCRIPTION + " LIKE ?",
				new String[] { "%" + description + "%" }, KEY_DESCRIPTION);
	}

	/** Catalogue rows used at least once, most used first. */
	public ArrayList<AllExerciseBean> getFrequentExerciseList() {
		// Frequency is stored as an integer through column affinity even though callers pass text,
		// so 10 sorts above 9; ties fall back to name order.
		return getExerciseList(TABLE_ALL_EXERCISE, KEY_FREQUENCY + " > 0", null,
				KEY_FREQUENCY + " DESC, " + KEY_DESCRIPTION);
	}

	public ArrayList<AllExerciseBean> getMyExerciseList() {
		return getExerciseList(TABLE_MY_EXERCISE, null, null, KEY_DESCRIPTION);
	}

	/** The day's logged exercise, in logging order; date as AppUtility.convertTimetoDate(0, ...). */
	public ArrayList<AllExerciseBean> getExerciseLogList(String date) {
		// The date is a bound argument and must match the stored text exactly; rows come back
		// sorted by the id column.
		return getExerciseList(TABLE_EXERCISE_LOG, KEY_DATE + " = ?", new String[] { date }, KEY_ID);
	}

	/**
	 * Shared reader for all three aerobic tables. It looks columns up by name, so the same code
	 * fits tables with and without frequency.
	 */
	private ArrayList<AllExerciseBean> getExerciseList(String table, String selection,
			String[] selectionArgs, String orderBy) {
		ArrayList<AllExerciseBean> list = new ArrayList<AllExerciseBean>();
		Cursor cursor = getReadableDatabase().query(table, null, selection, selectionArgs, null,
				null, orderBy);
		// getColumnIndex returns -1 when the table has no frequency column (my_exercise,
		// exercise_log); those rows get an empty string instead of failing.
		int frequencyIndex = cursor.getColumnIndex(KEY_FREQUENCY);
		while (cursor.moveToNext()) {
			list.add(new AllExerciseBean(cursor.getString(cursor.getColumnIndex(KEY_ID)),
					cursor.getString(cursor.getColumnIndex(KEY_DESCRIPTION)),
					cursor.getString(cursor.getColumnIndex(KEY_MINUTES)),
					frequencyIndex < 0 ? "" : cursor.getString(frequencyIndex)));
		}
		cursor.close();
		return list;
	}

	/** values: id, description, minutes, date, and a type tag for the user's own entries. */
	public void addExerciseLog(String[] values) {
		// values must hold at least four entries; a fifth is optional, and without it type stays
		// null.
		ContentValues row = new ContentValues();
		row.put(KEY_ID, values[0]);
		row.put(KEY_DESCRIPTION, values[1]);
		row.put(KEY_MINUTES, values[2]);
		row.put(KEY_DATE, values[3]);
		if (values.length > 4) {
			row.put(KEY_TYPE, values[4]);
		}
		getWritableDatabase().insert(TABLE_EXERCISE_LOG, null, row);
	}

	/** strRecords: minutes, new frequency. */
	public void updateAllExerciseTableList(String[] strRecords, String id) {
		// Overwrites minutes and frequency on the catalogue row with this id. The caller supplies
		// the new count, because this method does not add to the old one; an unknown id updates
		// nothing.
		ContentValues row = new ContentValues();
		row.put(KEY_MINUTES, strRecords[0]);
		row.put(KEY_FREQUENCY, strRecords[1]);
		getWritableDatabase().update(TABLE_ALL_EXERCISE, row, KEY_ID + " = ?", new String[] { id });
	}

	/** values: id, description, minutes (the array given to addExerciseLog). */
	public void insertMyExerciseList(String[] values) {
		// There is no duplicate check: inserting the same id twice leaves two rows, and both
		// appear in getMyExerciseList.
		ContentValues row = new ContentValues();
		row.put(KEY_ID, values[0]);
		row.put(KEY_DESCRIPTION, values[1]);
		row.put(KEY_MINUTES, values[2]);
		getWritableDatabase().insert(TABLE_MY_EXERCISE, null, row);
	}

	// ---------------------------------------------------------------- Strength

	public ArrayList<AllStrengthBean> getAllStrengthList() {
		return getStrengthList(TABLE_ALL_STRENGTH, null, null, KEY_DESCRIPTION);
	}

	/** Catalogue rows whose description contains the text. */
	public ArrayList<AllStrengthBean> getAllStrengthList(String description) {
		return getStrengthList(TABLE_ALL_STRENGTH, KEY_DESCRIPTION + " LIKE ?",
				new String[] { "%" + description + "%" }, KEY_DESCRIPTION);
	}

	/** Catalogue rows used at least once, most used first. */
	public ArrayList<AllStrengthBean> getFrequentStrengthList() {
		return getStrengthList(TABLE_ALL_STRENGTH, KEY_FREQUENCY + " > 0", null,
				KEY_FREQUENCY + " DESC, " + KEY_DESCRIPTION);
	}

	public ArrayList<AllStrengthBean> getMyStrengthList() {
		return getStrengthList(TABLE_MY_STRENGTH, null, null, KEY_DESCRIPTION);
	}

	/** The day's logged strength, in logging order; date as AppUtility.convertTimetoDate(0, ...). */
	public ArrayList<AllStrengthBean> getStrengthLogList(String date) {
		return getStrengthList(TABLE_STRENGTH_LOG, KEY_DATE + " = ?", new String[] { date }, KEY_ID);
	}

	/**
	 * Works like getExerciseList and reads sets, repetitions and weight by column name.
	 */
	private ArrayList<AllStrengthBean> getStrengthList(String table, String selection,
			String[] selectionArgs, String orderBy) {
		ArrayList<AllStrengthBean> list = new ArrayList<AllStrengthBean>();
		Cursor cursor = getReadableDatabase().query(table, null, selection, selectionArgs, null,
				null, orderBy);
		// The result is -1 for my_strength and strength_log, which have no frequency column.
		int frequencyIndex = cursor.getColumnIndex(KEY_FREQUENCY);
		while (cursor.moveToNext()) {
			list.add(new AllStrengthBean(cursor.getString(cursor.getColumnIndex(KEY_ID)),
					cursor.getString(cursor.getColumnIndex(KEY_DESCRIPTION)),
					cursor.getString(cursor.getColumnIndex(KEY_NO_OF_SETS)),
					cursor.getString(cursor.getColumnIndex(KEY_REPETITION)),
					cursor.getString(cursor.getColumnIndex(KEY_WEIGHT_PER_REPETITION)),
					frequencyIndex < 0 ? "" : cursor.getString(frequencyIndex)));
		}
		cursor.close();
		return list;
	}

	/** values: id, description, sets, reps, weight, date, and "My_Str" for the user's own entries. */
	public void addStrengthLog(String[] values) {
		// values needs at least six entries; values[6] is stored as type when present.
		ContentValues row = new ContentValues();
		row.put(KEY_ID, values[0]);
		row.put(KEY_DESCRIPTION, values[1]);
		row.put(KEY_NO_OF_SETS, values[2]);
		row.put(KEY_REPETITION, values[3]);
		row.put(KEY_WEIGHT_PER_REPETITION, values[4]);
		row.put(KEY_DATE, values[5]);
		if (values.length > 6) {
			row.put(KEY_TYPE, values[6]);
		}
		getWritableDatabase().insert(TABLE_STRENGTH_LOG, null, row);
	}

	/** strRecords: sets, reps, weight, new frequency. */
	public void updateAllStrengthTableList(String[] strRecords, String id) {
		// Expects four entries; frequency is overwritten, not incremented.
		ContentValues row = new ContentValues();
		row.put(KEY_NO_OF_SETS, strRecords[0]);
		row.put(KEY_REPETITION, strRecords[1]);
		row.put(KEY_WEIGHT_PER_REPETITION, strRecords[2]);
		row.put(KEY_FREQUENCY, strRecords[3]);
		getWritableDatabase().update(TABLE_ALL_STRENGTH, row, KEY_ID + " = ?", new String[] { id });
	}

	/** values: id, description, sets, reps, weight (the array given to addStrengthLog). */
	public void insertMyStrengthList(String[] values) {
		// Like insertMyExerciseList, it has no duplicate check on id.
		ContentValues row = new ContentValues();
		row.put(KEY_ID, values[0]);
		row.put(KEY_DESCRIPTION, values[1]);
		row.put(KEY_NO_OF_SETS, values[2]);
		row.put(KEY_REPETITION, values[3]);
		row.put(KEY_WEIGHT_PER_REPETITION, values[4]);
		getWritableDatabase().insert(TABLE_MY_STRENGTH, null, row);
	}

	// ---------------------------------------------------------------- Nutrition tracker

	public static final String TABLE_FOOD = "food";
	public static final String TABLE_FOOD_LOG = "food_log";
	public static final String TABLE_WATER_LOG = "water_log";
	public static final String TABLE_NUTRITION_GOAL = "nutrition_goal";

	/**
	 * Maps array positions to column names for foodValues; the order must match FOOD_CATALOGUE
	 * rows and insertFood's argument.
	 */
	private static final String[] FOOD_COLUMNS = { "name", "serving", "calories", "protein",
			"carbs", "fat", "upc" };

	/** Per serving: name, serving, calories, protein, carbs, fat (g), UPC (number system 2, store use). */
	private static final String[][] FOOD_CATALOGUE = {
			{ "Apple", "1 medium (182 g)", "95", "0.5", "25", "0.3", "200000000011" },
			{ "Banana", "1 medium (118 g)", "105", "1.3", "27", "0.4", "200000000028" },
			{ "Boiled egg", "1 large (50 g)", "78", "6.3", "0.6", "5.3", "200000000035" },
			{ "Chicken breast, grilled", "100 g", "165", "31", "0", "3.6", "200000000042" },
			{ "Salmon, baked", "100 g", "206", "22", "0", "12", "200000000059" },
			{ "White rice, cooked", "1 cup (158 g)", "205", "4.3", "45", "0.4", "200000000066" },
			{ "Whole wheat bread", "1 slice (32 g)", "81", "4", "14", "1.1", "200000000073" },
			{ "Skim milk", "1 cup (245 g)", "83", "8.3", "12", "0.2", "200000000080" },
			{ "Greek yogurt, plain nonfat", "170 g", "100", "17", "6", "0.7", "200000000097" },
			{ "Oatmeal, cooked", "1 cup (234 g)", "166", "5.9", "28", "3.6", "200000000103" },
			{ "Broccoli, steamed", "1 cup (156 g)", "55", "3.7", "11", "0.6", "200000000110" },
			{ "Almonds", "1 oz (28 g)", "164", "6", "6", "14", "200000000127" },
			{ "Cheddar cheese", "1 oz (28 g)", "114", "7", "0.4", "9.4", "200000000134" },
			{ "Cottage cheese, low fat", "1/2 cup (113 g)", "81", "14", "3", "1.2", "200000000141" },
			{ "Protein shake", "1 scoop (30 g)", "120", "24", "3", "1.5", "200000000158" } };

	/** Logged foods with their names and calories (the food's calories times the servings). */
	private static final String FOOD_LOG_QUERY = "SELECT l.id, f.name, l.servings,"
			+ " CAST(ROUND(f.calories * l.servings) AS INTEGER) FROM food_log l"
			+ " JOIN food f ON f.id = l.food_id WHERE ";

	/**
	 * Called only from onCreate, inside the same creation transaction. Foods get ids 1 to 15 in
	 * catalogue order.
	 */
	private void createNutritionTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE food (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
				+ " serving TEXT, calories INTEGER, protein NUMERIC, carbs NUMERIC, fat NUMERIC, upc TEXT)");
		db.execSQL("CREATE TABLE food_log (id INTEGER PRIMARY KEY AUTOINCREMENT, food_id INTEGER,"
				+ " servings NUMERIC, date TEXT)");
		// date is the key, so setWaterGlasses keeps at most one row per day.
		db.execSQL("CREATE TABLE water_log (date TEXT PRIMARY KEY, glasses INTEGER)");
		db.execSQL("CREATE TABLE nutrition_goal (id INTEGER PRIMARY KEY, calories INTEGER, glasses INTEGER)");
		// Goals start at 2000 calories and 8 glasses. getNutritionGoals reads this row and relies
		// on it existing.
		ContentValues goals = new ContentValues();
		goals.put("id", 1);
		goals.put("calories", 2000);
		goals.put("glasses", 8);
		db.insert(TABLE_NUTRITION_GOAL, null, goals);
		for (String[] food : FOOD_CATALOGUE) {
			db.insert(TABLE_FOOD, null, foodValues(food));
		}
	}

	/**
	 * Copies as many columns as the array holds: catalogue rows have 7 and set upc, while
	 * insertFood arrays have 6 and leave upc null. An array longer than 7 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private ContentValues foodValues(String[] values) {
		ContentValues row = new ContentValues();
		for (int i = 0; i < values.length; i++) {
			row.put(FOOD_COLUMNS[i], values[i]);
		}
		return row;
	}

	/** Foods whose name contains the text: id, name, serving, calories, protein, carbs, fat, upc. */
	public ArrayList<String[]> searchFoods(String name) {
		// Case-insensitive substring match on name, as in getAllExerciseList; an empty string
		// matches every food.
		return queryRows("SELECT * FROM food WHERE name LIKE ? ORDER BY name", "%" + name + "%");
	}

	/** The food of the id, as searchFoods gives it, or null. */
	public String[] getFood(String id) {
		return firstRow(queryRows("SELECT * FROM food WHERE id = ?", id));
	}

	/** The food of the UPC, as searchFoods gives it, or null when no food has it. */
	public String[] getFoodByUPC(String upc) {
		// Foods added through insertFood have no UPC, so only catalogue foods can be found this
		// way. If several foods shared a UPC, the first row returned wins.
		return firstRow(queryRows("SELECT * FROM food WHERE upc = ?", upc));
	}

	/** values: name, serving, calories, protein, carbs, fat. Returns the new food's id. */
	public String insertFood(String[] values) {
		// Turns the insert's row id into text; insert reports failure as -1, which comes back as
		// "-1".
		return "" + getWritableDatabase().insert(TABLE_FOOD, null, foodValues(values));
	}

	/**
	 * food_id and servings arrive as text and are stored as numbers through column affinity, so a
	 * servings value of "1.5" takes part in the calorie product in FOOD_LOG_QUERY.
	 */
	public void addFoodLog(String foodId, String servings, String date) {
		ContentValues row = new ContentValues();
		row.put("food_id", foodId);
		row.put("servings", servings);
		row.put("date", date);
		getWritableDatabase().insert(TABLE_FOOD_LOG, null, row);
	}

	/** The date's logged foods in logging order: log id, food name, servings, calories. */
	public ArrayList<String[]> getFoodLog(String date) {
		// Appends the date condition to FOOD_LOG_QUERY; the inner JOIN leaves out log rows whose
		// food_id matches no food. Example: a Banana at 105 calories with 1.5 servings gives
		// ROUND(157.5) = 158.
		return queryRows(FOOD_LOG_QUERY + "l.date = ? ORDER BY l.id", date);
	}

	/** One logged food, as getFoodLog gives it, or null. */
	public String[] getFoodLogEntry(String logId) {
		// Runs the same joined query for a single log id, so a log row whose food no longer exists
		// also gives null.
		return firstRow(queryRows(FOOD_LOG_QUERY + "l.id = ?", logId));
	}

	public void updateFoodLog(String logId, String servings) {
		ContentValues row = new ContentValues();
		row.put("servings", servings);
		// Only servings changes; the food and the date stay as they were. An unknown id changes
		// nothing.
		getWritableDatabase().update(TABLE_FOOD_LOG, row, "id = ?", new String[] { logId });
	}

	public void deleteFoodLog(String logId) {
		getWritableDatabase().delete(TABLE_FOOD_LOG, "id = ?", new String[] { logId });
	}

	/** The calories of all foods logged on the date. */
	public int getDayCalories(String date) {
		int calories = 0;
		for (String[] food : getFoodLog(date)) {
			// Sums the calorie column of getFoodLog, which the query already rounded and cast to
			// an integer, so parseInt sees text such as "158". A day with no logs gives 0.
			calories += Integer.parseInt(food[3]);
		}
		return calories;
	}

	public int getWaterGlasses(String date) {
		String[] row = firstRow(queryRows("SELECT glasses FROM water_log WHERE date = ?", date));
		// No row for the date means nothing was logged, so it reads as 0 glasses.
		return row == null ? 0 : Integer.parseInt(row[0]);
	}

	public void setWaterGlasses(String date, int glasses) {
		ContentValues row = new ContentValues();
		row.put("date", date);
		row.put("glasses", glasses);
		// replace works as INSERT OR REPLACE on the date key: setting 3 and then 5 for the same
		// day leaves one row holding 5.
		getWritableDatabase().replace(TABLE_WATER_LOG, null, row);
	}

	/** The daily calorie goal and the daily water goal in glasses. */
	public int[] getNutritionGoals() {
		// Takes the first row, which is the one seeded by createNutritionTables; with an empty
		// table, get(0) would throw IndexOutOfBoundsException.
		String[] row = queryRows("SELECT calories, glasses FROM nutrition_goal").get(0);
		return new int[] { Integer.parseInt(row[0]), Integer.parseInt(row[1]) };
	}

	public void setNutritionGoals(int calories, int glasses) {
		ContentValues row = new ContentValues();
		row.put("calories", calories);
		row.put("glasses", glasses);
		// A null where clause updates every row, and the only row here is the one seeded at
		// creation.
		getWritableDatabase().update(TABLE_NUTRITION_GOAL, row, null, null);
	}

	/** Every row of the query, each column as text. */
	private ArrayList<String[]> queryRows(String sql, String... selectionArgs) {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		Cursor cursor = getReadableDatabase().rawQuery(sql, selectionArgs);
		while (cursor.moveToNext()) {
			String[] row = new String[cursor.getColumnCount()];
			for (int i = 0; i < row.length; i++) {
				row[i] = cursor.getString(i);
			}
			rows.add(row);
		}
		cursor.close();
		return rows;
	}

	private static String[] firstRow(ArrayList<String[]> rows) {
		// An empty result becomes null, so lookups by id, UPC or log id signal no match.
		return rows.isEmpty() ? null : rows.get(0);
	}
}
