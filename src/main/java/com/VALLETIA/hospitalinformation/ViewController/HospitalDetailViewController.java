/*
 * Shows the details of one hospital, which the previous screen passes in the intent under the key
 * "hospital". onCreate inflates the layout, binds the nine row views and the title, and then
 * loadData fills each row whose value is not null. gotoInteractiveMap opens directions in a map
 * app, from the shared SplashScreen.myLocation to the hospital's coordinates. The order of calls
 * in onCreate matters: the views must be bound before loadData writes to them.
 */
package com.VALLETIA.hospitalinformation.ViewController;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.VALLETIA.hospitalinformation.Model.Hospital;
import com.VALLETIA.hospitalinformation.R;

public class HospitalDetailViewController extends Activity {

    private TextView title;
    private TextView rowTextRow1;
    private TextView rowTextRow2;
    private TextView rowTextRow3;
    private TextView rowTextRow4;
    private TextView rowTextRow5;
    private TextView rowTextRow6;
    private TextView rowTextRow7;
    private TextView rowTextRow8;
    private TextView rowTextRow9;
    private Hospital hospitalDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hospital_detail);
        // findViewById searches the layout inflated on the line above, so calling this before
        // setContentView would leave every field null.
        fetchUI();
        init();
        // The key must match the one MainViewController puts. The intent must carry extras, or
        // getExtras() is null. The placeholder from init() is replaced here, and a missing key
        // leaves null, so loadData shows nothing.
        hospitalDetail = (Hospital) getIntent().getExtras().getSerializable("hospital");
        loadData();
    }

    /**
     * Rows whose value is null keep whatever text the layout gives them. Nothing is shown at all
     * when no Hospital arrived in the intent.
     */
    private void loadData() {
        if (hospitalDetail != null) {
            if (hospitalDetail.getAddress() != null) rowTextRow1.setText(hospitalDetail.getAddress().toString());
            if (hospitalDetail.getHealth_facility_name() != null) rowTextRow2.setText(hospitalDetail.getHealth_facility_name().trim().toString());
            if (hospitalDetail.getFacility_type() != null) rowTextRow3.setText(hospitalDetail.getFacility_type().toString());
            // Concatenating with the empty string turns the value into its text form. A plain int
            // passed to setText would be read as a resource ID instead.
            if (hospitalDetail.getNo_of_wards() != null) rowTextRow4.setText("" + hospitalDetail.getNo_of_wards());
            if (hospitalDetail.getNo_of_beds() != null) rowTextRow5.setText("" + hospitalDetail.getNo_of_beds());
            if (hospitalDetail.getSanctioned() != null) rowTextRow6.setText("" + hospitalDetail.getSanctioned());
            if (hospitalDetail.getVacant() != null) rowTextRow7.setText("" + hospitalDetail.getVacant());
            if (hospitalDetail.getContact_number() != null) rowTextRow8.setText(hospitalDetail.getContact_number().toString());
            if (hospitalDetail.getEmail() != null) rowTextRow9.setText(hospitalDetail.getEmail().toString());
            // Unlike row 2, the name is neither trimmed nor null-checked here, so a hospital
            // without a name shows "Detail of null".
            title.setText("Detail of " + hospitalDetail.getHealth_facility_name());
        }
    }

    private void fetchUI() {
        rowTextRow1 = findViewById(R.id.rowTextRow1);
        rowTextRow2 = findViewById(R.id.rowTextRow2);
        rowTextRow3 = findViewById(R.id.rowTextRow3);
        rowTextRow4 = findViewById(R.id.rowTextRow4);
        rowTextRow5 = findViewById(R.id.rowTextRow5);
        rowTextRow6 = findViewById(R.id.rowTextRow6);
        rowTextRow7 = findViewById(R.id.rowTextRow7);
        rowTextRow8 = findViewById(R.id.rowTextRow8);
        rowTextRow9 = findViewById(R.id.rowTextRow9);
        title = findViewById(R.id.title);
    }

    private void init() {
        // A placeholder that onCreate replaces right away with the Hospital from the intent.
        hospitalDetail = new Hospital();
    }

    public void gotoInteractiveMap(View v) {
        // Builds a directions URL with saddr as the start and daddr as the destination, e.g.
        // "saddr=12.9,77.5&daddr=13.0,77.6". SplashScreen.myLocation must already be set, since
        // calling getLatitude on null throws NullPointerException.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + SplashScreen.myLocation.getLatitude() + "," + SplashScreen.myLocation.getLongitude() + "&daddr=" + hospitalDetail.getLatitude() + "," + hospitalDetail.getLongitude()));
        // Pins the intent to that one maps activity. If that package is not installed,
        // startActivity throws ActivityNotFoundException.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        startActivity(intent);
    }
}
