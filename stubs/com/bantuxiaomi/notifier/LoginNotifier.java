// Stand-in for the channel SDK: a notifier it answers through.
package com.bantuxiaomi.notifier;

import com.bantuxiaomi.entity.UserInfo;

public interface LoginNotifier {
	void onSuccess(UserInfo user);

	void onFailed(String error, String msg);

	void onCancel();
}
