package com.jalvorio.solution.activity.modules;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.bariapp.database.DatabaseHandler;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;
import com.dradeRo.main.R;
import com.dradeRo.util.AppUtility;

import java.util.ArrayList;

/**
 * Search of the food catalogue by name, or by the UPC a barcode scanner reads. A food opens the
 * add module; Create Food opens the first create module.
 */
public class FoodSearchModule extends Fragment {

	private DatabaseHandler mDataHandler;
	private ListView listViewFoods;
	private ArrayList<String[]> mFoods;
	/** A food found by a scan while this module was not resumed; it is opened on resume. */
	private boolean scannedFoodPending;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.module_food_search, container, false);
		mDataHandler = DatabaseHandler.getDataBaseHandler(getActivity());
		listViewFoods = (ListView) view.findViewById(R.id.food_search_list);
		listViewFoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				openFood(mFoods.get(position)[0]);
			}
		});
		view.findViewById(R.id.food_search_scan).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The result comes back to NutritionTrackerHome, which passes it to invokeUPCScan.
				try {
					getActivity().startActivityForResult(
							new Intent("com.google.zxing.client.android.SCAN"), 0);
				} catch (ActivityNotFoundException e) {
					AppUtility.showDoalogPopUp(getActivity(), "No barcode scanner is installed.");
				}
			}
		});
		view.findViewById(R.id.food_search_create).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((SlideMenuDelegate) getActivity()).moveToFragment(
						NutritionTrackerHome.MY_CREATE_FOOD_MODULE, false);
			}
		});
		((EditText) view.findViewById(R.id.food_search_text))
				.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						showFoods(s.toString());
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					public void afterTextChanged(Editable s) {
					}
				});
		showFoods("");
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (scannedFoodPending) {
			scannedFoodPending = false;
			openFood(NT_Constants.S_SELECTED_FOOD_ID);
		}
	}

	/** Opens the food of the scanned UPC, or says that no food in the catalogue has it. */
	public void invokeUPCScan(String upc) {
		String[] food = DatabaseHandler.getDataBaseHandler(getActivity()).getFoodByUPC(upc);
		if (food == null) {
			AppUtility.showDoalogPopUp(getActivity(), "No food in the catalogue has the UPC " + upc + ".");
		} else if (isResumed()) {
			openFood(food[0]);
		} else {
			// Fragments can't be switched before the host resumes from the scanner.
			NT_Constants.S_SELECTED_FOOD_ID = food[0];
			scannedFoodPending = true;
		}
	}

	private void showFoods(String name) {
		mFoods = mDataHandler.searchFoods(name);
		ArrayList<String> rows = new ArrayList<String>();
		for (String[] food : mFoods) {
			rows.add(food[1] + " (" + food[2] + "): " + food[3] + " calories");
		}
		listViewFoods.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, rows));
	}

	private void openFood(String foodId) {
		NT_Constants.S_SELECTED_FOOD_ID = foodId;
		((SlideMenuDelegate) getActivity()).moveToFragment(NutritionTrackerHome.ADD_FOOD_DETAIL_MODULE,
				false);
	}
}
