// Stand-in for the channel SDK: a notifier it answers through.
package com.bantuxiaomi.notifier;

public interface ExitNotifier {
	void onSuccess();

	void onFailed(String error, String msg);
}
