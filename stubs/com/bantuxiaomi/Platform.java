// Stand-in for the channel SDK's platform: it holds the notifiers through which the SDK answers.
package com.bantuxiaomi;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bantuxiaomi.notifier.ExitNotifier;
import com.bantuxiaomi.notifier.InitNotifier;
import com.bantuxiaomi.notifier.LoginNotifier;
import com.bantuxiaomi.notifier.LogoutNotifier;
import com.bantuxiaomi.notifier.PayNotifier;
import com.bantuxiaomi.notifier.SwitchAccountNotifier;

public class Platform {
	private static Platform instance;

	InitNotifier initNotifier;
	LoginNotifier loginNotifier;
	LogoutNotifier logoutNotifier;
	SwitchAccountNotifier switchAccountNotifier;
	PayNotifier payNotifier;
	ExitNotifier exitNotifier;
	private boolean showExitDialog = true;

	public static Platform getInstance() {
		if (instance == null) {
			instance = new Platform();
		}
		return instance;
	}

	// answers reach the bridge on the main thread, after the call that asked has returned
	static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	public Platform setIsLandScape(boolean landScape) {
		Log.i(Sdk.TAG, "landscape " + landScape);
		return this;
	}

	public Platform setInitNotifier(InitNotifier notifier) {
		initNotifier = notifier;
		return this;
	}

	public Platform setLoginNotifier(LoginNotifier notifier) {
		loginNotifier = notifier;
		return this;
	}

	public Platform setLogoutNotifier(LogoutNotifier notifier) {
		logoutNotifier = notifier;
		return this;
	}

	public Platform setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
		switchAccountNotifier = notifier;
		return this;
	}

	public Platform setPayNotifier(PayNotifier notifier) {
		payNotifier = notifier;
		return this;
	}

	public Platform setExitNotifier(ExitNotifier notifier) {
		exitNotifier = notifier;
		return this;
	}

	public boolean isShowExitDialog() {
		return showExitDialog;
	}
}
