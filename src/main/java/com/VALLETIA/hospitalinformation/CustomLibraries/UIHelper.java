/*
 * Lazily created singleton that dismisses the on-screen keyboard attached to a given EditText's
 * window.
 */
package com.VALLETIA.hospitalinformation.CustomLibraries;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class UIHelper {
	private static UIHelper INSTANCE = null;
	private UIHelper(){

	}

	public static UIHelper getInstance(){
        if(INSTANCE == null){
        	INSTANCE = new UIHelper();
        }
        return INSTANCE;
    }

	public void hideSoftKeyBoard(EditText editText, Context context){
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 sets no HIDE_IMPLICIT_ONLY limit, so the keyboard is hidden however it was
		// opened.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
