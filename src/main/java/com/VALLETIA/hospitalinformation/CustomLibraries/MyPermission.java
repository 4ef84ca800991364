/*
 * Lazily created singleton with two checks: whether the platform is at or past API 23, and whether
 * a given Activity now holds write access to external storage.
 */
package com.VALLETIA.hospitalinformation.CustomLibraries;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class MyPermission {
	public static final String[] WRITE_EXTERNAL_STORAGE_PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
	private static MyPermission INSTANCE = null;
	private MyPermission(){

	}

	public static MyPermission getInstance(){
        if(INSTANCE == null){
        	INSTANCE = new MyPermission();
        }
        return INSTANCE;
    }

	/**
	 * From Marshmallow on, dangerous permissions are asked for at run time.
	 */
	public boolean isMarshMallow(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/**
	 * Call only after isMarshMallow() returns true: Activity.checkSelfPermission exists from API
	 * 23 on, and this annotation only tells lint to assume that level.
	 */
	@TargetApi(23)
	public boolean canWriteExternalStorage(Activity activity){
		return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}
}
