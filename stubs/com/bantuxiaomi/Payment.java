// Stand-in for the channel SDK's billing: it answers unpaid; only the tests switch it to paid.
package com.bantuxiaomi;

import android.app.Activity;
import android.util.Log;

import com.bantuxiaomi.entity.GameRoleInfo;
import com.bantuxiaomi.entity.OrderInfo;

import java.util.UUID;

public class Payment {
	private static Payment instance;
	private boolean paid;

	public static Payment getInstance() {
		if (instance == null) {
			instance = new Payment();
		}
		return instance;
	}

	public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
		Log.i(Sdk.TAG, "pay " + order + " for " + role);
		Platform platform = Platform.getInstance();
		if (paid) {
			String orderID = UUID.randomUUID().toString();
			Platform.post(() -> platform.payNotifier.onSuccess(order.getCpOrderID(), orderID, String.valueOf(order.getAmount())));
		} else {
			Platform.post(() -> platform.payNotifier.onFailed(order.getCpOrderID(), "UNPAID", "not paid"));
		}
	}
}
