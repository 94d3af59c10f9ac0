/*
 * Shows a dialog without a title that has two choice buttons and a cancel button. Each button
 * reports a fixed name string to the caller's listener and then dismisses the dialog, so the
 * caller learns the choice only from the string it receives.
 */
package com.dradeRo.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class SeminarCustomDialog extends Dialog implements android.view.View.OnClickListener {

	private OnButtonClickListener mListener;
	
	private View v = null;
	private Activity activity;

	private Button seminar_button1,seminar_button2,cancel_button;
	
	
	/**
	 * The title feature is requested before setContentView because the platform accepts window
	 * features only before content is set; the listener is stored as given and is called on every
	 * click.
	 */
	public SeminarCustomDialog(Context context, Activity activity, OnButtonClickListener mClickListener) {
		super(context);
		this.activity = activity;
		this.mListener = mClickListener;
		
		/** 'Window.FEATURE_NO_TITLE' - Used to hide the title */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/** Design the dialog in seminar_ll.xml file */
		setContentView(R.layout.seminar_ll);
		v = getWindow().getDecorView();
		
		seminar_button1 = (Button) findViewById(R.id.seminar_button1);
		seminar_button2 = (Button) findViewById(R.id.seminar_button2);
		cancel_button = (Button) findViewById(R.id.cancel_button);
		
		seminar_button1.setOnClickListener(this);
		seminar_button2.setOnClickListener(this);
		cancel_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == seminar_button1) {
			mListener.setOnButtonClickListener("seminar_button1");
			dismiss();
		}
		else if (v == seminar_button2) {
			mListener.setOnButtonClickListener("seminar_button2");
			dismiss();
		}
		else
		{
			mListener.setOnButtonClickListener("cancel");
			dismiss();	
		}
	}

	public interface OnButtonClickListener {
		public void setOnButtonClickListener(String buttonName);
	}

}
