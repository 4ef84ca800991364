/*
 * Settles the fine-location permission before reading the location; both branches of onCreate end
 * in gotoMainScreen, directly or through the permission callback.
 */
package com.VALLETIA.hospitalinformation.ViewController;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.VALLETIA.hospitalinformation.CustomLibraries.MyPermission;

/**
 * The launcher. It asks for the location permission where it isn't held, keeps the device's last
 * known location (null where there is none) and the font sizes for the other screens, then opens
 * MainViewController and finishes.
 */
public class SplashScreen extends Activity {

    /**
     * Reset to null on every pass through gotoMainScreen; stays null without the permission or
     * with no cached GPS location.
     */
    public static Location myLocation;
    public static float maxFontSizeBody;
    public static float mediumFontSizeBody;

    @TargetApi(23)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxFontSizeBody = 22;
        mediumFontSizeBody = 16;
        // Below API 23 permissions are granted at install, so no request is made; isMarshMallow()
        // runs first, which keeps checkSelfPermission off older platforms.
        if (MyPermission.getInstance().isMarshMallow() && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 6 must match the case in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 6);
        } else {
            gotoMainScreen();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Proceeds whether the user allowed or denied; gotoMainScreen checks the grant itself, so
        // a denial only leaves myLocation null.
        if (requestCode == 6)
            gotoMainScreen();
    }

    private void gotoMainScreen() {
        myLocation = null;
        // Unlike checkSelfPermission this exists on every API level; only the GPS provider's
        // cached fix is read, and no new fix is requested.
        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            myLocation = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        startActivity(new Intent(this, MainViewController.class));
        finish();
    }
}
