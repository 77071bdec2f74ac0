// Stand-in for the channel SDK's accounts: a plain dialog signs in, switches or signs out.
package com.bantuxiaomi;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.EditText;

import com.bantuxiaomi.entity.GameRoleInfo;
import com.bantuxiaomi.entity.UserInfo;

import java.util.UUID;

public class User {
	private static User instance;
	private UserInfo current;

	public static User getInstance() {
		if (instance == null) {
			instance = new User();
		}
		return instance;
	}

	public void login(Activity activity) {
		Platform platform = Platform.getInstance();
		EditText account = new EditText(activity);
		account.setId(android.R.id.edit);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("Sign in").setView(account)
				.setPositiveButton("OK", (dialog, which) -> signIn(account.getText().toString().trim()))
				.setNegativeButton("Cancel", (dialog, which) -> Platform.post(() -> platform.loginNotifier.onCancel()))
				.setCancelable(false);
		if (current != null) {
			builder.setNeutralButton("Sign out", (dialog, which) -> logout(activity));
		}
		builder.show();
		Log.i(Sdk.TAG, "login dialog shown");
	}

	private void signIn(String account) {
		Platform platform = Platform.getInstance();
		if (account.isEmpty()) {
			Platform.post(() -> platform.loginNotifier.onFailed("LOGIN_FAILED", "no account"));
			return;
		}
		boolean switching = current != null && !current.getUID().equals(account);
		UserInfo user = new UserInfo(account, UUID.randomUUID().toString());
		current = user;
		if (switching) {
			Platform.post(() -> platform.switchAccountNotifier.onSuccess(user));
		} else {
			Platform.post(() -> platform.loginNotifier.onSuccess(user));
		}
	}

	public void logout(Activity activity) {
		Platform platform = Platform.getInstance();
		if (current == null) {
			Platform.post(() -> platform.logoutNotifier.onFailed("LOGOUT_FAILED", "not signed in"));
		} else {
			current = null;
			Platform.post(() -> platform.logoutNotifier.onSuccess());
		}
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate) {
		Log.i(Sdk.TAG, "setGameRoleInfo isCreate=" + isCreate + " " + role);
	}
}
