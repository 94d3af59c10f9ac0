/*
 * Shows network images in ImageView items without blocking the UI thread. display checks a memory
 * map first; otherwise a pool of three threads reads a file cache or downloads into it, optionally
 * rounds the corners, stores the result and posts it back to the UI thread. The memory map and the
 * pool are static, so all instances share them, while each instance's file cache lives in an
 * "images" folder of the context's cache directory. Callers must set the view's tag to the URL
 * before calling, since a background result is applied only while the tag still equals it.
 */
package com.dradeRo.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images off the UI thread, keeping them in memory and in files under the cache directory.
 * The view keeps its image when a load fails, and gets the new one only while its tag still
 * holds the URL.
 */
public class ImageLoader {

	/**
	 * Synchronized because the pool threads write it while the UI thread reads it; keys carry a
	 * "rounded:" prefix for rounded copies.
	 */
	private static final Map<String, Bitmap> MEMORY_CACHE = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	private final File mCacheDir;

	public ImageLoader(Context context) {
		// mkdirs returns false when the folder already exists, which does not stop later writes
		// into it.
		mCacheDir = new File(context.getCacheDir(), "images");
		mCacheDir.mkdirs();
	}

	public void displayImage(String url, Activity activity, ImageView imageView) {
		display(url, activity, imageView, false);
	}

	/** The same, with the corners rounded as getRoundedCornerBitmap does in SurgeonViewProfile. */
	public void displayImageRounded(String url, Activity activity, ImageView imageView) {
		display(url, activity, imageView, true);
	}

	private void display(final String url, final Activity activity, final ImageView imageView, final boolean rounded) {
		// The prefix keeps a URL's plain and rounded bitmaps apart, so asking for both never
		// returns the wrong one.
		final String key = (rounded ? "rounded:" : "") + url;
		Bitmap cached = MEMORY_CACHE.get(key);
		// A memory hit is set at once without checking the tag, since it runs on the caller's
		// thread before any rebinding can happen.
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		EXECUTOR.execute(new Runnable() {
			public void run() {
				Bitmap bitmap = getBitmap(url);
				// On failure nothing is cached or posted, so the view keeps whatever image it had.
				if (bitmap == null)
					return;
				if (rounded)
					bitmap = getRoundedCornerBitmap(bitmap);
				MEMORY_CACHE.put(key, bitmap);
				final Bitmap result = bitmap;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// Guards against recycled rows: if the view was rebound to another URL
						// while this load ran, the stale bitmap is not shown, though it stays in
						// the memory cache.
						if (url.equals(imageView.getTag()))
							imageView.setImageBitmap(result);
					}
				});
			}
		});
	}

	/** Reads the file cache, else downloads into it; null when the image cannot be had. */
	private Bitmap getBitmap(String url) {
		// The file name is the URL's hashCode, so a URL whose hash is -1234 is stored as "-1234".
		File file = new File(mCacheDir, String.valueOf(url.hashCode()));
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap != null)
			return bitmap;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			InputStream is = conn.getInputStream();
			FileOutputStream os = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; (n = is.read(buffer)) != -1;)
				os.write(buffer, 0, n);
			os.close();
			is.close();
			// Decodes from the written file rather than the stream, so later calls find the same
			// bytes on disk.
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			// Deleting removes a partly written file, which would otherwise be decoded later as a
			// broken cache hit.
			file.delete();
			return null;
		}
	}

	private static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final float roundPx = 20;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		// Paints an opaque rounded rectangle with radius 20 px; SRC_IN then keeps the photo only
		// where that shape has alpha, so the corners turn transparent and the paint colour itself
		// never shows.
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
