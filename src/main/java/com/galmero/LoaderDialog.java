/*
 * Keeps one indeterminate, non-cancelable progress dialog per activity. getInstance reuses the
 * shared instance only while the activity is the same one, and show first dismisses any dialog
 * still held, so at most one is open.
 */
package com.galmero;

import android.app.Activity;
import android.app.ProgressDialog;

public class LoaderDialog {
	
	private static LoaderDialog instance;
	private final Activity activity;
	private ProgressDialog dialog;
	
	private LoaderDialog(Activity _activity) {
		activity = _activity;
	}
	
	public static LoaderDialog getInstance(Activity _activity) {
		if (instance == null || instance.activity != _activity) {
			instance = new LoaderDialog(_activity);
		}
		return instance;
	}
	
	public void show(String _title, String _message) {
		dismiss();
		dialog = ProgressDialog.show(activity, _title, _message, true, false);
	}
	
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
