/*
 * Checks GeoLocation's distances in meters, with PointF x as latitude and y as longitude, and its
 * in-circle test at a 10 km radius.
 */
package com.VALLETIA.hospitalinformation.CustomLibraries;

import android.graphics.PointF;
import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GeoLocationTest {

    private final GeoLocation geo = GeoLocation.getInstance();

    private static Location location(double latitude, double longitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void distancesBetweenPointsAndBetweenLocations() {
        // A degree of latitude is about 111195 m, as on a sphere of radius 6371 km; at latitude 10
        // a degree of longitude is shorter by cos 10°, about 109506 m.
        assertEquals(111195, geo.getDistanceBetweenTwoPoints(new PointF(10, 20), new PointF(11, 20)), 1);
        assertEquals(109506, geo.getDistanceBetweenTwoPoints(new PointF(10, 20), new PointF(10, 21)), 1);
        assertEquals(110611, geo.getDistanceBetweenTwoLocation(location(10, 20), location(11, 20)), 1);
    }

    @Test
    public void aPointIsInTheCircleUpToItsRadius() {
        // 0.05 degree of latitude is about 5.6 km, inside 10 km; 0.1 degree is about 11.1 km,
        // outside.
        assertTrue(geo.pointIsInCircle(new PointF(10, 20), new PointF(10.05f, 20), 10000));
        assertFalse(geo.pointIsInCircle(new PointF(10, 20), new PointF(10.1f, 20), 10000));
    }
}
