/*
 * Lets the user pick a city, then an area, then a sub-area from three linked spinners, and opens
 * the restaurant list for the chosen sub-area. setAdapters takes the AreaDetails and builds
 * name-to-id maps and child-to-parent id maps, which the selection listeners then share. Each city
 * choice rebuilds the area list, and each area choice rebuilds the sub-area list. Choosing an
 * actual sub-area asks RestaurantBySubAreaPresenter for outlets, and setRestroList takes that
 * result, saves the picked location to preferences and moves on. A toolbar icon works as both
 * login and logout, and its rotation shows which state the user is in.
 */
package com.selvivik.views.activity.weranew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.modal.pojo.areadetails.AreaDetails;
import com.selvivik.modal.pojo.areadetails.Cities;
import com.selvivik.modal.pojo.areadetails.Subareas;
import com.selvivik.modal.pojo.restrolistbysubarea.RestaurantList;
import com.selvivik.presenter.AreaActivityPresenter;
import com.selvivik.presenter.RestaurantBySubAreaPresenter;
import com.selvivik.utils.Constants;
import com.selvivik.utils.Dialogs;
import com.selvivik.utils.HintAdapter;
import com.selvivik.utils.PrefrencesStorege;
import com.selvivik.views.activity.BaseActivity;
import com.selvivik.views.fragment.DrawerFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SelectAreaActivity extends BaseActivity {
    private Toolbar appbar;
    private DrawerFragment fragment;
    private DrawerLayout mDrawerLayout;
    private Spinner city,area,sub_area;
    private TextView city_label,area_label,subarea_label;
    private RestaurantBySubAreaPresenter restaurantBySubAreaPresenter;
    private AreaActivityPresenter areaActivityPresenter;
   /**
    * city_map, area_map and sub_area_map map display names to ids. city_mapping maps an area id to
    * its city id, and area_mapping maps a sub-area id to its area id. When a name repeats, only
    * the last id put is kept.
    */
   private Map<String, String> city_map,area_map,sub_area_map,city_mapping,area_mapping;
   /**
    * area_array and sub_area_array are rebuilt on each city or area selection, while city_array
    * keeps the order the response gives.
    */
   private String area_array[],sub_area_array[],city_array[];
   private PrefrencesStorege prefrencesStorege;
   private ImageView login_bt;
   /**
    * Holds the position last given to the sub-area spinner, which is the hint's position, so
    * onResume can restore it.
    */
   private int last_index=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        areaActivityPresenter = new AreaActivityPresenter();
        restaurantBySubAreaPresenter = new RestaurantBySubAreaPresenter();
        prefrencesStorege = new PrefrencesStorege(this);
        areaActivityPresenter.callPresenter(this);
        init();
        // An empty client_token means the user is logged out, and the icon is turned 180 degrees
        // for that state; onResume sets it back to 0 once a token exists.
        if(prefrencesStorege.getStringData("client_token").equals(""))
        {
            login_bt.setRotation(180);
        }
    }

    private void init() {
        appbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(appbar);
        appbar.setTitleTextColor(ContextCompat.getColor(this,R.color.black));
        city_label=(TextView) findViewById(R.id.city_label);
        area_label=(TextView) findViewById(R.id.area_label);
        subarea_label=(TextView) findViewById(R.id.subrea_label);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        fragment = (DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.drawer_fragment);
        fragment.setUp(mDrawerLayout, appbar);
        login_bt=(ImageView) findViewById(R.id.login_bt);
        login_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged out, a user with no stored phone goes to LoginActivity and one with
                // a phone goes to SignInActivity. When logged in, clearing client_token and
                // is_login logs the user out locally.
                if(prefrencesStorege.getStringData("client_token").equals("")) {
                    if(prefrencesStorege.getStringData("phone").equals(""))
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    else
                        startActivity(new Intent(getApplicationContext(), SignInActivity.class));

                }
                else
                {
                    prefrencesStorege.saveStringData("client_token","");
                    prefrencesStorege.saveStringData("is_login","");
                    login_bt.setRotation(180);
                    Dialogs.showMessage(SelectAreaActivity.this,"You have successfully logged out");
                }
            }
        });

        city=(Spinner)findViewById(R.id.city_spinner);
        area=(Spinner)findViewById(R.id.area_spinner);
        sub_area=(Spinner)findViewById(R.id.sub_area_spinner);


    }

    public void setAdapters(AreaDetails data)
    {
        city_map=new HashMap<>();
        area_map=new HashMap<>();
        sub_area_map=new HashMap<>();
        city_mapping=new HashMap<>();
        area_mapping=new HashMap<>();
        int i=0;
        city_array=new String[data.getDetails().getCities().length];
        for(Cities city:data.getDetails().getCities())
        {
            city_map.put(city.getCity_name(),city.getCity_id());
            city_array[i]=city.getCity_name();
            i++;
        }

        Subareas subareas[]=data.getDetails().getSubareas();
        // Each sub-area row carries its area and city ids, so this one pass fills the area maps
        // and both parent links. An area with several sub-areas is simply put again with the same
        // values.
        for(Subareas sub_area:subareas)
        {
            area_map.put(sub_area.getArea_name(),sub_area.getArea_id());
            sub_area_map.put(sub_area.getSubarea_name(),sub_area.getSubarea_id());
            city_mapping.put(sub_area.getArea_id(),sub_area.getCity_id());
            area_mapping.put(sub_area.getSubarea_id(),sub_area.getArea_id());
        }


        ArrayAdapter<String> city_list = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item, city_array){
            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextColor(getResources().getColor(R.color.black));
                ((TextView) v).setSingleLine();
                ((TextView) v).setEllipsize(TextUtils.TruncateAt.END);
                return v;

            }



        };



        city.setAdapter(city_list);

        // Picking a city collects every area whose city id matches the selected city's id.
        // area_array starts one slot larger than the total number of areas, so the trimmed copy
        // can always hold a spare last entry.
        city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int i=0;
                area_array=new String[area_map.size()+1];

                for(Map.Entry<String,String> entry:city_mapping.entrySet()){

                    if(entry.getValue().equals(city_map.get(parent.getSelectedItem())))
                    {
                        // city_mapping holds only ids, so the area name is found by reverse lookup
                        // in area_map; getKeyFromValue returns null if no name maps to that id.
                        area_array[i]=(String)getKeyFromValue(area_map,entry.getKey().trim());

                        i++;
                    }
                }
                // Keeps the i matched names plus one slot. For example, two matching areas give a
                // length of 3, and the third slot takes the placeholder set below.
                area_array=Arrays.copyOf(area_array,i+1);
                // sorts last, later replaced by the hint entry
                area_array[area_array.length-1]="zzzzzz";
                setAreaAdapter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Scans the keys in order and returns the first one whose value equals the given value, or
     * null when none does. Because HashMap order is not fixed, which of several keys sharing a
     * value comes back is not fixed either.
     */
    public static Object getKeyFromValue(Map hm, Object value){
        for(Object o:hm.keySet()){
            if(hm.get(o).equals(value)) {
                return o;
            }
        }
        return null;
    }



    /**
     * Builds the sub-area spinner from sub_area_array, which has null slots after the matches.
     * Nulls and empty strings are dropped and the rest are trimmed and sorted, then the hint is
     * added at the end.
     */
    private void setSubAreaAdapter()
    {
        List<String> subAreaNames=new ArrayList<>();
        for(String s:sub_area_array)
        {
            if(s!=null&& !s.equals("")){
                subAreaNames.add(s.trim());
            }
        }


            Collections.sort(subAreaNames);

            // The array has one extra slot. Since it is big enough, toArray copies into it, which
            // leaves the last slot free for the hint.
            String[] sub = new String[subAreaNames.size()+1];
            sub = subAreaNames.toArray(sub);
            sub[sub.length-1]="Select Subarea";


            HintAdapter sub_area_list = new HintAdapter(this, android.R.layout.simple_spinner_dropdown_item, sub) {
                @NonNull
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    ((TextView) v).setTextColor(getResources().getColor(R.color.black));
                    ((TextView) v).setSingleLine();
                    ((TextView) v).setEllipsize(TextUtils.TruncateAt.END);
                    return v;

                }


            };

            this.sub_area.setAdapter(sub_area_list);
            // The selection goes to the adapter's count, and last_index keeps that value for
            // onResume.
            this.sub_area.setSelection(sub_area_list.getCount());
            last_index =sub_area_list.getCount();
            this.sub_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only a real sub-area starts the outlet lookup, sending its id from
                    // sub_area_map; picking the hint does nothing.
                    if(!parent.getSelectedItem().equals("Select Subarea")) {
                        restaurantBySubAreaPresenter.callPresenter(SelectAreaActivity.this, Constants.MERCHANT_ID_Major, sub_area_map.get(parent.getSelectedItem()));
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });



    }

    private void setAreaAdapter() {

        // The "zzzzzz" placeholder sorts to the end, so overwriting the last slot places the
        // "Select Area" hint after the sorted names.
        Arrays.sort(area_array);

        area_array[area_array.length-1]="Select Area";

        HintAdapter area_list = new HintAdapter(this,android.R.layout.simple_spinner_dropdown_item, area_array){
            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextColor(getResources().getColor(R.color.black));
                ((TextView) v).setSingleLine();
                ((TextView) v).setEllipsize(TextUtils.TruncateAt.END);
                return v;

            }


        };

        area.setAdapter(area_list);

        area.setSelection(area_list.getCount());

        // Picking an area collects the sub-areas whose parent area id matches it. When the hint is
        // picked, area_map has no entry for it, so nothing matches and the sub-area spinner is
        // hidden with an empty list.
        area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int j=0;
                // The array is sized to all sub-areas, so slots past the matches stay null;
                // setSubAreaAdapter filters them out.
                sub_area_array=new String[sub_area_map.size()];
                for(Map.Entry<String,String> entry:area_mapping.entrySet()){

                    if(entry.getValue().equals(area_map.get(parent.getSelectedItem())))
                    {
                        sub_area_array[j]=(String)getKeyFromValue(sub_area_map,entry.getKey());

                        j++;
                    }
                }
                if(!parent.getSelectedItem().equals("Select Area")) {
                    sub_area.setVisibility(View.VISIBLE);
                    subarea_label.setVisibility(View.INVISIBLE);
                }
                else
                {
                    sub_area.setVisibility(View.GONE);
                    subarea_label.setVisibility(View.INVISIBLE);
                }
                setSubAreaAdapter();

            }



            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Stores the current selections as address fields in preferences. State and country are fixed
     * and postal is empty, so address reads like "Sub,Area,City,Maharashtra,,India", with the
     * blank postal between the two commas.
     */
    private void setLocation()
    {
        PrefrencesStorege prefrencesStorege = new PrefrencesStorege(this);
        prefrencesStorege.saveStringData("street", sub_area.getSelectedItem().toString()+","+area.getSelectedItem().toString());
        prefrencesStorege.saveStringData("area", area.getSelectedItem().toString());
        prefrencesStorege.saveStringData("city", city.getSelectedItem().toString());
        prefrencesStorege.saveStringData("state", "Maharashtra");
        prefrencesStorege.saveStringData("postal", "");
        prefrencesStorege.saveStringData("country", "India");
        prefrencesStorege.saveStringData("address", sub_area.getSelectedItem().toString()+","+area.getSelectedItem().toString()+","+city.getSelectedItem().toString()+","+"Maharashtra"+","+","+"India");



    }

    /**
     * Receives the outlet result for the chosen sub-area. The location is saved first, then the
     * code either shows a message or opens RestroInfoActivity on the first entry (position 0).
     */
    public void setRestroList(RestaurantList data)
    {
        setLocation();
        if (data.getMsg().equals("No Outlets Found")) {
            Dialogs.showMessage(this, "No Outlets Found");
        } else {

            startActivity(new Intent(getApplicationContext(), RestroInfoActivity.class).putExtra("data", data).putExtra("position", 0));
        }
    }




    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context with CalligraphyContextWrapper lets the Calligraphy library apply
        // its fonts to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Putting the sub-area spinner back on the hint when the user returns means that choosing
        // the same sub-area again counts as a change. Its listener then fires and the lookup runs
        // again. This step is skipped until a sub-area list exists.
        if(sub_area!=null && sub_area_array!=null) {
            sub_area.setSelection(last_index);
        }
         // Refreshes the icon, since the user may have logged in or out on another screen.
         if(prefrencesStorege.getStringData("client_token").equals("") && login_bt!=null )
         {
             login_bt.setRotation(180);
         }
         else if(login_bt!=null)
             login_bt.setRotation(0);
        }
}
