/*
 * Lazily created singleton that asks the system ConnectivityManager whether the device's active
 * network is connected.
 */
package com.VALLETIA.hospitalinformation.CustomLibraries;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Network {
	private static Network INSTANCE = null;
	private Network(){

	}

	public static Network getInstance(){
        if(INSTANCE == null){
        	INSTANCE = new Network();
        }
        return INSTANCE;
    }

	public boolean isInternetConnected(Context context){
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		// No active network gives null, which counts as offline; a network that exists but is not
		// yet connected also gives false.
		return activeNetwork != null && activeNetwork.isConnected();
	}
}
