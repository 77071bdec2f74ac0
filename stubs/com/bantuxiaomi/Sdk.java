// Stand-in for the channel SDK's entry: initialisation, the activity's lifecycle and the exit dialog.
package com.bantuxiaomi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class Sdk {
	static final String TAG = "ChannelSdk";
	private static final Sdk instance = new Sdk();

	public static Sdk getInstance() {
		return instance;
	}

	public void init(Activity activity, String productCode, String productKey) {
		Platform platform = Platform.getInstance();
		if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
			Platform.post(() -> platform.initNotifier.onFailed("INIT_FAILED", "no product code or key"));
		} else {
			Platform.post(() -> platform.initNotifier.onSuccess());
		}
	}

	public void onCreate(Activity activity) { Log.i(TAG, "onCreate " + activity); }
	public void onStart(Activity activity) { Log.i(TAG, "onStart " + activity); }
	public void onResume(Activity activity) { Log.i(TAG, "onResume " + activity); }
	public void onPause(Activity activity) { Log.i(TAG, "onPause " + activity); }
	public void onStop(Activity activity) { Log.i(TAG, "onStop " + activity); }
	public void onDestroy(Activity activity) { Log.i(TAG, "onDestroy " + activity); }

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
	}

	public void exit(Activity activity) {
		Platform platform = Platform.getInstance();
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("OK", (dialog, which) -> Platform.post(() -> platform.exitNotifier.onSuccess()))
				.setNegativeButton("Cancel", (dialog, which) -> Platform.post(() -> platform.exitNotifier.onFailed("CANCELLED", "exit cancelled")))
				.setCancelable(false).show();
		Log.i(TAG, "exit dialog shown");
	}
}
