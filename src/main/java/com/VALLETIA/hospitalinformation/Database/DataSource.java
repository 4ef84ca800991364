/*
 * Turns a bundled tab-separated asset into one SQLite table and reads it back as Hospital objects.
 * An anonymous SQLiteOpenHelper builds and fills the table the first time the file is missing, and
 * open() keeps the writable handle that every query reads. Row queries all go through
 * getHospitals, which maps columns by name; getNearBy filters that result in Java through
 * GeoLocation.
 */
package com.VALLETIA.hospitalinformation.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.PointF;
import android.text.TextUtils;

import com.VALLETIA.hospitalinformation.CustomLibraries.GeoLocation;
import com.VALLETIA.hospitalinformation.Model.Hospital;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Queries the table "hospital" of the database hospital.db. The first open creates it from
 * assets/hospital.tsv: a header line of column names, then one tab-separated hospital a line.
 * Every query needs open() first and close() after.
 */
public class DataSource {

    private static final String TABLE = "hospital";
    private static final double NEAR_BY_RADIUS_IN_METERS = 10000;
    private final SQLiteOpenHelper dbHelper;
    /**
     * Null until open() runs, so a query made before it throws NullPointerException.
     */
    private SQLiteDatabase database;

    public DataSource(final Context context) {
        // Version 1 with an empty onUpgrade: a raised version would leave the table as it is, so
        // the asset is read only when the file is first created.
        dbHelper = new SQLiteOpenHelper(context, "hospital.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                try {
                    // An empty asset makes the first readLine return null, and the split below
                    // then throws.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("hospital.tsv"), "UTF-8"));
                    String[] columns = reader.readLine().split("\t");
                    // Each header name becomes an unquoted TEXT column, e.g. a header
                    // district<TAB>latitude gives CREATE TABLE hospital (district TEXT, latitude
                    // TEXT).
                    db.execSQL("CREATE TABLE " + TABLE + " (" + TextUtils.join(" TEXT, ", columns) + " TEXT)");
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Limit -1 keeps trailing empty fields: a<TAB><TAB> splits into three
                        // values, not one, so a row with no coordinates still has an entry for
                        // each column.
                        String[] values = line.split("\t", -1);
                        ContentValues row = new ContentValues();
                        // Values pair with columns by position; a line with fewer fields than the
                        // header throws ArrayIndexOutOfBoundsException, and extra fields are
                        // dropped.
                        for (int i = 0; i < columns.length; i++)
                            row.put(columns[i], values[i]);
                        db.insert(TABLE, null, row);
                    }
                    reader.close();
                } catch (IOException e) {
                    // Rolls the creation back, so the next open tries again.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * One Hospital per district, with only its district set, in the order of the names.
     */
    public ArrayList<Hospital> getDistricts() {
        ArrayList<Hospital> list = new ArrayList<Hospital>();
        // Distinct query on district, ordered by it, so each district appears once however many
        // hospitals it has; an empty district counts as one entry too.
        Cursor cursor = database.query(true, TABLE, new String[]{"district"}, null, null, null, null, "district", null);
        while (cursor.moveToNext()) {
            Hospital obj = new Hospital();
            obj.setDistrict(cursor.getString(0));
            list.add(obj);
        }
        cursor.close();
        return list;
    }

    public ArrayList<Hospital> getRecByDistrict(String district) {
        // Exact, case-sensitive match; the district is bound to the placeholder, never joined into
        // the SQL text.
        return getHospitals("district = ?", district);
    }

    /**
     * The hospitals whose name contains text, letters compared without case.
     */
    public ArrayList<Hospital> getForSearch(String text) {
        // The % on both sides lets any substring match; a % or _ inside text also acts as a
        // wildcard, and SQLite folds case only for ASCII letters.
        return getHospitals("health_facility_name LIKE ?", "%" + text + "%");
    }

    /**
     * The hospitals with coordinates within 10 km of point (x = latitude, y = longitude).
     */
    public ArrayList<Hospital> getNearBy(PointF point) {
        ArrayList<Hospital> list = new ArrayList<Hospital>();
        // Rows with empty coordinates are excluded in SQL, so Float.valueOf below never sees empty
        // text; non-numeric text would still throw NumberFormatException.
        for (Hospital obj : getHospitals("length(latitude) > 0 AND length(longitude) > 0")) {
            PointF hospitalPoint = new PointF(Float.valueOf(obj.getLatitude()), Float.valueOf(obj.getLongitude()));
            // The result keeps the query's row order; nothing here sorts by distance.
            if (GeoLocation.getInstance().pointIsInCircle(point, hospitalPoint, NEAR_BY_RADIUS_IN_METERS))
                list.add(obj);
        }
        return list;
    }

    private ArrayList<Hospital> getHospitals(String selection, String... selectionArgs) {
        ArrayList<Hospital> list = new ArrayList<Hospital>();
        Cursor cursor = database.query(TABLE, null, selection, selectionArgs, null, null, null);
        while (cursor.moveToNext()) {
            Hospital obj = new Hospital();
            obj.setDistrict(getText(cursor, "district"));
            obj.setHealth_facility_name(getText(cursor, "health_facility_name"));
            obj.setFacility_type(getText(cursor, "facility_type"));
            obj.setAddress(getText(cursor, "address"));
            obj.setNo_of_wards(getText(cursor, "no_of_wards"));
            obj.setNo_of_beds(getText(cursor, "no_of_beds"));
            obj.setSanctioned(getText(cursor, "sanctioned"));
            obj.setVacant(getText(cursor, "vacant"));
            obj.setContact_number(getText(cursor, "contact_number"));
            obj.setEmail(getText(cursor, "email"));
            obj.setLatitude(getText(cursor, "latitude"));
            obj.setLongitude(getText(cursor, "longitude"));
            list.add(obj);
        }
        cursor.close();
        return list;
    }

    private String getText(Cursor cursor, String column) {
        // Throws IllegalArgumentException if the asset's header has no such column, so every name
        // read above must be in that header.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
