// Stand-in for the channel SDK: a notifier it answers through.
package com.bantuxiaomi.notifier;

public interface PayNotifier {
	void onSuccess(String cpOrderID, String orderID, String orderAmount);

	void onCancel(String cpOrderID);

	void onFailed(String cpOrderID, String errorCode, String errorMsg);
}
