/*
 * Follows the same pattern as the challenge page, with a tinted background. It hides the top bar,
 * shows the completion layout and moves to FitBitGetScreen on next, keeping this page on the back
 * stack.
 */
package com.dradeRo.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FitBitCompletePage extends BaseActivity {
	
	LinearLayout FitBitBasell, FitBitinflate;
	ImageView call_btn ;
	Button fitbit_complete_next_btn;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		base_LY_top.setVisibility(LinearLayout.GONE);
		FitBitBasell=(LinearLayout)findViewById(R.id.baseLinearLayout);
		// The tint goes on the shared base container before the page layout is added on top of it.
		FitBitBasell.setBackgroundColor(Color.parseColor("#c3dded"));
		FitBitinflate = (LinearLayout) getLayoutInflater().inflate(R.layout.fit_bit_complet,null);
		FitBitBasell.addView(FitBitinflate);
		
		fitbit_complete_next_btn = (Button) FitBitBasell.findViewById(R.id.fitbit_complete_next_btn);
		
		fitbit_complete_next_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				Intent i = new Intent(FitBitCompletePage.this,FitBitGetScreen.class);
				startActivity(i);
				
			}
		});
}
	}
