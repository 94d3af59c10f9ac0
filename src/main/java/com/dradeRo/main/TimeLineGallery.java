/*
 * Shows the timeline entries that carry a picture in a grid, and uploads new pictures. onCreate
 * fills the grid from the cached timeline and, when online, starts GalleryAsyncTask with no
 * picture to refresh it. A pick from the system chooser returns in onActivityResult, which reads
 * the image bytes, Base64-encodes them and starts the task with that string. Either task caches
 * the answer and redraws through handleResponse, and GalleryAdapter reads mPictureArray directly,
 * so every redraw replaces that list and sets a new adapter.
 */
package com.dradeRo.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;
import com.dradeRo.objModel.MyJourney_bean;
import com.dradeRo.util.AppConstants;
import com.dradeRo.util.AppUtility;
import com.dradeRo.util.CacheUtils;
import com.dradeRo.util.ImageLoader;
import com.dradeRo.util.flurry.FlurryEvent;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.PostMethodInterface;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The pictures of the user's timeline. Add Picture picks an image from the device's gallery and
 * sends it to the server, which adds it to the timeline.
 */
public class TimeLineGallery extends BaseActivity {

	/**
	 * This request code ties the chooser's result back to onActivityResult.
	 */
	private static final int PICK_IMAGE = 1;

	private LinearLayout ll_Parent, ll_Child;
	private GridView gridViewGallery;
	private ImageLoader mImageloader;
	/**
	 * The list starts empty rather than null, so the size checks in onCreate and onPreExecute work
	 * before any cache is read.
	 */
	private ArrayList<MyJourney_bean> mPictureArray = new ArrayList<MyJourney_bean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_Parent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Child = (LinearLayout) getLayoutInflater().inflate(R.layout.time_line_gallery, null);
		ll_Parent.addView(ll_Child);
		gridViewGallery = (GridView) ll_Parent.findViewById(R.id.time_line_gallery_gridView);
		mImageloader = new ImageLoader(getApplicationContext());
		FlurryAgent.logEvent(FlurryEvent.Timeline_Page);

		ll_Parent.findViewById(R.id.time_line_gallery_add_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent(FlurryEvent.Timeline_Add_Picture);
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_IMAGE);
			}
		});

		// Cached pictures are drawn first; with no cache, handleResponse returns early and the
		// grid stays empty.
		handleResponse(CacheUtils.getTimeLineGalleryData(this));
		if (AppUtility.isConnectivityAvailable(this))
			new GalleryAsyncTask(null).execute();
		else if (mPictureArray.size() == 0)
			AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser, a different request code or a result without a Uri is ignored.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null)
			return;
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// The loop copies in 8 KB chunks until read returns no more bytes; a 20,000-byte image
			// takes reads of 8192, 8192 and 3616 bytes.
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			in.close();
			// NO_WRAP keeps the Base64 text on one line instead of breaking it every 76
			// characters.
			new GalleryAsyncTask(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)).execute();
		} catch (Exception e) {
			// Any read failure, such as a Uri the resolver cannot open, shows this popup and sends
			// nothing.
			AppUtility.showDoalogPopUp(this, "The picture could not be read.");
		}
	}

	/** Keeps the timeline entries that carry a picture. */
	private void handleResponse(ArrayList<MyJourney_bean> timeline) {
		if (timeline == null)
			return;
		// Entries with a null or empty image are left out, e.g. a timeline of five entries where
		// two carry an image yields a grid of two cells.
		mPictureArray = new ArrayList<MyJourney_bean>();
		for (MyJourney_bean bean : timeline)
			if (bean.getImage() != null && bean.getImage().length() > 0)
				mPictureArray.add(bean);
		gridViewGallery.setAdapter(new GalleryAdapter());
	}

	/** Reads the timeline, or with a picture uploads it first; both answer with the timeline. */
	class GalleryAsyncTask extends AsyncTask<Void, Void, Void> {
		private String mPicture;
		private String mResponse = "";
		private ProgressDialog mProgressDialog;

		GalleryAsyncTask(String picture) {
			mPicture = picture;
		}

		@Override
		protected void onPreExecute() {
			// An upload always shows a dialog; a refresh shows one only when no cached picture is
			// on screen.
			if (mPicture != null || mPictureArray.size() == 0)
				mProgressDialog = ProgressDialog.show(TimeLineGallery.this, "", "Loading...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// The refresh uses the same myJourney call as the journey screen, and the pictures
				// are filtered here on the device.
				if (mPicture == null)
					mResponse = commonPost.myJourney("54", AppConstants.USER_ID);
				else
					mResponse = commonPost.addTimeLinePicture("54", AppConstants.USER_ID, mPicture);
				Log.d("Web_Response", mResponse);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
			// An empty response means the call failed or threw, and then the grid and the cache
			// stay as they were.
			if (mResponse.equals(""))
				return;
			CacheUtils.setTimeLineGalleryData(TimeLineGallery.this, mResponse);
			// The answer is parsed from the cache, so the grid matches what a later launch will
			// read.
			handleResponse(CacheUtils.getTimeLineGalleryData(TimeLineGallery.this));
		}
	}

	private class GalleryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mPictureArray.size();
		}

		@Override
		public Object getItem(int position) {
			return mPictureArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageView is made for every cell; convertView is not reused.
			ImageView imageView = new ImageView(TimeLineGallery.this);
			imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (100 * getResources().getDisplayMetrics().density)));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String url = mPictureArray.get(position).getImage();
			try {
				imageView.setTag(url);
				mImageloader.displayImage(url, TimeLineGallery.this, imageView);
			} catch (Exception e) {
			}
			return imageView;
		}
	}
}
