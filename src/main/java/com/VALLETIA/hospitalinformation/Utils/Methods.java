package com.VALLETIA.hospitalinformation.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.util.DisplayMetrics;
import android.util.Log;

public class Methods {

    /**
     * Here is screenWidth method which is find device screen width
     *
     * @param CTX (Pass context of class)
     * @return integer screen width
     */
    public static int screenWidth(Context CTX) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) CTX).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    /**
     * Here is screenHeight method which is find device screen Heigth
     *
     * @param CTX (Pass context of class)
     * @return integer screen Heigth
     */
    public static int screenHeight(Context CTX) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) CTX).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels;
    }

    /**
     * Here is function for get dp to pixel of current screen
     *
     * @param dp  float
     * @param CTX Pass context of Current Class
     * @return divice pixel for given DP
     */
    public static float dpToPx(float dp, Context CTX) {
        // Pixels are dp times density, so 16 dp at density 2.0 gives 32 px.
        float density = CTX.getResources().getDisplayMetrics().density;
        Log.v("DENSITY", Float.toString(density));
        return dp * density;
    }

    /**
     * Here is function for get pixels to dp of current screen
     *
     * @param px  Integer
     * @param CTX Pass context of Current Class
     * @return divice DP for given pixel
     */
    public static float pxToDp(int px, Context CTX) {
        float density = CTX.getResources().getDisplayMetrics().density;
        // This is the inverse of dpToPx, so 48 px at density 1.5 gives 32 dp.
        return px / density;
    }

    /**
     * Here is function for re-size bitmap
     *
     * @param image   Bitmap
     * @param maxSize float, used as the new length of the longer side
     * @return Bitmap
     */
    public static Bitmap resizeBitmap(Bitmap image, float maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        int size = (int) maxSize;
        // ratio of the longer side to the shorter one
        float ratio = height > width ? (float) height / width : (float) width / height;
        // The longer side becomes maxSize, and the shorter one maxSize divided by the long-to-short
        // ratio. A 400x800 image with maxSize 200 has ratio 2 and becomes 100x200; 800x400 becomes 200x100.
        image = width > height ? Bitmap.createScaledBitmap(image, size, (int) (size / ratio), false) : Bitmap.createScaledBitmap(image, (int) (size / ratio), size, false);
        return image;
    }

    public static boolean locationWithinBox(Location mylocation, Location p1, Location p2, Location p3, Location p4) {
        // The two triangles share the edge p2-p3, so together they cover the box only when p2 and
        // p3 are opposite corners.
        return PointInTriangle(mylocation, p1, p2, p3) || PointInTriangle(mylocation, p2, p3, p4);
    }

    public static double distanceofPoint(Location p, Location v, Location w) {
        // Argument order differs from distanceToSegment: this measures from p to the segment v-w.
        return distanceToSegment(v, w, p);
    }

    /**
     * Distance from point w to the segment running from p to v.
     */
    public static double distanceToSegment(Location p, Location v, Location w) {
        double dLon = v.getLongitude() - p.getLongitude();
        double dLat = v.getLatitude() - p.getLatitude();
        // Keeps the denominator on the next line from being zero: the segment is the single point p.
        if (dLon == 0.0 && dLat == 0.0) return p.distanceTo(w); // p == v

        // t places the foot of the perpendicular along p->v, with 0 at p and 1 at v, using
        // longitude as x and latitude as y. With dLon=2, dLat=0 and w offset (1, 5) from p, t =
        // 2/4 = 0.5.
        double t = ((w.getLongitude() - p.getLongitude()) * dLon + (w.getLatitude() - p.getLatitude()) * dLat) / (dLon * dLon + dLat * dLat);
        Location projection;
        // A t outside 0..1 clamps to the nearer endpoint.
        if (t < 0) projection = p;
        else if (t > 1)
            projection = v;
        else {
            projection = new Location("");
            projection.setLatitude(p.getLatitude() + dLat * t);
            projection.setLongitude(p.getLongitude() + t * dLon);
        }
        // The projection is found in flat degree space, but the returned distance is Location's
        // metre distance.
        return projection.distanceTo(w);
    }

    private static float sign(Location p1, Location p2, Location p3) {
        // The sign of this cross product tells which side of the line p2->p3 the point p1 lies on.
        return (float) ((p1.getLongitude() - p3.getLongitude()) * (p2.getLatitude() - p3.getLatitude()) - (p2.getLongitude() - p3.getLongitude()) * (p1.getLatitude() - p3.getLatitude()));
    }

    private static boolean PointInTriangle(Location pt, Location v1, Location v2, Location v3) {
        boolean b1, b2, b3;

        b1 = sign(pt, v1, v2) < 0.0f;
        b2 = sign(pt, v2, v3) < 0.0f;
        b3 = sign(pt, v3, v1) < 0.0f;
        Log.v("B1-Calc",Float.toString(sign(pt, v1, v2)));
        Log.v("B2-Calc",Float.toString(sign(pt, v2, v3)));
        Log.v("B3-Calc",Float.toString(sign(pt, v3, v1)));
        Log.v("B1",Boolean.toString(b1));
        Log.v("B2",Boolean.toString(b2));
        Log.v("B3",Boolean.toString(b3));
        // The point is inside when all three signs agree, whichever way the triangle winds. A sign
        // of exactly 0 counts as non-negative.
        return ((b1 == b2) && (b2 == b3));
    }
}
