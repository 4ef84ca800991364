/*
 * Robolectric tests for the static helpers in Methods: screen size and dp/px conversion under a
 * fixed device configuration, bitmap scaling, box containment and point-to-segment distance, with
 * the Location inputs built by the local helper.
 */
package com.VALLETIA.hospitalinformation.Utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MethodsTest {

    private static Location location(double latitude, double longitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenSizeAndDensityConversions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(720, Methods.screenWidth(activity));
        assertEquals(1280, Methods.screenHeight(activity));
        assertEquals(32, Methods.dpToPx(16, activity), 0);
        assertEquals(24, Methods.pxToDp(48, activity), 0);
    }

    @Test
    public void resizeBitmapGivesTheLongerSideMaxSize() {
        // The longer side becomes 200 and the aspect ratio is kept, so 800x400 gives 200x100.
        Bitmap wide = Methods.resizeBitmap(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888), 200);
        assertEquals(200, wide.getWidth());
        assertEquals(100, wide.getHeight());
        Bitmap tall = Methods.resizeBitmap(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888), 200);
        assertEquals(100, tall.getWidth());
        assertEquals(200, tall.getHeight());
    }

    @Test
    public void locationWithinBoxWhoseSecondAndThirdCornersAreOpposite() {
        // p2 and p3 are the opposite corners; (12,5) fails because its latitude exceeds 10.
        Location p1 = location(0, 0), p2 = location(0, 10), p3 = location(10, 0), p4 = location(10, 10);
        assertTrue(Methods.locationWithinBox(location(7, 7), p1, p2, p3, p4));
        assertFalse(Methods.locationWithinBox(location(12, 5), p1, p2, p3, p4));
    }

    @Test
    public void distanceofPointMeasuresToTheNearestPointOfTheSegment() {
        Location v = location(0, 0), w = location(0, 2);
        // Distances are in metres with a 1 m tolerance: (1,1) is nearest (0,1), one degree of
        // latitude away, while (0,3) is nearest the endpoint (0,2), one degree of longitude at the
        // equator.
        assertEquals(110574, Methods.distanceofPoint(location(1, 1), v, w), 1);
        assertEquals(111319, Methods.distanceofPoint(location(0, 3), v, w), 1);
        assertEquals(111319, Methods.distanceofPoint(location(0, 1), v, v), 1);
    }
}
