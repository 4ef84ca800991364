/*
 * Runs the main hospital-finder screen. Once write-storage permission is held, a DataSource is
 * created and the district list is loaded. Picking a district, or pressing the nearby/search
 * button, queries the database, keeps only hospitals with positive coordinates, sorts them by
 * distance from SplashScreen.myLocation and shows them in the list. Tapping a row opens
 * HospitalDetailViewController for that hospital. hospitalList is shared state: it backs the
 * adapter, and click positions index into it. Each query opens dataSource and closes it again
 * around the read.
 */
package com.VALLETIA.hospitalinformation.ViewController;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.VALLETIA.hospitalinformation.Adaptars.HospitalListAdapter;
import com.VALLETIA.hospitalinformation.CustomLibraries.GeoLocation;
import com.VALLETIA.hospitalinformation.CustomLibraries.MyPermission;
import com.VALLETIA.hospitalinformation.CustomLibraries.Network;
import com.VALLETIA.hospitalinformation.CustomLibraries.UIHelper;
import com.VALLETIA.hospitalinformation.Database.DataSource;
import com.VALLETIA.hospitalinformation.Model.Hospital;
import com.VALLETIA.hospitalinformation.R;
import com.VALLETIA.hospitalinformation.Utils.ApplicationState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class MainViewController extends Activity implements TextWatcher {

    private final Calendar c = Calendar.getInstance();
    private TextView districTxt;
    private TextView distric;
    private TextView title;
    private Button filterBtn;
    private EditText searchText;
    private ListView listView;
    /**
     * Replaced by a new adapter after every query instead of being updated in place.
     */
    private BaseAdapter adapter;
    /**
     * Must be the same list the current adapter was built from, since onItemClick looks rows up by
     * position in it.
     */
    private ArrayList<Hospital> hospitalList;
    private ArrayList<Hospital> districtList;
    private DataSource dataSource;
    /**
     * Maps each district name to its record, so a name picked in the dialog can be turned back
     * into a Hospital for loadHospital.
     */
    private HashMap<String, Hospital> districtsMap;
    private HashMap<String, Hospital> hospitalsMap;
    private AlertDialog.Builder singlechoicedialog;
    private boolean loadeList = true;
    /**
     * Set by showLoading. hideLoading reads it, so showLoading must have run first.
     */
    private ProgressDialog pDialogTh = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_screen);
        // fetchUI must come first: myInit attaches the text watcher to searchText, and applyFonts
        // styles the bound views.
        fetchUI();
        myInit();
        applyFonts();
        checkGPSLocation();
        // Nothing can be queried until this path creates dataSource, either at once or after the
        // permission callback.
        checkPermissions();
        UIHelper.getInstance().hideSoftKeyBoard(searchText, getApplicationContext());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen opens only when a connection is reported. Otherwise an alert
                // appears and nothing starts.
                if (Network.getInstance().isInternetConnected(MainViewController.this)) {
                    Intent i = new Intent(MainViewController.this, HospitalDetailViewController.class);
                    // Uses the key "hospital", which HospitalDetailViewController reads back with
                    // getSerializable.
                    i.putExtra("hospital", hospitalList.get(position));
                    startActivity(i);
                } else {
                    dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.no_internet_connection), MainViewController.this, true);
                }

            }
        });
    }

    private void checkGPSLocation() {
        // dialogBoxInUIthread never uses the context argument and always builds the dialog on this
        // activity, so the application context passed here is harmless.
        if (SplashScreen.myLocation == null)
            dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.gps_location_msg), getApplicationContext(), false);

    }

    private void loadDistricts() {

        // open and close bracket every read in this class; a query made while the source is closed
        // is not attempted.
        dataSource.open();
        districtList = dataSource.getDistricts();
        districtsMap = arraytoHashMapForDistrict(districtList);
        dataSource.close();


    }

    @TargetApi(23)
    private void checkPermissions() {

        // From API 23 on, write-storage access needs a runtime grant. On older versions it is
        // granted at install, so loading starts directly.
        if (MyPermission.getInstance().isMarshMallow()) {
            if (!MyPermission.getInstance().canWriteExternalStorage(this)) {
                // Request code 5 must match the case handled in onRequestPermissionsResult.
                requestPermissions(MyPermission.WRITE_EXTERNAL_STORAGE_PERMS, 5);
            } else {

                doWriteExternalStorageThing();
            }
        } else {

            doWriteExternalStorageThing();
        }


    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 5:
                // Checks the permission again rather than reading grantResults. If the user denied
                // it, dataSource stays null and no districts load.
                if (MyPermission.getInstance().canWriteExternalStorage(this)) {
                    doWriteExternalStorageThing();
                }
                break;
        }

    }

    private void doWriteExternalStorageThing() {


        // The only place dataSource is created, so each later use depends on permission having
        // been granted.
        dataSource = new DataSource(this);
        loadDistricts();

    }

    public void showDistrict(View v) {
        // A location is required because loadHospital sorts by distance from
        // SplashScreen.myLocation.
        if (SplashScreen.myLocation != null)
            popUpforList(distric, listToArrayDistrict(districtList), getResources().getString(R.string.district));
        else
            dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.gps_location_msg), getApplicationContext(), false);
    }


    /**
     * Loads the hospitals of the chosen district, then filters and sorts them by distance before
     * they reach the list.
     */
    private void loadHospital(Hospital obj) {
        dataSource.open();
        hospitalList = dataSource.getRecByDistrict(obj.getDistrict());
        dataSource.close();
        hospitalList = getHospitalsByDistance(hospitalList);
        adapter = new HospitalListAdapter(MainViewController.this, R.layout.reclist, hospitalList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        arraytoHashMapForhospital(hospitalList);
    }

    /**
     * Keeps only hospitals whose latitude and longitude strings are non-empty and parse to values
     * above zero. For example, "-33.9" or "0" drops the hospital. Each kept hospital gets its
     * distance from SplashScreen.myLocation. Non-numeric text makes Double.valueOf throw
     * NumberFormatException, and a null coordinate throws NullPointerException.
     */
    private ArrayList<Hospital> getHospitalsByDistance(ArrayList<Hospital> hospitalList) {
        ArrayList<Hospital> finalList = new ArrayList<Hospital>();
        for (Hospital obj : hospitalList) {
            if (obj.getLatitude().length() > 0 && obj.getLongitude().length() > 0) {
                if (Double.valueOf(obj.getLatitude()) > 0 && Double.valueOf(obj.getLongitude()) > 0) {
                    Location hospitalLocation = new Location("MyLocation");
                    hospitalLocation.setLatitude(Double.valueOf(obj.getLatitude()));
                    hospitalLocation.setLongitude(Double.valueOf(obj.getLongitude()));
                    obj.setDistance(GeoLocation.getInstance().getDistanceBetweenTwoLocation(SplashScreen.myLocation, hospitalLocation));
                    finalList.add(obj);
                    // Sorting runs again after each addition; either way, the returned list ends
                    // in ascending order of distance.
                    Collections.sort(finalList, new Comparator<Hospital>() {
                        @Override
                        public int compare(Hospital o1, Hospital o2) {
                            // Ascending order, nearest first: distances 5.2 and 1.3 come out as
                            // 1.3, 5.2.
                            return Double.compare(o1.distance, o2.distance);
                        }
                    });
                }
            }
        }

        return finalList;
    }


    private void popUpforList(final TextView itemPicker, final String[] list, String title) {
        singlechoicedialog = new AlertDialog.Builder(this);
        singlechoicedialog.setTitle(title);
        // -1 means no item starts out selected.
        singlechoicedialog.setSingleChoiceItems(list, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedIndex) {
                itemPicker.setText(list[selectedIndex]);
                // Names come from districtList, the same list that built districtsMap, so the
                // lookup finds an entry.
                loadHospital(districtsMap.get(list[selectedIndex]));
                // The dialog is closed only after the hospital list has been reloaded.
                dialog.cancel();

            }
        });
        singlechoicedialog.create().show();
    }

    public void gotoNearBy(View v) {
        // Without write-storage permission dataSource was never created, and nothing is loaded.
        if (dataSource == null) return;
        if (SplashScreen.myLocation != null) {
            dataSource.open();
            // With text in the search box the query searches by text; otherwise it looks for
            // hospitals near the current position. PointF holds latitude as x and longitude as y,
            // narrowed to float.
            if (searchText.getText().length() > 0)
                hospitalList = dataSource.getForSearch(searchText.getText().toString());
            else hospitalList = dataSource.getNearBy(new PointF((float) SplashScreen.myLocation.getLatitude(), (float) SplashScreen.myLocation.getLongitude()));
            dataSource.close();
            // Search results also go through the distance filter here, so matches without positive
            // coordinates are dropped.
            myNotifyDataSetchanged();
            UIHelper.getInstance().hideSoftKeyBoard(searchText, getApplicationContext());
        } else
            dialogBoxInUIthread(getResources().getString(R.string.alert), getResources().getString(R.string.gps_location_msg), getApplicationContext(), false);
    }

    private void myNotifyDataSetchanged() {
        hospitalList = getHospitalsByDistance(hospitalList);
        adapter = new HospitalListAdapter(MainViewController.this, R.layout.reclist, hospitalList);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Position i of the array holds the name from districtList position i. An empty districtList
     * gives a dialog with no choices.
     */
    private String[] listToArrayDistrict(ArrayList<Hospital> districts) {
        String list[] = new String[districts.size()];
        for (int i = 0; i < districts.size(); i++)
            list[i] = districts.get(i).getDistrict();
        return list;
    }


    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The label matches the branch gotoNearBy will take: search when there is text, nearby
        // when the box is empty.
        if (searchText.getText().length() > 0) {
            filterBtn.setText(getResources().getString(R.string.search));
        } else {
            filterBtn.setText(getResources().getString(R.string.near_by));
        }

    }

    private void fetchUI() {
        //TextView Ui initiated
        districTxt = findViewById(R.id.districTxt);
        distric = findViewById(R.id.distric);
        title = findViewById(R.id.title);
        //ListView
        listView = findViewById(R.id.listView);
        //Button
        filterBtn = findViewById(R.id.filterBtn);
        //EditText
        searchText = findViewById(R.id.searchText);
    }

    private void myInit() {
        hospitalList = new ArrayList<Hospital>();
        // Stays empty until write-storage permission is held and loadDistricts runs.
        districtList = new ArrayList<Hospital>();
        // Registers this activity as the watcher, so onTextChanged updates the button label as the
        // user types.
        searchText.addTextChangedListener(this);
    }

    /*****************************************************
     * Assigning fonts to UI Widgets
     ***************************************************************/
    private void applyFonts() {
        // Relies on ApplicationState's typefaces and SplashScreen's font sizes being set before
        // this screen opens.
        title.setTypeface(ApplicationState.Fonts.helvetica_bold);
        title.setTextSize(SplashScreen.maxFontSizeBody);
        distric.setTypeface(ApplicationState.Fonts.helvetica_regular);
        districTxt.setTypeface(ApplicationState.Fonts.helvetica_regular);
        districTxt.setTextColor(getResources().getColor(R.color.gray));
        distric.setTextColor(getResources().getColor(R.color.blackOrignal));
        filterBtn.setTypeface(ApplicationState.Fonts.helvetica_regular);
        filterBtn.setTextColor(getResources().getColor(R.color.white));
        filterBtn.setTextSize(SplashScreen.mediumFontSizeBody);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v("Hospital Information", "onResume Called ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v("Hospital Information", "onDestroy Called ");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.v("Hospital Information", "onBackPressed ");
        finish();
        // Called right after finish, so the exit uses these slide animations instead of the
        // default.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    public void showLoading() {
        runOnUiThread(new Runnable() {
            public void run() {
                pDialogTh = ProgressDialog.show(MainViewController.this, "", "Loading...", true, true);
                // Makes the dialog non-cancelable, overriding the true passed to show on the line
                // above.
                pDialogTh.setCancelable(false);
                if (!pDialogTh.isShowing())
                    pDialogTh.show();
            }
        });
    }

    public void hideLoading() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Throws NullPointerException if showLoading has not run, because pDialogTh is
                // still null then.
                if (pDialogTh.isShowing())
                    pDialogTh.cancel();
            }
        });
    }

    //*************Utility Methods

    private HashMap<String, Hospital> arraytoHashMapForhospital(ArrayList<Hospital> list) {
        // A later hospital with the same name overwrites an earlier one.
        HashMap<String, Hospital> hospitalsMap = new HashMap<String, Hospital>();
        for (Hospital obj : list) {
            hospitalsMap.put(obj.getHealth_facility_name(), obj);
        }
        return hospitalsMap;
    }

    private HashMap<String, Hospital> arraytoHashMapForDistrict(ArrayList<Hospital> list) {
        HashMap<String, Hospital> districtsMap = new HashMap<String, Hospital>();
        for (Hospital obj : list) {
            // One entry per district name; if getDistricts returns a name twice, the last record
            // wins.
            districtsMap.put(obj.getDistrict(), obj);
        }
        return districtsMap;
    }

    /**
     * Posts onto the UI thread, so callers may be on any thread. The title and message are shown
     * with an OK button that only dismisses the dialog; the context and completed flag are not
     * read.
     */
    private void dialogBoxInUIthread(final String title, final String msg, final Context CTX, final boolean completed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainViewController.this);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.show();
            }
        });
    }


}
