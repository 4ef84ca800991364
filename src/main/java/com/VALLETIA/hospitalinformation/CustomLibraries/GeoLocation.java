/*
 * Distance helpers behind a lazily created singleton. The PointF methods apply the haversine
 * formula on a sphere, taking x as latitude and y as longitude in degrees, and pointIsInCircle
 * compares that distance with a radius. The Location variant instead uses the platform's own
 * distanceTo.
 */
package com.VALLETIA.hospitalinformation.CustomLibraries;

import android.graphics.PointF;
import android.location.Location;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class GeoLocation {
	private static GeoLocation INSTANCE = null;
	List<Settings.NameValueTable> params = new ArrayList<Settings.NameValueTable>();
	private GeoLocation(){
		 
	}
	
	public static GeoLocation getInstance(){
        if(INSTANCE == null){
        	INSTANCE = new GeoLocation();
        }
        return INSTANCE;
    }
	
	/**
	 * Whether pB lies within radiusInMeters of pA (x = latitude, y = longitude).
	 */
	public boolean pointIsInCircle(PointF pA, PointF pB, double radiusInMeters){
		double distance = getDistanceBetweenTwoPoints(pA, pB);
		return distance <= radiusInMeters;
	}
	
	public double getDistanceBetweenTwoPoints(PointF pA, PointF pB){
 		final double r= 6.371E6; //constant to radius of the earth in meters
		double dLat = Math.toRadians(pB.x - pA.x);  // deg2rad below
		double dLon = Math.toRadians(pB.y - pA.y); 
		double latFrom = Math.toRadians(pA.x);
	  	double latTo = Math.toRadians(pB.x);
	  	// a is the haversine of the central angle: for (0,0) to (0,1), dLon is 0.01745 rad, a is
	  	// about 7.6e-5, c is about 0.01745 and d is about 111,195 m.
	  	double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
	  		Math.sin(dLon/2) * Math.sin(dLon/2) * Math.cos(latFrom) * Math.cos(latTo); 
	  	double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a)); 
	  	double d = r * c; //Distance in Meters
 	  	return d;
	}
	
	public double getDistanceBetweenTwoLocation(Location locationA, Location locationB){
		return locationA.distanceTo(locationB);
	}
}
