// Stand-in for the game's activity: it creates and starts the bridge and forwards its lifecycle to it.
package com.bantu.trgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quavovel.sdk.QuavovelTool;

public class TRGame extends Activity {
	public static TRGame instance;
	public Handler handler;
	private QuavovelTool tool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		handler = new Handler(Looper.getMainLooper());
		tool = QuavovelTool.getInstance(this);
		tool.quickSDKCreate();
		tool.yj_sdk_init();
		tool.onCreate();
	}

	@Override
	protected void onStart() {
		super.onStart();
		tool.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		tool.onResume();
	}

	@Override
	protected void onPause() {
		tool.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		tool.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		tool.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		tool.onActivityResult(requestCode, resultCode, data);
	}

	public void runOnGLThread(Runnable task) {
		handler.post(task);
	}

	public static void nativeGameLoginOut(int type) {
		Log.i("TRGame", "nativeGameLoginOut " + type);
	}
}
