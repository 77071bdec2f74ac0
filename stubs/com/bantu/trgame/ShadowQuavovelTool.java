// Stand-in for the game's native engine: the bridge's natives, which log each call with its arguments.
package com.bantu.trgame;

import android.util.Log;

import com.quavovel.sdk.QuavovelTool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

@Implements(QuavovelTool.class)
public class ShadowQuavovelTool {
	private static final String TAG = "GameEngine";

	@Implementation
	protected static void nativeGameLogin(String uname, String channelId, String userId, String token) {
		Log.i(TAG, "nativeGameLogin " + Arrays.asList(uname, channelId, userId, token));
	}

	@Implementation
	protected static void nativeGameExit() {
		Log.i(TAG, "nativeGameExit");
	}

	@Implementation
	protected static void nativeOwnGameExit() {
		Log.i(TAG, "nativeOwnGameExit");
	}

	@Implementation
	protected static void nativeyijiepayResult(String tradeNo, int result, String orderId) {
		Log.i(TAG, "nativeyijiepayResult " + Arrays.asList(tradeNo, result, orderId));
	}

	// the setting quavovel.notifyUrl, or this machine
	@Implementation
	protected static String nativeGetNotifyUrl() {
		return System.getProperty("quavovel.notifyUrl", "http://localhost:8080/pay/notify");
	}
}
