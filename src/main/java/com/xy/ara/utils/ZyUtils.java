/*
 * Static helpers for hiding the soft keyboard, plus a download method that returns an empty
 * string.
 */
package com.xy.ara.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ZyUtils {
	public static void hideSystemKeyBoard(Context mcontext, View v) {
		// Any exception, such as a null context or view, is swallowed, so the call then does
		// nothing.
		try {
			InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		} catch (Exception e) {
		}
	}

	public static String downLoadFile() {

		// Every call returns an empty string.
		return "";
	}
}
