/*
 * start() launches SplashScreen, takes the intent it fired and builds MainViewController from it,
 * so each test passes through the app's own permission and location path. The helpers read
 * district names from the latest alert dialog's list and list rows by binding each adapter
 * position to a new view. grantPermissionsAndLocation runs before each test; tests that need a
 * denial, no location or no network change that afterwards, before start() or before the action.
 */
package com.VALLETIA.hospitalinformation;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.VALLETIA.hospitalinformation.Adaptars.HospitalListAdapter;
import com.VALLETIA.hospitalinformation.Database.DataSource;
import com.VALLETIA.hospitalinformation.Model.Hospital;
import com.VALLETIA.hospitalinformation.ViewController.HospitalDetailViewController;
import com.VALLETIA.hospitalinformation.ViewController.MainViewController;
import com.VALLETIA.hospitalinformation.ViewController.SplashScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's jobs, each started from the launcher as the app starts itself, with the sample
 * hospitals of assets/hospital.tsv and the device at latitude 10, longitude 20.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private Application app;
    private LocationManager locationManager;

    @Before
    public void grantPermissionsAndLocation() {
        app = RuntimeEnvironment.getApplication();
        // Both grants are given up front so SplashScreen skips its request and reads the location;
        // a test that needs a denial revokes one before start().
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(10.0);
        location.setLongitude(20.0);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The location SplashScreen.gotoMainScreen reads; a test can set it to null before start()
        // for the no-location case.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private MainViewController start() {
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        // SplashScreen finishes as soon as it starts the next screen, so one still running means
        // the flow stopped short of it.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainViewController.class, next).setup().get();
    }

    private List<String> districts(MainViewController main) {
        // Clicking the district field opens an alert dialog whose list items are the district
        // names.
        main.findViewById(R.id.distric).performClick();
        ListAdapter items = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < items.getCount(); i++)
            list.add(items.getItem(i).toString());
        return list;
    }

    private List<String> rows(MainViewController main) {
        ListView listView = main.findViewById(R.id.listView);
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // Passing null as convertView makes the adapter build a new row view for each
            // position.
            ViewGroup row = (ViewGroup) listView.getAdapter().getView(i, null, listView);
            // field1 is expected to hold the hospital name and field2 its distance text, such as
            // 1.56 KM.
            list.add(text(row, R.id.field1) + " " + text(row, R.id.field2));
        }
        return list;
    }

    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private HospitalDetailViewController openFirstNearBy(MainViewController main) {
        // With empty search text this button runs Near By, so item 0 is the nearest hospital.
        main.findViewById(R.id.filterBtn).performClick();
        shadowOf((ListView) main.findViewById(R.id.listView)).performItemClick(0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(HospitalDetailViewController.class, detail).setup().get();
    }

    @Test
    public void launcherOpensTheMainScreenWithTheDistricts() {
        // Each district appears once, in name order, though the asset lists several hospitals in
        // each.
        assertEquals(Arrays.asList("North District", "South District"), districts(start()));
    }

    @Test
    public void districtsLoadWhenWritePermissionIsGrantedAtTheRequest() {
        // With the write grant revoked, MainViewController is expected to request it with code 5.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainViewController main = start();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(5, request.requestCode);
        // The grant is in place before the result arrives, so a check of the permission inside the
        // handler also finds it held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(5, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("North District", "South District"), districts(main));
    }

    @Test
    public void withWritePermissionDeniedTheDistrictPickerAndTheButtonLoadNothing() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainViewController main = start();
        // The denial is delivered with the permission still revoked; the picker and the Near By
        // button are then expected to load nothing.
        main.onRequestPermissionsResult(5, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Collections.emptyList(), districts(main));
        main.findViewById(R.id.filterBtn).performClick();
        assertEquals(0, ((ListView) main.findViewById(R.id.listView)).getCount());
    }

    @Test
    public void pickingADistrictListsItsHospitalsWithCoordinatesNearestFirst() {
        MainViewController main = start();
        districts(main);
        // Item 0 is North District; its hospital without coordinates is expected to be left out of
        // the list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("North District", text(main.getWindow().getDecorView(), R.id.distric));
        // Nearest first from latitude 10, longitude 20: 1.56 km, then 5.53 km.
        assertEquals(Arrays.asList("North General Hospital 1.56 KM", "North Town Clinic 5.53 KM"), rows(main));

        // A recycled row bound to a hospital without coordinates keeps no distance.
        ListView listView = main.findViewById(R.id.listView);
        // Built by hand with empty coordinates and appended straight to the adapter's objects
        // list, so it sits at position 2.
        Hospital noCoordinates = new Hospital();
        noCoordinates.setHealth_facility_name("North Village Health Centre");
        noCoordinates.setLatitude("");
        noCoordinates.setLongitude("");
        ((HospitalListAdapter) listView.getAdapter()).objects.add(noCoordinates);
        // Row 0 is bound first so its view, already showing a distance, can be handed back as
        // convertView for position 2.
        android.view.View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("", text(listView.getAdapter().getView(2, row, listView), R.id.field2));
    }

    @Test
    public void searchTextAndNearByListHospitalsNearestFirst() {
        MainViewController main = start();
        TextView searchText = main.findViewById(R.id.searchText);
        TextView filterBtn = main.findViewById(R.id.filterBtn);
        // Typing text relabels the button from Near By to Search, and the click then searches
        // names.
        searchText.setText("Clinic");
        assertEquals("Search", filterBtn.getText().toString());
        filterBtn.performClick();
        // Names containing Clinic from both districts, ordered by distance: 3.98 km before 5.53
        // km.
        assertEquals(Arrays.asList("South Town Clinic 3.98 KM", "North Town Clinic 5.53 KM"), rows(main));
        searchText.setText("");
        assertEquals("Near By", filterBtn.getText().toString());
        filterBtn.performClick();
        // Clearing the text brings Near By back: all hospitals with coordinates, across districts,
        // nearest first.
        assertEquals(Arrays.asList("North General Hospital 1.56 KM", "South Town Clinic 3.98 KM", "North Town Clinic 5.53 KM"), rows(main));
    }

    @Test
    public void hospitalsLessThanAMetreApartStillListNearestFirst() {
        // Opening and closing once makes DataSource build hospital.db from the asset, so the
        // hospital table exists before the rows below are inserted.
        DataSource dataSource = new DataSource(app);
        dataSource.open();
        dataSource.close();
        SQLiteDatabase db = app.openOrCreateDatabase("hospital.db", Context.MODE_PRIVATE, null);
        // Latitudes 0.000007 degree apart, about 0.8 m, so all three print 1.56 KM; inserted
        // farthest first, so an order that ignored sub-metre differences or kept insertion order
        // would fail.
        for (String latitude : new String[]{"10.010014", "10.010007", "10.010000"}) {
            ContentValues row = new ContentValues();
            row.put("health_facility_name", "Twin " + latitude);
            row.put("latitude", latitude);
            row.put("longitude", "20.0100");
            db.insert("hospital", null, row);
        }
        db.close();
        MainViewController main = start();
        ((TextView) main.findViewById(R.id.searchText)).setText("Twin");
        main.findViewById(R.id.filterBtn).performClick();
        assertEquals(Arrays.asList("Twin 10.010000 1.56 KM", "Twin 10.010007 1.56 KM", "Twin 10.010014 1.56 KM"), rows(main));
    }

    @Test
    public void tappingAHospitalOpensItsDetailsOrTheNoConnectionAlert() {
        MainViewController main = start();
        HospitalDetailViewController detail = openFirstNearBy(main);
        // The detail screen is expected to show the tapped hospital's name in its title and its
        // other fields in nine rows.
        assertEquals("Detail of North General Hospital", text(detail.getWindow().getDecorView(), R.id.title));
        StringBuilder fields = new StringBuilder();
        for (int id : new int[]{R.id.rowTextRow1, R.id.rowTextRow2, R.id.rowTextRow3, R.id.rowTextRow4, R.id.rowTextRow5, R.id.rowTextRow6, R.id.rowTextRow7, R.id.rowTextRow8, R.id.rowTextRow9})
            fields.append(text(detail.getWindow().getDecorView(), id)).append('|');
        // Joined with | so a missing or shifted field shows in one comparison; the expected order
        // is address, name, type, wards, beds, sanctioned, vacant, contact number, email.
        assertEquals("1 Main Road, North Town|North General Hospital|District Hospital|12|200|40|5|555-0101|north.general@example.org|", fields.toString());

        // A null active network is what Network.isInternetConnected reads as offline; tapping
        // again is then expected to start nothing and show the no-connection alert.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf((ListView) main.findViewById(R.id.listView)).performItemClick(0);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(app.getString(R.string.no_internet_connection), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void mapButtonSendsTheRouteToTheMapsApp() {
        HospitalDetailViewController detail = openFirstNearBy(start());
        ViewGroup rows = (ViewGroup) detail.findViewById(R.id.title).getParent();
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        Intent route = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("com.google.android.apps.maps", route.getComponent().getPackageName());
        // The start is the device's location and the destination the hospital's coordinate text as
        // stored, four decimals included.
        assertEquals("http://maps.google.com/maps?saddr=10.0,20.0&daddr=10.0100,20.0100", route.getDataString());
    }

    @Test
    public void withNoLocationTheGpsAlertShowsAtStartOnTheDistrictAndOnTheButton() {
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        MainViewController main = start();
        main.findViewById(R.id.distric).performClick();
        main.findViewById(R.id.filterBtn).performClick();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // One alert at start and one for each of the two clicks, all with the GPS message.
        assertEquals(3, dialogs.size());
        for (Dialog dialog : dialogs)
            assertEquals(app.getString(R.string.gps_location_msg), shadowOf((AlertDialog) dialog).getMessage().toString());
    }

    @Test
    public void backFinishesTheMainScreenWithItsTransition() {
        MainViewController main = start();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(R.anim.left_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.right_out, shadowOf(main).getPendingTransitionExitAnimationResourceId());
    }
}
