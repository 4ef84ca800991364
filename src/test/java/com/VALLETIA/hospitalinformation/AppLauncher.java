/*
 * Asserts nothing and passes unless a step throws; its output is for reading by eye. Both
 * activities are built by reflection from the component class names of intents, first the
 * package's launch intent, then the one the launcher fired, and print walks the view tree
 * depth-first.
 */
package com.VALLETIA.hospitalinformation;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, which plays the phone: grants the permissions as a user
 * tapping Allow would, gives the location manager a last known location (-Dlatitude and
 * -Dlongitude, by default near the sample hospitals), starts the manifest's launcher activity,
 * follows it to the screen that it opens and prints that screen's views and their texts.
 * Left out of the test suite; run it with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity exists, so the launcher's permission check finds them held
        // and goes straight on.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // A -D value that is not a number makes parseDouble throw before any activity starts.
        location.setLatitude(Double.parseDouble(System.getProperty("latitude", "10.0")));
        location.setLongitude(Double.parseDouble(System.getProperty("longitude", "20.0")));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through creation to resumed and visible, so by get() the
        // launcher has already fired its next intent.
        Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Null if the launcher started nothing, and the next line would then throw
        // NullPointerException.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println(screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
        print(screen.findViewById(android.R.id.content), "  ");
    }

    private void print(View view, String indent) {
        // Views without an id print no #name; others print the id's entry name from the resources,
        // e.g. #listView.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
