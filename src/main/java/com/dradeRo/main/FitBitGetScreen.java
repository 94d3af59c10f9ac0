/*
 * Offers two choices. Getting a FitBit opens FitBitGetUrl and keeps this screen on the stack.
 * Declining sets a static flag, opens DashboardActivity and finishes this screen.
 */
package com.dradeRo.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class FitBitGetScreen extends BaseActivity {
	
	LinearLayout FitBitBasell;
	RelativeLayout FitBitinflate;
	/**
	 * Static, so it lasts for the life of the process and can be read by other classes in the
	 * package; this class only ever sets it to true.
	 */
	static boolean intentFlagNoThanks=false;
	 ImageView call_btn ;
	 Button fitbit_getfitbit_btn,fitbit_nothanks_btn; 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		base_LY_top.setVisibility(LinearLayout.GONE);
		FitBitBasell=(LinearLayout)findViewById(R.id.baseLinearLayout);
		
		FitBitinflate = (RelativeLayout) getLayoutInflater().inflate(R.layout.fit_bit_get_page,null);
		FitBitBasell.addView(FitBitinflate);
		
		fitbit_getfitbit_btn = (Button) FitBitBasell.findViewById(R.id.fitbit_getfitbit_btn);
		fitbit_nothanks_btn = (Button) FitBitBasell.findViewById(R.id.fitbit_nothanks_btn);
		
		fitbit_nothanks_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intentFlagNoThanks=true;
				Intent mIntent = new Intent(FitBitGetScreen.this, DashboardActivity.class); 
				startActivity(mIntent);	
				// Finishing after the start takes this screen off the back stack, so Back from the
				// dashboard does not return here.
				finish();				
			}
		});
		
		fitbit_getfitbit_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		
				Intent mIntent = new Intent(FitBitGetScreen.this, FitBitGetUrl.class); 
				startActivity(mIntent);	
			}
		});
		
	}

}
