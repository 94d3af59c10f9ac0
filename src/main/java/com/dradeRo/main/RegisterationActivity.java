/*
 * Shows a registration form inside the base layout, formats the phone field with hyphens as the
 * user types, and sets a journey stage from four pointer images that move a read-only seek bar.
 * When Continue is tapped with a connection available, blank fields get placeholder values, the
 * form is validated, the values are saved to preferences and a background task posts the
 * registration. Its response picks one of three outcomes: a success dialog that opens the
 * dashboard, an "account exists" dialog whose Yes runs a second task to fetch the existing user,
 * or a plain alert showing the server's message. The form values are held in activity fields, so
 * both tasks and the dialog read whatever the last Continue tap stored.
 */
package com.dradeRo.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dradeRo.util.AppUtility;
import com.dradeRo.util.PreferenceUtils;
import com.dradeRo.webService.BariAppParser;
import com.dradeRo.webService.CommonPostMethodBarriapp;
import com.dradeRo.webService.ParseInterface;
import com.dradeRo.webService.PostMethodInterface;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegisterationActivity extends BaseActivity {
	
	private String nameStr="";
	private String lastNameStr="";
	private String emailStr="";
	private String phoneStr="";
	private String startWeightStr="";
	private String targetWeightStr="";
	/**
	 * Sent as the last argument of registerUser; Continue resets it to "0" before every
	 * registration request.
	 */
	private String update_register_id="0";
	
	
	private EditText editTextName;
	private EditText editTextEmail;
	private EditText editTextPhone;
	private EditText editTextStartWeight;
	private EditText editTextEndtWeight;
	private EditText editTextLastName;
	
	/**
	 * Sent with both the registration and the existing-user requests; nothing shown here assigns
	 * it beyond this empty default.
	 */
	private String device_tocken="";
	
	private ImageView imgViewMyJourneyPointer1;
	private ImageView imgViewMyJourneyPointer2;
	private ImageView imgViewMyJourneyPointer3;
	private ImageView imgViewMyJourneyPointer4;
	
	/**
	 * Stage value saved to preferences and sent with the registration; "25" matches progress 0,
	 * the first pointer's stage.
	 */
	private String currentValueSeekbar="25";
	
	private DialogAllreadyExisttBtn dialogAllreadyExisttBtn;
	private int total=0;
	
	private  SeekBar progressbar;
	
	private ArrayList<String[]> GetResponceArray2 = new ArrayList<String[]>();
	
	/**
	 * Set by the DEL key listener and read by the text watcher to tell a deletion from typing; the
	 * watcher clears it after each text change.
	 */
	private boolean deletePressed=false;
	/**
	 * Set when DEL is pressed at length 8 or 9, so the watcher's next pass puts back the hyphen
	 * between the sixth digit group and the rest.
	 */
	private boolean hyphenRepairPending=false;
	
	/**
	 * Amount the handler adds to the seek bar's progress per message.
	 */
	private int changeValue=38;
	
	    /**
	     * Screen density in dpi, written by getDensity when it is given an Activity.
	     */
	    private int dpiClassification = 0;
	
	//intialiaze button 
    private Button btnContinue;
    private Button okButton;
    private TextView dialog_txt;
    private LinearLayout ll_Parent;
    private LinearLayout ll_bottom;
    private LinearLayout ll_Doctor_intro;
    
    private RelativeLayout rl_child;
    /**
     * Must be set before DialogAllreadyExisttBtn is constructed, because the dialog's constructor
     * reads it to choose between success mode and the "already exists" question.
     */
    private boolean isUserRegistered=false;
	/**
	 * Text length seen on the last text change; the key listener reads it as the length before a
	 * deletion.
	 */
	private int  postxt=0;
	
    /**
     * Each message received adds 25 to total and advances the seek bar by changeValue.
     */
    Handler handler = new Handler()
	{
			
		@Override
		public void handleMessage(Message msg) {
				total+=25;
				progressbar.incrementProgressBy(changeValue);
		}
		};
		
		
    /** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base layout and bottom bars are looked up on the activity, so the content view must
		// hold them once the super call returns.
		super.onCreate(savedInstanceState);
		
		getDensity(this);
		
		
		ll_Parent=(LinearLayout)findViewById(R.id.baseLinearLayout);/**Intializing BaselLinear Layout**/ 
		// The form is inflated without a parent and then added to the base layout, so its fields
		// are found through ll_Parent.
		rl_child=(RelativeLayout)getLayoutInflater().inflate(R.layout.required_info, null);
		ll_bottom=(LinearLayout)findViewById(R.id.baseLinearLayout_bottom);
		ll_Doctor_intro=(LinearLayout)findViewById(R.id.Doctor_intro_LY_bottom_menu);
		ll_Parent.addView(rl_child);	
		ll_bottom.setVisibility(View.GONE);
		ll_Doctor_intro.setVisibility(View.VISIBLE);
		
		/*** Intializing All Views  ****/
		editTextName = (EditText)ll_Parent.findViewById(R.id.required_info_nameEditText);
		
		editTextEmail = (EditText)ll_Parent.findViewById(R.id.required_info_emailEditText);
		
		editTextPhone = (EditText)ll_Parent.findViewById(R.id.required_info_phoneEditText);
		
		editTextStartWeight = (EditText)ll_Parent.findViewById(R.id.required_info_startEditText);
		
		editTextEndtWeight = (EditText)ll_Parent.findViewById(R.id.required_info_targettEditText);
		editTextLastName=(EditText)ll_Parent.findViewById(R.id.required_info_LastNmEditTexttt);
		
		
		imgViewMyJourneyPointer1 = (ImageView)ll_Parent.findViewById(R.id.my_journey_pointer1);
		imgViewMyJourneyPointer2 = (ImageView)ll_Parent.findViewById(R.id.my_journey_pointer2);
		imgViewMyJourneyPointer3 = (ImageView)ll_Parent.findViewById(R.id.my_journey_pointer3);
		imgViewMyJourneyPointer4 = (ImageView)ll_Parent.findViewById(R.id.my_journey_pointer4);
		
		
		btnContinue = (Button)findViewById(R.id.Doctor_intro_btn_Continue);
		
		
		
		progressbar = (SeekBar) ll_Parent.findViewById(R.id.myjourny_progress);
        progressbar.setProgressDrawable(getResources().getDrawable(
                        R.drawable.progress));
        // Disabled and not clickable, so the user cannot drag it; only the pointer images and the
        // handler change its progress.
        progressbar.setEnabled(false);
        progressbar.setClickable(false);
        progressbar.setProgress(0);
        
        
        
        // Runs on key events for the phone field and only adjusts flags; returning false leaves
        // the key unconsumed, so the EditText still performs the deletion.
        editTextPhone.setOnKeyListener(new View.OnKeyListener() {
			
			 
			 @Override
			public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
				
				if(keyCode==KeyEvent.KEYCODE_DEL){
                	deletePressed=true;
                	// postxt is still the length before this deletion: at 8 or 9 the hyphen after
                	// the second group is queued for repair, while 1, 2, 5, 6 and 7 clear
                	// deletePressed so the watcher treats that change as ordinary input.
                	if(postxt==9){
                		hyphenRepairPending=true;
            		}
            		if(postxt==8){
	            		hyphenRepairPending=true;
	            		}
            		if(postxt==7){
                		deletePressed=false;
            		}if(postxt==6){
                		deletePressed=false;
            		}if(postxt==4){
                		deletePressed=true;
            		}if(postxt==5){
             		deletePressed=false;
            		}if(postxt==1){
                 		deletePressed=false;
             		}if(postxt==2){
                 		deletePressed=false;
             		}
                }
			
				return false;
			}
		});
        
		 
        // Builds the ###-###-#### layout, adding hyphens after the third and sixth digits and
        // repairing them after deletions; each setText here fires this watcher again with the new
        // length.
        final  TextWatcher mTextEditorWatcher = new TextWatcher() {
	
        public void beforeTextChanged(CharSequence s, int start,
                int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
       
        }
        public void afterTextChanged(Editable s) {
        	
        	// Stored for the key listener, which reads it on the next DEL as the length before
        	// that deletion.
        	postxt=editTextPhone.getText().length();
        	if(editTextPhone.getText().length()==3){
        		if(!deletePressed){
        			// Typing "555" becomes "555-"; the setText call re-enters this watcher at
        			// length 4, where no branch changes the text.
        			editTextPhone.setText(s+"-");
        			
        			deletePressed=false;
    	         }
        		
    	         // count is one past the three characters typed, so the caret lands after the
    	         // added hyphen (position 4); after a deletion it stays at position 3, the end.
    	         int count=s.length()+1;
    	         if(deletePressed){
    	        	 editTextPhone.setSelection(count-1);
    	        	 deletePressed=false;
    	         }else{
    	        	 editTextPhone.setSelection(count);
    	        	 deletePressed=false;
    	         }
    	         
        	}else if(editTextPhone.getText().length()==7){
        		if(!deletePressed){
        			editTextPhone.setText(s+"-");
         			deletePressed=false;
     	         }
        		int count=s.length()+1;
 	         if(deletePressed){
 	        	deletePressed=false;
	        	 editTextPhone.setSelection(count-1);
	         }else{
	        	 editTextPhone.setSelection(count);
	        	 deletePressed=false;
	         }
        	}
        	
        	else{

                // Reached after DEL at length 8 or 9; the length now decides whether the hyphen is
                // put back before the last character.
                if(hyphenRepairPending){
                	if(postxt==6){
                		hyphenRepairPending=false;
                	}else
                		if(postxt==8){
                			hyphenRepairPending=false;
        	        		if(!deletePressed){
            	        		String phone=editTextPhone.getText().toString();
            	        		String allButLast=phone.substring(0, phone.length()-1);
            	        		String last=phone.substring(phone.length()-1,phone.length());
            	        		editTextPhone.setText(allButLast+"-"+last);
            	        		int count=editTextPhone.length();
            	        		editTextPhone.setSelection(count);
        	        		}else{
        	        			int count=editTextPhone.length();
            	        		editTextPhone.setSelection(count);
        	        		}
        	        		
                	}else
                		if(postxt==6){
                			hyphenRepairPending=false;
        	        		int count=editTextPhone.length();
    	        			editTextPhone.setSelection(count);
                	}else{
                		// Lengths 6 and 9 only move the caret to the end, and 0 just clears the
                		// pending flag.
                		if(postxt==9){
                			hyphenRepairPending=false;
        	        		int count=editTextPhone.length();
    	        			editTextPhone.setSelection(count);
                	}else if(postxt==0){
                		hyphenRepairPending=false;
                	}else{
                		hyphenRepairPending=false;
	        		String phone=editTextPhone.getText().toString();
	        		
	        		String allButLast=phone.substring(0, phone.length()-1);
	        		String last=phone.substring(phone.length()-1,phone.length());
	        		editTextPhone.setText(allButLast+"-"+last);
	        		int count=editTextPhone.length();
	        		editTextPhone.setSelection(count);
	        		
                	}
                	}
                	
                }else{
                	// With no repair pending, a deletion that leaves four characters splits off
                	// the last one, so "5551" becomes "555-1".
                	if(postxt==4){
                		if(deletePressed){
                    		deletePressed=false;
    	        			String phone=editTextPhone.getText().toString();
    	        			String allButLast=phone.substring(0, phone.length()-1);
    	        			String last=phone.substring(phone.length()-1,phone.length());
    	        			editTextPhone.setText(allButLast+"-"+last);
    	        			int count=editTextPhone.length();
    	        			editTextPhone.setSelection(count);
                    		}
                	}
                }
                
                // Reset on every pass so a deletion flag never outlives the text change it caused.
                deletePressed=false;
            
        }
       }
    };
    
    editTextPhone.addTextChangedListener(mTextEditorWatcher);
    
    
    // Journey pointers select the stage shown on the seek bar
		    
    		imgViewMyJourneyPointer1.setOnClickListener(new View.OnClickListener() {				
				// Each pointer sets a seek bar position and the matching stage value: 0→"25",
				// 35→"50", 65→"75", 101→"100".
				@Override
				public void onClick(View v) {					
					progressbar.setProgress(0);
					currentValueSeekbar="25";				
				}
			});
    		
    		
    		imgViewMyJourneyPointer2.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {					
					progressbar.setProgress(35);
					currentValueSeekbar="50";
					
				}
			});
    		
    		
    		imgViewMyJourneyPointer3.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {					
					progressbar.setProgress(65);
					currentValueSeekbar="75";
				}
			});
    	
    		
    		imgViewMyJourneyPointer4.setOnClickListener(new View.OnClickListener() {				
    			@Override
				public void onClick(View v) {				
					progressbar.setProgress(101);
					currentValueSeekbar="100";				
				}
			});
    		
    		
        
    		btnContinue.setOnClickListener(new View.OnClickListener() { /**Click Event On Continue Button**/
				@Override
				public void onClick(View v) {
									
				
					boolean continueFlag=false;
					
					
					//Check Internet Connection Availability
					if (AppUtility.isConnectivityAvailable(RegisterationActivity.this))
					{
						
						// Progress values 30, 60 and 90 override the stage chosen by the pointers,
						// mapping to "50", "75" and "100".
						int prog=progressbar.getProgress();
						if(prog==60){
							 currentValueSeekbar="75";
						}
						if(prog==30){
							currentValueSeekbar="50";					
						};
						if(prog==90){
							currentValueSeekbar="100";	
						}
						
						// If either field fails to parse, its value stays 0.0, so the weight
						// checks below reject it.
						Double startWeightVal = 0.0,targetWeightVal=0.0;
						
						nameStr=editTextName.getText().toString();
						lastNameStr=editTextLastName.getText().toString();
						emailStr=editTextEmail.getText().toString();
						phoneStr=editTextPhone.getText().toString();
						startWeightStr=editTextStartWeight.getText().toString().trim();
						targetWeightStr=editTextEndtWeight.getText().toString().trim();	
						
						try {
							startWeightVal=Double.parseDouble(editTextStartWeight.getText().toString());
							targetWeightVal=Double.parseDouble(editTextEndtWeight.getText().toString());
						} catch (Exception e) {
						}
					
						Pattern emailPattern = android.util.Patterns.EMAIL_ADDRESS;
						
						// Blank name, last name, email and phone are replaced with placeholders,
						// so only the weights have to be filled in for the form to pass.
						if(nameStr.equalsIgnoreCase("")){
							nameStr="FirstName";			
						}
						if(lastNameStr.equalsIgnoreCase("")){
							lastNameStr="LastName";			
						}
						
						if(emailStr.equalsIgnoreCase("")){
							// The current time in milliseconds makes the generated address differ
							// on each tap, and it still matches the email pattern.
							emailStr="email"+System.currentTimeMillis()+"@mailinator.com";
						}
						
						if(phoneStr.equalsIgnoreCase("")){
							// This 12-character default passes the 7-to-15 length check below.
							phoneStr="000-000-0000";
						}
						
						
						
						// Only the first failing check shows an alert, in this order: name length,
						// last name length, email format, phone length, all-zero phone, start
						// weight, target weight, then target below start.
						if(nameStr.length()>=35){				
							showDoalogPopUp("First name does not exist.");					
						}
						
						else if(lastNameStr.length()>=20){				
							showDoalogPopUp("Last name does not exist.");					
						}
						
						else if(!(emailPattern.matcher(emailStr).matches())){
							showDoalogPopUp("Please enter valid email id.");
						}
						else if(phoneStr.length() < 7 || phoneStr.length() > 15){
							showDoalogPopUp("Please enter phone number in 7 to 15 digits");
						}else if(phoneStr.equalsIgnoreCase("0000000000")){
							showDoalogPopUp("Does not exist phone number.");
						}
					
						
						else if(startWeightStr.equalsIgnoreCase("") || startWeightVal <= 1){
							showDoalogPopUp("Please enter starting weight.");
						}
						
						else if(targetWeightStr.equalsIgnoreCase("") || targetWeightVal <= 1){
							showDoalogPopUp("Please enter target weight.");
						}
						
						else if("54".equalsIgnoreCase("")){
							showDoalogPopUp("Clinic id is not null.");
						}
						
						
						
						
						else if(targetWeightVal >= startWeightVal){
							showDoalogPopUp("Target weight cannot be greater.");
						}
						
						else{
							continueFlag=true;
						}
					
						
												if(continueFlag==true ){
												
							
												
							// Closes the keyboard before the progress dialog appears.
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(btnContinue.getWindowToken(),InputMethodManager.RESULT_UNCHANGED_SHOWN);
											
							PreferenceUtils.setUserName(RegisterationActivity.this, nameStr);
							PreferenceUtils.setUserLastName(RegisterationActivity.this, lastNameStr);						
							PreferenceUtils.setUserEmail(RegisterationActivity.this, emailStr);
							PreferenceUtils.setUserPhone(RegisterationActivity.this, phoneStr);
							PreferenceUtils.setSeekBarValue(RegisterationActivity.this, currentValueSeekbar);///And Saving In Preferances			
							
							// Registration always goes out as a new record, with id "0".
							update_register_id="0";
							
							// Runs only after every check passes and the values are stored; the
							// task reads the activity fields directly.
							new AsyncTaskRegistration().execute();
						}
						
											
						
					}else{
						
						// Shown instead of validating whenever no connection is available.
						AppUtility.showDoalogPopUp(RegisterationActivity.this, "The application requires working internet connection.");
						
					}
				}
			});
    		
    }
    
    /**
     * Non-cancelable alert with a single OK button that only closes it; used for validation and
     * request errors.
     */
    protected void showDoalogPopUp(String messageStr) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RegisterationActivity.this);
		alertDialogBuilder.setTitle("Example Clinic App");
		alertDialogBuilder
		.setMessage(messageStr)
		.setCancelable(false)
		.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,int id) {
		dialog.cancel();
	}
	});
	AlertDialog alertDialog = alertDialogBuilder.create();
	alertDialog.show();
}

	/**
	 * Runs when the user confirms they want to continue with an existing account: looks the user
	 * up by email and opens the dashboard on success.
	 */
	private class AsyncTaskAllReadyExist extends AsyncTask<Void, Void, Void>{
		
		private String mResponseStr="";
		private ProgressDialog mProgressDialog;
		private PostMethodInterface mCommonPost;
		
		@Override
		protected void onPreExecute() {
			
			// Indeterminate loading dialog held until onPostExecute dismisses it.
			mProgressDialog=ProgressDialog.show(RegisterationActivity.this,"", getResources().getString(R.string.loading), true);
			
		}

		
		@Override
		protected Void doInBackground(Void... params) {
			
			
			try {
				mCommonPost=new CommonPostMethodBarriapp();
				
				// Sends the fixed clinic id "54", the entered email, the device token and the
				// platform name; if this throws, mResponseStr stays empty.
				mResponseStr=mCommonPost.allReadyExistgetUser("54", emailStr, device_tocken,"android");
				Log.d("Web_Response",mResponseStr);
				
				
			} catch (Exception e) {
				GetResponceArray2.addAll(new ArrayList<String[]>());
				
			}
			return null;
			
			
		}

		@Override
	 	protected void onPostExecute(Void result) {
	 		
			// Dismissed first, so it is closed on every outcome.
			mProgressDialog.dismiss();
	 		
			 	try {
				JSONObject jObject = new JSONObject(mResponseStr);
				JSONObject responseJson = jObject.getJSONObject("response");
				
				String message = responseJson.getString("message");
				
				// Only a "success" message saves first_name and user_id with the entered weights
				// and replaces this screen with the dashboard; any other message leaves the form
				// open without an alert.
				if(message.equals("success"))
				{
					PreferenceUtils.setUserName(RegisterationActivity.this, responseJson.getString("first_name"));
					PreferenceUtils.setUserID(RegisterationActivity.this, responseJson.getString("user_id"));
					PreferenceUtils.setUserStartWeight(RegisterationActivity.this, startWeightStr);
					PreferenceUtils.setUserTargetWeight(RegisterationActivity.this, targetWeightStr);
					
					startActivity(new Intent(RegisterationActivity.this,DashboardActivity.class));
					finish();
					
					
				}
				
			
			} 
			   catch (Exception e) {
				// Reached when the response is empty or lacks the expected keys, so a failed
				// request ends here too.
				Log.e("Error", " In YourAsyncTaskSeminarEmail :: doInBackground " + e.toString());
				GetResponceArray2.addAll(new ArrayList<String[]>());
				showDoalogPopUp("The request could not be sent. Please try again.");
				
			}
	 	
	 	} 
		
	}
	
	
	/*************************************************************--Async Task  Registration Detail--**************************************************/
	class AsyncTaskRegistration extends AsyncTask<Void, Void, Void>
	{
	
		/**
		 * Stays empty if the request throws, which makes onPostExecute fail to parse it and show
		 * the generic error alert.
		 */
		private String mResponseStr="";
		
		private ProgressDialog mProgressDialog;
		private PostMethodInterface mCommonPost;
		private ArrayList<String[]> mResponceArray=new ArrayList<String[]>();
		
		/*************************************************************--OnPreExecute--**************************************************/
		@Override
		protected void onPreExecute() { 		
			mProgressDialog=ProgressDialog.show(RegisterationActivity.this,"", getResources().getString(R.string.loading), true);
		}
		
		/*************************************************************--Background--**************************************************/
		@Override
		protected Void doInBackground(Void... params) {
					
			try {
				mCommonPost=new CommonPostMethodBarriapp();
				
				// Sends the clinic id "54", the form values, the stage value, the platform name,
				// the device token and the update id.
				mResponseStr=mCommonPost.registerUser("54", nameStr, lastNameStr, emailStr, phoneStr, startWeightStr, targetWeightStr, currentValueSeekbar, "android", device_tocken, update_register_id);
				ParseInterface commonMethodPars=new BariAppParser();
				// The parsed rows feed the success branch: row 0 gives the user id at index 2 and
				// the first name at index 3.
				mResponceArray=commonMethodPars.getRegistrationModelParse(mResponseStr);
				Log.d("Web_Response",mResponseStr);
				
				
			}catch(Exception e) {			
			}
			return null;		
		}
			   
		/*************************************************************--OnPostExecute--**************************************************/
		@Override
		protected void onPostExecute(Void result) {			
			
			try{
			JSONObject myjson=new JSONObject(mResponseStr);
			JSONObject responseJson = myjson.getJSONObject("response");
			// Matched without regard to case; the dialog then opens in question mode because
			// isUserRegistered is false.
			if((responseJson.getString("msg")).equalsIgnoreCase("Email already exist")){
				isUserRegistered=false;
				dialogAllreadyExisttBtn = new DialogAllreadyExisttBtn(RegisterationActivity.this,getString(R.string.appointment_dialog_text1));
				dialogAllreadyExisttBtn.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialogAllreadyExisttBtn.show();
			}else{
				// With rows present the user counts as registered; with none, the server's msg
				// text is shown as a plain alert.
				if (mResponceArray.size()>0) {
					PreferenceUtils.setUserName(RegisterationActivity.this, mResponceArray.get(0)[3]);
					PreferenceUtils.setUserID(RegisterationActivity.this, mResponceArray.get(0)[2]);
					PreferenceUtils.setUserStartWeight(RegisterationActivity.this, startWeightStr);
					PreferenceUtils.setUserTargetWeight(RegisterationActivity.this, targetWeightStr);
					isUserRegistered=true;
				dialogAllreadyExisttBtn = new DialogAllreadyExisttBtn(RegisterationActivity.this,getString(R.string.appointment_dialog_text1));
				dialogAllreadyExisttBtn.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialogAllreadyExisttBtn.show();
				}else
					showDoalogPopUp(responseJson.getString("msg"));
				
			}
			
			
			}catch(Exception e){
				mResponceArray.addAll(new ArrayList<String[]>());
				// Covers an empty or malformed response and a "response" object without a "msg"
				// key.
				Log.e("Error", " In AsyncTaskRegistration :: onPostExecute " + e.toString());
				showDoalogPopUp("The request could not be sent. Please try again.");
			}	
			
			// Placed after the try/catch so the progress dialog closes on every branch.
			mProgressDialog.dismiss();
		}
	}
	
	/**
	 * Title-less, non-cancelable dialog with two modes chosen at construction: success mode shows
	 * only Done, which opens the dashboard, while question mode asks whether to continue with the
	 * existing account.
	 */
	public class DialogAllreadyExisttBtn extends Dialog implements View.OnClickListener
	{
			
			Button btnOk, btnCancel,btnDone;
			
			TextView txtDialog;
			
			public DialogAllreadyExisttBtn(Context context, String message) {
				
				super(context);
				
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				
				setContentView(R.layout.dialog_invitation);
							
				setCancelable(false);
				
				btnOk = (Button) findViewById(R.id.invitation_dialog_yes_btn);
				btnCancel = (Button) findViewById(R.id.invitation_dialog_no_btn);
				txtDialog = (TextView) findViewById(R.id.invitation_dialog_txt);
				btnDone=(Button)findViewById(R.id.invitation_dialog_ok_btn);
				btnDone.setText("Done");
				// Read once here, so later changes to isUserRegistered do not affect a dialog that
				// is already built.
				if(isUserRegistered){
					txtDialog.setText("Registration Successful");
					btnOk.setVisibility(View.GONE);
					btnCancel.setVisibility(View.GONE);
					btnDone.setVisibility(View.VISIBLE);
				}else{
					txtDialog.setText("Account already exists. Do you want to continue?");
				}
				// Yes closes the dialog and starts the existing-user lookup, which opens the
				// dashboard if it succeeds.
				btnOk.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dismiss();
						new AsyncTaskAllReadyExist().execute();						
					}
				});
				
				btnCancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dismiss();						
					}
				});
				btnDone.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dismiss();
						// Opens the dashboard and finishes this activity, so Back does not return
						// to the form.
						startActivity(new Intent(RegisterationActivity.this,DashboardActivity.class));
						finish();
						
					}
				}); 
			}
			@Override
			public void onClick(View v) {
				
			}
			
	}
	
	
	/**
	 * Reads the screen density and returns "ldpi", "mdpi" or "hdpi"; a context that is not an
	 * Activity gets "hdpi" and leaves dpiClassification unchanged.
	 */
	private String getDensity(Context ctx)
	 {
	  String mDensity = "hdpi";
	  if (ctx instanceof Activity) {
	      Activity activity = (Activity) ctx;
	      DisplayMetrics metrics = new DisplayMetrics();
	      activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	      // dpiClassification comes from the resources' metrics, while the returned label uses the
	      // default display's metrics.
	      DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
	      dpiClassification = dm.densityDpi;
	      // Example: 120 dpi or less gives "ldpi", up to 160 gives "mdpi", and anything higher,
	      // such as 240, gives "hdpi".
	      if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW)
	       mDensity = "ldpi";
	      else if (metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM)
	       mDensity = "mdpi";
	      else
	       mDensity = "hdpi";
	  }
	  return mDensity;
	}

	
	/**
	 * Static version of showDoalogPopUp that shows the same non-cancelable OK alert on whichever
	 * activity is passed in.
	 */
	public static void showDoalogPopUpregisterDetails(final Activity currentActvity, String messageStr) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActvity);
		alertDialogBuilder.setTitle("Example Clinic App");
		alertDialogBuilder
		.setMessage(messageStr)
		.setCancelable(false)
		.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog,int id) {
															dialog.cancel();
															}
														});	
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
}
