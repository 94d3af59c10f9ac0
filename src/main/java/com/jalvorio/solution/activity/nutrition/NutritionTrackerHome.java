/*
 * Hosts the nutrition tracker's screens as fragments in one container and switches among them by
 * name. onCreate wires the header buttons, then shows the module named by the launching intent's
 * B_Key_Value extra, or the food diary if the intent has no extras. moveToFragment lazily creates
 * each module, replaces the container with it on the fragment back stack, and pushes it on
 * backStack_FragList, a mirror stack that a back-stack listener trims as Back pops entries;
 * getCurrentFragment reads that mirror. A static field exposes the live instance, and a scan
 * result arriving in onActivityResult is handed to the food search module.
 */
package com.jalvorio.solution.activity.nutrition;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bariapp.database.DatabaseHandler;
import com.jalvorio.solution.activity.modules.AddFoodDetailModule;
import com.jalvorio.solution.activity.modules.ExerciseDetailFragment;
import com.jalvorio.solution.activity.modules.ExerciseFragment;
import com.jalvorio.solution.activity.modules.FoodDiaryModule;
import com.jalvorio.solution.activity.modules.FoodEditModule;
import com.jalvorio.solution.activity.modules.FoodSearchModule;
import com.jalvorio.solution.activity.modules.GraphModule;
import com.jalvorio.solution.activity.modules.MyCreateFoodModule;
import com.jalvorio.solution.activity.modules.MyCreateFoodModule2;
import com.jalvorio.solution.activity.modules.NT_Constants;
import com.jalvorio.solution.activity.modules.NutritionGoalModule;
import com.jalvorio.solution.activity.modules.StrengthDetailFrament;
import com.jalvorio.solution.activity.modules.StrengthFrament;
import com.jalvorio.solution.activity.modules.SummaryModule;
import com.jalvorio.solution.activity.modules.TrendsModule;
import com.jalvorio.solution.activity.modules.WaterModule;
import com.jalvorio.solution.activity.slidemenu.BaseActivity;
import com.dradeRo.main.DashboardActivity;
import com.dradeRo.main.R;
import com.dradeRo.main.SettingActivity;

import java.io.IOException;
import java.util.List;
import java.util.Stack;

public class NutritionTrackerHome extends BaseActivity {
	/**
	 * Names accepted by moveToFragment and also stored as back-stack entry names; matching ignores
	 * case, so the mixed capitalisation below has no effect. SHARE_MODULE matches no branch there.
	 */
	public static final String SUMMARY_MODULE = "Summary_Module";
	public static final String FOOD_DIARY_MODULE = "Food_Diary_Module";
	public static final String GOAL_MODULE = "Goal_Module";
	public static final String WATER_MODULE = "Water_Module";
	public static final String SHARE_MODULE = "Share_Module";
	public static final String ADD_FOOD_DETAIL_MODULE = "Add_Food_Detail_Module";
	public static final String FOOD_SEARCH_MODULE = "Food_Search_Module";
	public static final String FOOD_EDIT_MODULE = "FOOD_EDIT_MODULE";
	public static final String TRENDS_MODULE = "TRENDS_MODULE";
	public static final String GRAPH_MODULE = "Graph_MODULE";
	public static final String MY_CREATE_FOOD_MODULE = "MY_CREATE_FOOD_MODULE";
	public static final String MY_CREATE_FOOD_MODULE_2 = "MY_CREATE_FOOD_MODULE_2";
	public static final String EXERCISE_MODULE = "EXERCISE_MODULE";
	public static final String EXERCISE_DETAIL_MODULE = "EXERCISE_DETAIL_MODULE";
	public static final String STRENGTH_MODULE = "STRENGTH_MODULE";
	public static final String STRENGTH_DETAIL_MODULE = "STRENGTH_DETAIL_MODULE";

	/**
	 * Set to the newest instance at the end of onCreate and cleared in onDestroy only if it still
	 * points to the instance being destroyed, so an older activity finishing does not wipe a newer
	 * one's reference.
	 */
	public static NutritionTrackerHome nutritionTrackerHome=null;
	private ImageView imgViewSetting, imgViewHome;
	/**
	 * Intent extra key whose String value names the module to open first.
	 */
	public static String B_Key_Value="B_Key_Value";
	private ImageView imgViewCall;
	private ImageView imgViewBack;

	private FragmentManager mFragmentManager;
	private SummaryModule mSummaryModule;
	private FoodDiaryModule mFoodDiaryModule;
	private NutritionGoalModule mNutritionGoalModule;
	private WaterModule mWaterModule;
	private AddFoodDetailModule mAddFoodDetailModule;
	private FoodSearchModule mFoodSearchModule;
	private FoodEditModule mFoodEditModule;
	private TrendsModule mTrendsModule;
	private MyCreateFoodModule mMyCreateFoodModule;
	private MyCreateFoodModule2 mMyCreateFoodModule2;
	private GraphModule mGraphModule;
	private ExerciseFragment mExerciseFragment;
	private ExerciseDetailFragment mExerciseDetailFragment;
	private StrengthFrament mStrengthFragment;
	private StrengthDetailFrament mStrengthDetailFragment;

	/**
	 * Parallel record of the modules shown, pushed in moveToFragment and trimmed to the fragment
	 * manager's back-stack count by its listener.
	 */
	private Stack<Fragment> backStack_FragList; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nut_home);
		initializeGUI();
		nutritionTrackerHome=this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(nutritionTrackerHome==this)
			nutritionTrackerHome=null;
	}

	/**
	 * Must run after setContentView, because the header image views are looked up in that layout;
	 * the fragment manager and mirror stack are created before the first moveToFragment uses them.
	 */
	private void initializeGUI() {
		// Resets the shared counter in NT_Constants to 0 each time this activity builds its UI.
		NT_Constants.S_F_F_currentDateCounter=0;
		imgViewSetting = (ImageView)findViewById(R.id.base_layout_my_setting_imageview);
		imgViewHome = (ImageView)findViewById(R.id.base_layout_my_Home_imageview);
		imgViewBack = (ImageView)findViewById(R.id.base_layout_back_imageview);
		imgViewCall= (ImageView)findViewById(R.id.base_layout_callTop);
		mFragmentManager = getSupportFragmentManager();
		backStack_FragList = new Stack<Fragment>();

		// Opens SettingActivity unless it is already the top activity of a running task, which
		// avoids stacking a second copy; writeToSD then runs on every click either way, and an
		// IOException from it is only printed.
		imgViewSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!isSettingActivityOnTop(NutritionTrackerHome.this)){
					Intent mIntent = new Intent(NutritionTrackerHome.this, SettingActivity.class);
					startActivity(mIntent);
				}
				DatabaseHandler mDataHandler = new DatabaseHandler(NutritionTrackerHome.this);
				try {
					mDataHandler.writeToSD();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		// CLEAR_TOP returns to an existing DashboardActivity instead of adding another above it,
		// and finishing here removes this screen too.
		imgViewHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(NutritionTrackerHome.this, DashboardActivity.class);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mIntent);
				NutritionTrackerHome.this.finish();
			}
		});
		imgViewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		// With extras present, B_Key_Value names the first module (for example "Water_Module"
		// opens WaterModule); without extras the food diary opens. doToggle is false, so the
		// startup screen does not call toggle().
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			String moveFragment=bundle.getString(B_Key_Value);
			moveToFragment(moveFragment,false);
		} else {
			moveToFragment(FOOD_DIARY_MODULE,false);
		}
	}
	
	/**
	 * The name must equal one of the module constants, ignoring case; a name with no module here
	 * (such as SHARE_MODULE) changes nothing. Each module is created once on first use and the
	 * same instance is reused later, so its fields persist between visits.
	 */
	@Override
	public void moveToFragment(String selectedFragmentName,boolean doToggle) {
		// The transaction is begun before the name is matched; for an unknown name it is simply
		// never committed.
		FragmentTransaction fragTransaction = mFragmentManager.beginTransaction();
		Fragment currentFragment = null;	
		if(selectedFragmentName.equalsIgnoreCase(SUMMARY_MODULE)){
			if(mSummaryModule==null)
				mSummaryModule = new SummaryModule();
			currentFragment = mSummaryModule;
		} else if(selectedFragmentName.equalsIgnoreCase(FOOD_DIARY_MODULE)){
			if(mFoodDiaryModule==null)
				mFoodDiaryModule = new FoodDiaryModule();
			currentFragment = mFoodDiaryModule;
		} else if(selectedFragmentName.equalsIgnoreCase(GOAL_MODULE)){
			if(mNutritionGoalModule==null)
				mNutritionGoalModule = new NutritionGoalModule();
			currentFragment = mNutritionGoalModule;
		} else if(selectedFragmentName.equalsIgnoreCase(WATER_MODULE)){
			if(mWaterModule==null)
				mWaterModule = new WaterModule();
			currentFragment = mWaterModule;
		} else if(selectedFragmentName.equalsIgnoreCase(FOOD_SEARCH_MODULE)){
			if(mFoodSearchModule==null)
				mFoodSearchModule = new FoodSearchModule();
			currentFragment = mFoodSearchModule;
		} else if(selectedFragmentName.equalsIgnoreCase(ADD_FOOD_DETAIL_MODULE)){
			if(mAddFoodDetailModule==null)
				mAddFoodDetailModule = new AddFoodDetailModule();
			currentFragment = mAddFoodDetailModule;
		} else if(selectedFragmentName.equalsIgnoreCase(FOOD_EDIT_MODULE)){
			if(mFoodEditModule==null)
				mFoodEditModule = new FoodEditModule();
			currentFragment = mFoodEditModule;
		} else if(selectedFragmentName.equalsIgnoreCase(TRENDS_MODULE)){
			if(mTrendsModule==null)
				mTrendsModule = new TrendsModule();
			currentFragment = mTrendsModule;
		} else if(selectedFragmentName.equalsIgnoreCase(GRAPH_MODULE)){
			if(mGraphModule == null)
				mGraphModule = new GraphModule();
			currentFragment = mGraphModule;
		} else if(selectedFragmentName.equalsIgnoreCase(MY_CREATE_FOOD_MODULE)){
			if(mMyCreateFoodModule == null)
				mMyCreateFoodModule = new MyCreateFoodModule();
			currentFragment = mMyCreateFoodModule;
		} else if(selectedFragmentName.equalsIgnoreCase(MY_CREATE_FOOD_MODULE_2)){
			if(mMyCreateFoodModule2 == null)
				mMyCreateFoodModule2 = new MyCreateFoodModule2();
			currentFragment = mMyCreateFoodModule2;
		}else if(selectedFragmentName.equalsIgnoreCase(EXERCISE_MODULE)){
			if(mExerciseFragment == null)
				mExerciseFragment = new ExerciseFragment();
			currentFragment = mExerciseFragment;
		} else if(selectedFragmentName.equalsIgnoreCase(EXERCISE_DETAIL_MODULE)){
			if(mExerciseDetailFragment == null)
				mExerciseDetailFragment = new ExerciseDetailFragment();
			currentFragment = mExerciseDetailFragment;
		} else if(selectedFragmentName.equalsIgnoreCase(STRENGTH_MODULE)){
			if(mStrengthFragment == null)
				mStrengthFragment = new StrengthFrament();
			currentFragment = mStrengthFragment;
		} else if(selectedFragmentName.equalsIgnoreCase(STRENGTH_DETAIL_MODULE)){
			if(mStrengthDetailFragment == null)
				mStrengthDetailFragment = new StrengthDetailFrament();
			currentFragment = mStrengthDetailFragment;
		}
		if(currentFragment == null)
			return;
		// replace removes the previous module from the container while the back-stack entry keeps
		// it, so Back re-shows it; the entry is named after the selected module.
		fragTransaction.replace(R.id.fragmentController,currentFragment).addToBackStack(selectedFragmentName);
		fragTransaction.commit();
		// A new listener is added on every call, so several may run per change; the trimming loop
		// gives the same result however many run. Example: diary then search gives count 2 and
		// mirror size 2; Back makes count 1 and the loop pops search, leaving the diary on top.
		mFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				try{
					int backStackEntryCount = mFragmentManager.getBackStackEntryCount();
					Log.d("backStackEntryCount",backStackEntryCount+"");
					// Back popped a module: drop it from the mirror stack as well.
					while(backStack_FragList.size() > backStackEntryCount)
						backStack_FragList.pop();
					// Leave the activity once the last fragment has been popped
					if(backStackEntryCount == 0){
						NutritionTrackerHome.this.onBackPressed();
					}
				}catch (Exception e) {
					// Exceptions in the listener are logged and not rethrown, so they do not
					// propagate out of back navigation.
					Log.e("Eror in addOnBackStackChangedListener ", e.toString());
				}
			}
		});
		// Mirrors every shown module in backStack_FragList, which getCurrentFragment reads; the
		// listener above pops it again when Back leaves a module.
		addToStack(currentFragment);
		if(doToggle)
			toggle();
	}

	private void addToStack(Fragment currentFragment) {
		backStack_FragList.push(currentFragment);
	}

	/**
	 * Returns FOOD_EDIT_MODULE when the mirror stack's top is the edit module and "" for any other
	 * module. lastElement throws NoSuchElementException on an empty stack, so call this only while
	 * at least one module remains shown.
	 */
	public String getCurrentFragment(){
		Fragment topFragment = backStack_FragList.lastElement();
		if(topFragment instanceof FoodEditModule)
			return FOOD_EDIT_MODULE;
		return "";
	}
	/**
	 * Scans every running task, up to Integer.MAX_VALUE of them, and returns true if any task's
	 * top activity component string equals SettingActivity's, ignoring case. The loop does not
	 * stop at the first match, which leaves the result unchanged.
	 */
	public boolean isSettingActivityOnTop(Context context) {

		boolean isOnTop = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);

		for (int i = 0; i < tasks.size(); i++) {
			if(tasks.get(i).topActivity.toString().equalsIgnoreCase("ComponentInfo{com.dradeRo.main/com.dradeRo.main.SettingActivity}")){
				isOnTop  = true;
			}
		}
		return isOnTop;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Any request code is accepted; the "SCAN_RESULT" string extra goes to invokeUPCScan only
	    // if the food search module has already been created, otherwise the result is dropped.
	    if (resultCode == Activity.RESULT_OK && mFoodSearchModule!=null) {
	        String result = data.getStringExtra("SCAN_RESULT");
	        mFoodSearchModule.invokeUPCScan(result);
	    }
	}


}
