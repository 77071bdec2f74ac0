/*
 * Bridges a native game engine to a channel login, payment and exit SDK through a single
 * static-state helper. The host activity first obtains the instance, then calls initQkNotifiers
 * (via yj_sdk_init) before any SDK work, and forwards its lifecycle events. SDK callbacks store
 * the user ID, token, channel ID, trade number and order ID in static fields, then hand them to
 * the native side. The JNI calls run on the UI thread or on the engine's GL thread, sometimes
 * after a delay on the engine's handler.
 */
package com.quavovel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.bantu.trgame.TRGame;
import com.bantuxiaomi.Extend;
import com.bantuxiaomi.Payment;
import com.bantuxiaomi.Platform;
import com.bantuxiaomi.Sdk;
import com.bantuxiaomi.User;
import com.bantuxiaomi.entity.GameRoleInfo;
import com.bantuxiaomi.entity.OrderInfo;
import com.bantuxiaomi.entity.UserInfo;
import com.bantuxiaomi.notifier.ExitNotifier;
import com.bantuxiaomi.notifier.InitNotifier;
import com.bantuxiaomi.notifier.LoginNotifier;
import com.bantuxiaomi.notifier.LogoutNotifier;
import com.bantuxiaomi.notifier.PayNotifier;
import com.bantuxiaomi.notifier.SwitchAccountNotifier;

import org.json.JSONException;

public class QuavovelTool {

	/**
	 * Role and session values live in static fields so that the static entry points and the
	 * anonymous SDK callbacks share them; later calls overwrite them.
	 */
	private static String quavovelPlayerId;
	private static String quavovelPlayerLevel;
	private static String quavovelPlayerName;
	private static String quavovelPlayerArea;
	private static String quavovelTradeNo;
	private static String quavovelOrderId;
	private static Boolean quavovelExitGame; // 是否点击过退出
	private static String quavovelUserId;
	private static String quavovelToken;
	private static String quavovelChannelId;
	private static String quavovelProductCode;
	/**
	 * Set by gameLogout so that the logout callback that follows knows the game started the logout
	 * and skips notifying the native side again.
	 */
	private static Boolean quavovelLoginOut;

	public static native void nativeGameLogin(String uname, String channelId, String userId, String token);

	public static native void nativeGameExit();

	public static native void nativeOwnGameExit();

	public static native void nativeyijiepayResult(String tradeNo, int result, String orderId);

	public static native String nativeGetNotifyUrl();

	/**
	 * Lazily created on the first getInstance call; the pay callbacks reach payResult through it.
	 */
	private static QuavovelTool instance = null;
	private static boolean payIsSuccess;
	private static Activity mainActivity;

	/**
	 * Only the first call stores its activity; later calls ignore the argument and return the same
	 * instance.
	 */
	public static QuavovelTool getInstance(Activity mainActivity) {
		if (instance == null) {
			instance = new QuavovelTool();
			QuavovelTool.mainActivity = mainActivity;
		}
		return instance;
	}

	public void quickSDKCreate() {

		Platform.getInstance().setIsLandScape(true);
	}

	/**
	 * Resets the shared static flags and identifiers to false or empty each time an instance is
	 * built, which getInstance limits to once.
	 */
	private QuavovelTool() {

		quavovelExitGame = false;
		quavovelLoginOut = false;
		quavovelUserId = "";
		quavovelProductCode = "";
		quavovelChannelId = "";
		quavovelToken = "";
	}

	public void yj_sdk_init() {
		initQkNotifiers();
		// Notifiers are registered before init so that the init callback is already in place when
		// init reports back.
		Sdk.getInstance().init(mainActivity, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");

	}

	public void initQkNotifiers() {
		Platform.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
				Log.e("quickSDK", "初始化成功");

			}

			@Override
			public void onFailed(String error, String msg) {
				Log.e("quickSDK", "初始化失败:" + error);

			}

		}).setLoginNotifier(new LoginNotifier() {
			// Caches the account returned by the SDK, then passes channel, user ID and token to
			// the native login on the UI thread; a null user is ignored.
			@Override
			public void onSuccess(UserInfo user) {
				if (user != null) {

					quavovelUserId = user.getUID();
					quavovelToken = user.getToken();
					quavovelChannelId = String.valueOf(Extend.getInstance().getChannelType());
					Log.e("quickSDK", "登陆成功" + quavovelChannelId + "__" + user.getUID());
					QuavovelTool.mainActivity.runOnUiThread(new Runnable() {
								public void run() {
									nativeGameLogin("null", quavovelChannelId, quavovelUserId,
									 quavovelToken);
								}
						});
				}
			}

			@Override
			public void onFailed(String error, String msg) {
				// Login failure and cancel both report code 1 to the engine and clear the cached
				// user ID.
				TRGame.nativeGameLoginOut(1);
				quavovelUserId = "";

			}

			@Override
			public void onCancel() {
				TRGame.nativeGameLoginOut(1);
				quavovelUserId = "";
			}
		}).setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				// When the game called gameLogout, the flag is consumed here and nothing else
				// happens; otherwise the engine is told with code 2.
				if (quavovelLoginOut) {
					quavovelLoginOut = false;
				} else {
					QuavovelTool.mainActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {

							// Waits 1000 ms on the engine handler, then moves to the GL thread so
							// the native call runs on the engine's thread.
							TRGame.instance.handler.postDelayed(new Runnable() {
								public void run() {
									TRGame.instance.runOnGLThread(new Runnable() {
									@Override
																public void run() {
									Log.e("logOut", "logOut++");
									TRGame.nativeGameLoginOut(2);
																}
															});
								}
							}, 1000);

						}
					});
				}

			}

			@Override
			public void onFailed(String error, String msg) {
				Log.e("logOut", "注销失败:" + error);

			}
		}).setSwitchAccountNotifier(new SwitchAccountNotifier() {
			// Refreshes the cached account, then after 1000 ms on the GL thread logs the old
			// account out with code 3 and logs the new one in.
			@Override
			public void onSuccess(UserInfo user) {
				if (user != null) {
					Log.e("SwitchAccount", "切换账号成功:");

					quavovelUserId = user.getUID();
					quavovelToken = user.getToken();
					quavovelChannelId = String
							.valueOf(Extend.getInstance().getChannelType());
					QuavovelTool.mainActivity.runOnUiThread(new Runnable() {
						public void run() {

							TRGame.instance.handler.postDelayed(new Runnable() {
								public void run() {
									TRGame.instance
											.runOnGLThread(new Runnable() {
												@Override
												public void run() {
													TRGame.nativeGameLoginOut(3);
													nativeGameLogin(
															"null",
															quavovelChannelId,
															quavovelUserId,
															quavovelToken);
													// The token and channel ID are cleared only after
													// nativeGameLogin has read them.
													quavovelProductCode = "";
													quavovelChannelId = "";
													quavovelToken = "";

												}
											});
								}
							}, 1000);
						}
					});
				}
			}

			@Override
			public void onFailed(String error, String msg) {
				Log.e("SwitchAccount", "切换账号失败:");

			}

			@Override
			public void onCancel() {
				Log.e("SwitchAccount", "取消切换账号:");

			}
		}).setPayNotifier(new PayNotifier() {
			// Each pay outcome is reported under the trade number saved by the latest
			// startYijiepay, not under the cpOrderID the SDK passes back.
			@Override
			public void onSuccess(String cpOrderID, String orderID,
					String orderAmount) {
				payIsSuccess = true;
				quavovelOrderId = orderID;
				instance.payResult(quavovelTradeNo, true, false);
				Log.e("+-+-Pay:", "onSuccess");
			}

			@Override
			public void onCancel(String cpOrderID) {
				instance.payResult(quavovelTradeNo, false, false);
				Log.e("+-+-Pay:", "onCancel");
			}

			@Override
			public void onFailed(String cpOrderID, String errorCode,
					String errorMsg) {
				instance.payResult(quavovelTradeNo, false, false);
				Log.e("+-+-Pay:", "支付失败:pay failed,cpOrderID:" + cpOrderID
						+ ",message:" + errorCode);
			}

		}).setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				Log.e("Exit", "退出成功");
				// The native exit call is moved to the GL thread, as in the other native calls
				// from SDK callbacks.
				TRGame.instance.runOnGLThread(new Runnable() {
					public void run() {
						nativeGameExit();
					}
				});

			}

			@Override
			public void onFailed(String error, String msg) {
				Log.e("Exit", "退出失败：" + error);
				// A failed exit clears the debounce flag at once, so the player can try again
				// without waiting two seconds.
				quavovelExitGame = false;
			}
		});
	}

	public void onDestroy() {
		Sdk.getInstance().onDestroy(mainActivity);

	}

	public void onCreate() {
		Sdk.getInstance().onCreate(mainActivity);

	}

	public void onPause() {
		Sdk.getInstance().onPause(mainActivity);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Sdk.getInstance().onActivityResult(mainActivity, requestCode, resultCode, data);

	}

	public void onResume() {
		Sdk.getInstance().onResume(mainActivity);
	}

	public void startLogin() {
		mainActivity.runOnUiThread(new Runnable() {
			public void run() {
				User.getInstance().login(mainActivity);
			}
		});
	}

	public void onStop() {
		Sdk.getInstance().onStop(mainActivity);
	}

	public void onStart() {
		Sdk.getInstance().onStart(mainActivity);
	}

	/**
	 * Clears the cached user ID and raises quavovelLoginOut for the logout callback.
	 */
	public void gameLogout() {

		User.getInstance().logout(mainActivity);
		quavovelLoginOut = true;
		quavovelUserId = "";
	}

	/**
	 * Builds the role record from the given ID, name and level, with a fixed first server and
	 * constant values for the other fields. When isCreate is 0, the record is reported twice: once
	 * as a creation and once as a login. Any other value reports only the login.
	 */
	public static void quavovelLoginActorInfo(String strId, String strName,
			String strLevel, String strExtra, int isCreate)
			throws JSONException

	{

		Log.e("quavovelLoginActorInfo:", "isCreate:" + isCreate
				+ "strId:" + strId);
		quavovelPlayerId = strId;
		quavovelPlayerName = strName;
		quavovelPlayerLevel = strLevel;
		quavovelPlayerArea = "1服";

		GameRoleInfo gameRole = new GameRoleInfo();
		gameRole.setServerID(quavovelPlayerArea); // 设置区服ID
		gameRole.setServerName("服务器" + quavovelPlayerArea); // 设置区服名称
		gameRole.setGameRoleName(quavovelPlayerName); // 设置角色名称
		gameRole.setGameRoleID(quavovelPlayerId); // 设置角色ID
		gameRole.setGameBalance("0"); // 设置用户游戏币余额
		gameRole.setVipLevel("1"); // 设置vip等级
		gameRole.setGameUserLevel(quavovelPlayerLevel); // 设置角色等级
		gameRole.setPartyName("无");
		gameRole.setRoleCreateTime("1609084800"); // 角色创建时间
		gameRole.setPartyId("0");
		gameRole.setGameRoleGender("保密");
		gameRole.setGameRolePower("0");
		gameRole.setPartyRoleId("0");
		gameRole.setPartyRoleName("无");
		gameRole.setProfessionId("0");
		gameRole.setProfession("无");
		gameRole.setFriendlist("无");
		if (isCreate == 0) {
			User.getInstance().setGameRoleInfo(mainActivity, gameRole, true); // 角色创建时调用
		}

		User.getInstance().setGameRoleInfo(mainActivity, gameRole, false); // 角色登录时调用
	}

	/**
	 * Reports a login with level forced to "1" and the name and ID cached by an earlier
	 * quavovelLoginActorInfo call.
	 */
	public static void quavovelSdkSetData(int tag) {

		quavovelPlayerLevel = "1";
		quavovelPlayerArea = "1服";

		GameRoleInfo gameRole = new GameRoleInfo();
		gameRole.setServerID(quavovelPlayerArea); // 设置区服ID
		gameRole.setServerName("服务器" + quavovelPlayerArea); // 设置区服名称
		gameRole.setGameRoleName(quavovelPlayerName); // 设置角色名称
		gameRole.setGameRoleID(quavovelPlayerId); // 设置角色ID
		gameRole.setGameBalance("0"); // 设置用户游戏币余额
		gameRole.setVipLevel("1"); // 设置vip等级
		gameRole.setGameUserLevel(quavovelPlayerLevel); // 设置角色等级
		gameRole.setPartyName("无");
		// The creation time is the role ID minus its last three characters, so an ID of "12345"
		// gives "12". An ID shorter than three characters throws StringIndexOutOfBoundsException,
		// and one never set (null) throws NullPointerException.
		gameRole.setRoleCreateTime(quavovelPlayerId.substring(
				0, quavovelPlayerId.length() - 3)); // 角色创建时间
		gameRole.setPartyId("0");
		gameRole.setGameRoleGender("保密");
		gameRole.setGameRolePower("0");
		gameRole.setPartyRoleId("0");
		gameRole.setPartyRoleName("无");
		gameRole.setProfessionId("0");
		gameRole.setProfession("无");
		gameRole.setFriendlist("无");
		User.getInstance().setGameRoleInfo(mainActivity, gameRole, false); // 角色登录时调用
	}

	/**
	 * A second call within 2000 ms of the first returns at once; the handler clears the flag after
	 * that delay.
	 */
	public static void quavovelExitGame() {
		Log.e("exitGame", "退出游戏");
		// 防止重复点击退出,2秒后复位
		if (quavovelExitGame)
			return;
		quavovelExitGame = true;
		TRGame.instance.handler.postDelayed(new Runnable() {
			public void run() {
				quavovelExitGame = false;
			}
		}, 2000);

		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Either way the SDK exit runs; when the SDK shows no dialog of its own, the
				// native side is first asked to show the game's exit prompt.
				if (Platform.getInstance().isShowExitDialog()) {
					// 调用sdk提供的退出弹框
					Log.e("Exit", "isShowExitDialog == true");
					Sdk.getInstance().exit(mainActivity);
				} else {
					Log.e("Exit", "isShowExitDialog == false");
					// 游戏方自己弹出游戏退出弹框
					nativeOwnGameExit();
					Sdk.getInstance().exit(mainActivity);
				}
			}
		});
	}

	/**
	 * Starts a payment and returns 1 right away; the outcome arrives later through the pay
	 * notifier. Calling it again before a result overwrites the saved trade number.
	 */
	public static int startYijiepay(String trGameId,String outTradeNo, String subject, String body, String totalFee) {
		Log.e("startYijiepay:", "trGameId:" + trGameId + ",outTradeNo:"
				+ outTradeNo + ",subject:" + subject + ",body:" + body
				+ "totalFee:" + totalFee);

		quavovelTradeNo = outTradeNo;
		payIsSuccess = false;

		GameRoleInfo gameRole = new GameRoleInfo();
		gameRole.setServerID(quavovelPlayerArea); // 设置区服ID
		gameRole.setServerName("服务器" + quavovelPlayerArea); // 设置区服名称
		gameRole.setGameRoleName(quavovelPlayerName); // 设置角色名称
		gameRole.setGameRoleID(quavovelPlayerId); // 设置角色ID
		gameRole.setGameUserLevel(quavovelPlayerLevel); // 设置角色等级
		gameRole.setVipLevel("1"); // 设置vip等级
		gameRole.setGameBalance("5000"); // 设置用户游戏币余额
		gameRole.setPartyName("无");
		// Same derivation as in quavovelSdkSetData, with the same failure on a short or null role
		// ID.
		gameRole.setRoleCreateTime(quavovelPlayerId.substring(
				0, quavovelPlayerId.length() - 3)); // 角色创建时间

		OrderInfo order = new OrderInfo();
		order.setCpOrderID(outTradeNo); // 设置Cp生成的订单号
		order.setGoodsName(subject); // 设置商品名称
		order.setCount(1); // 设置购买商品数量
		// totalFee must parse as a double, for example "6.00" gives 6.0; text that does not parse
		// throws NumberFormatException before the SDK is called.
		order.setAmount(Double.valueOf(totalFee)); // 设置支付总额
		order.setGoodsID("001"); // 设置商品ID
		order.setExtrasParams("无"); // 设置扩展参数
		// The callback URL comes from the native side at the time of each order.
		order.setCallbackUrl(nativeGetNotifyUrl());
		Log.e("quickSDK", totalFee);
		Log.e("quickSDK", Double.valueOf(totalFee) + "");
		Payment.getInstance().pay(mainActivity, order, gameRole);
		return 1;
		
	}

	private void payResult(final String tradeNo, final Boolean paid,
			final Boolean bool2) {

		doPayResult(tradeNo, paid, bool2);
		TRGame.instance.handler.postDelayed(new Runnable() {
			public void run() {
			}
		}, 1500);

	}

	/**
	 * Passes result 1 with the order ID from the success callback, or 0 with a fixed string for
	 * cancel and failure; bool2 is not read.
	 */
	private void doPayResult(String tradeNo, Boolean paid, Boolean bool2) {
		Log.e("pay", "zs  complete" + tradeNo + paid);
		if (paid) {
			nativeyijiepayResult(tradeNo, 1, quavovelOrderId);

		} else {
			nativeyijiepayResult(tradeNo, 0, "123abc");
		}
	}

	/**
	 * Returns "" when the package is not found, when the app has no meta-data bundle, or when the
	 * key is absent; any other value is turned into a string with toString.
	 */
	public static String getApplicationMetaInfo(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? "" : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * The channel comes from the SDK's channel type rather than from the context.
	 */
	public static String getChannelId(Context context) {

		return String.valueOf(Extend.getInstance().getChannelType());

	}
}
