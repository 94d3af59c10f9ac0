/*
 * Shows a fixed five-row list under the title "Contact Us", and each row opens another screen.
 * onCreate adds the list layout into the base layout, registers the click listener and fills
 * GetResponceArray with five label pairs. It then sets RecipesAdapter, which copies the first
 * element of each pair into nameList when it is constructed.
 */
package com.dradeRo.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

/**
 * Fixed five-item contact menu. The row position selects the target activity, so the entry order
 * below must match the branches in onItemClick.
 */
public class ContactListActivity extends BaseActivity
{
	
	String name = "", recipe = "", picture = "";
	LinearLayout recipesllContent, recipeslldesign;
	ListView recipes_list;
	String[] nameList=null;
	String GetResponceForParse;
	/**
	 * Each entry is a pair of strings, and only index 0 is shown as the row label. It must be
	 * filled before the adapter is built, because the adapter copies it then.
	 */
	ArrayList<String[]> GetResponceArray;
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		recipesllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		recipeslldesign = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_list_layout, null);
		recipesllContent.addView(recipeslldesign);
		
		((TextView)recipesllContent.findViewById(R.id.bari_list_txtTitle)).setText("Contact Us");
		
		GetResponceArray = new ArrayList<String[]>();
		
			recipes_list = (ListView) recipesllContent.findViewById(R.id.bari_list_listView);
			
			// Positions beyond 4 do nothing. Positions 0 to 3 also log an analytics event after
			// starting their screen, while position 4 only starts its screen.
			recipes_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
				{
					// Positions 0 to 4 open the coordinator, dietitian, physiologist,
					// psychologist and counselor screens.
					if(arg2 == 0){
						Intent i = new Intent(ContactListActivity.this, ContactDoctorActivity.class);
						startActivity(i);
						FlurryAgent.logEvent("Contact Doctor Information");
						}
					else if(arg2 == 1)
					{
						Intent i = new Intent(ContactListActivity.this, DietitianListActivity.class);
						startActivity(i);
						FlurryAgent.logEvent("Dietitian Information");
					}
						else if(arg2 == 2)
						{
							Intent i = new Intent(ContactListActivity.this, PsychoLogistListActivity.class);
							startActivity(i);
							FlurryAgent.logEvent("physiologist Information");
						}
						else if(arg2 == 3){
							Intent i = new Intent(ContactListActivity.this, AskPsychologistActivity.class);
							startActivity(i);
							FlurryAgent.logEvent("Ask Psychologist Information");
		}
						else if(arg2 == 4)
							startActivity(new Intent(ContactListActivity.this, SocialWorkerListActivity.class));
				}
			});
			
			// adding default data
			String dummyString[] = new String[]{"Contact Our Bariatric Coordinator","asd"};
			// The explicit indices 0 to 4 act like plain appends because the list starts empty, so
			// the row order here sets the positions tested in onItemClick.
			GetResponceArray.add(0, dummyString);
			
			String dummyString1[] = new String[]{"Ask Our Dietitian","asd"};
			GetResponceArray.add(1, dummyString1);
			
			String dummyString2[] = new String[]{"Ask Our Exercise Physiologist","asd"};
			GetResponceArray.add(2, dummyString2);
			
			String dummyString3[] = new String[]{"Ask the Psychologist","asd"};
			GetResponceArray.add(3, dummyString3);
			GetResponceArray.add(4, new String[]{"Ask Our Counselor","asd"});
			
			// The adapter is built after all five entries exist; entries added to GetResponceArray
			// later would not reach nameList.
			recipes_list.setAdapter(new RecipesAdapter(this));
		
	}
	
	
	/**
	 * Supplies one row view per position, with its text taken from nameList. getItem returns the
	 * position itself rather than a data object.
	 */
	public class RecipesAdapter extends BaseAdapter
	{
		Context ctx;
		public RecipesAdapter(Context context)
		{
			super();
			ctx = context;
			// nameList is the outer activity's field, rebuilt whenever an adapter is constructed.
			nameList = new String[GetResponceArray.size()];
			for(int i=0; i < GetResponceArray.size(); i++){
				nameList[i] = GetResponceArray.get(i)[0];
			}
		}
		@Override
		public int getCount()
		{
			// The count comes from GetResponceArray and the text from nameList. The two agree only
			// while the list is unchanged after the adapter is built.
			return GetResponceArray.size();
		}
		@Override
		public Object getItem(int position)
		{
			return position;
		}
		@Override
		public long getItemId(int position)
		{
			return position;
		}


		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A new row is inflated on every call and convertView is not used, so each visible row
			// is a fresh view.
			View rowView = inflater.inflate(R.layout.row_recipeslist, parent, false);
			
			TextView row_text_recipes = (TextView)rowView.findViewById(R.id.row_text_recipes);
				row_text_recipes.setText(nameList[position]);	
		
		return rowView;
		}
	}
	
}
