/*
 * Sets up a fragment activity whose left slide menu, a LeftMenuModule fragment, sits in the layout
 * behind the main content. It also configures the menu's shadow, offset and fade. Subclasses
 * inherit the toggle button listener and the fragment fields.
 */
package com.jalvorio.solution.activity.slidemenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.dradeRo.activity.slidemenu.SlidingFragmentActivity;
import com.dradeRo.activity.slidemenu.SlidingMenu;

import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.modules.LeftMenuModule;
import com.dradeRo.main.R;

public abstract class BaseActivity extends SlidingFragmentActivity implements
		SlideMenuDelegate {

	protected FragmentManager mFragmentManager;
	protected LeftMenuModule mLeftMenuModule;
	protected Fragment attachedModule;
	protected ImageView toggleButton;

	protected View.OnClickListener toggleButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// toggles the slide menu open or closed
			toggle();
		}
	};

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes before
		// super.onCreate and setBehindContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// set the layout of the view behind the content
		 setBehindContentView(R.layout.nut_home1);
		mFragmentManager = getSupportFragmentManager();

		// Insert the Fragment by integer ID
		if (savedInstanceState == null) {
			mLeftMenuModule = new LeftMenuModule();
			FragmentTransaction t = this.getSupportFragmentManager()
					.beginTransaction();
			// fragmentController_1 hosts the left side menu
			t.replace(R.id.fragmentController_1, mLeftMenuModule);
			t.commit();
		} else {
			mLeftMenuModule = (LeftMenuModule) this.getSupportFragmentManager()
					.findFragmentById(R.id.fragmentController_1);
		}

		// get the SlidingMenu object from the SlidingActivity
		SlidingMenu sm = getSlidingMenu();

		// Shadow width and behind offset are read from dimension resources rather than fixed pixel
		// values.
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(1);
	}
}
