package com.quavovel.sdk;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_NEUTRAL;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.bantu.trgame.TRGame;
import com.bantuxiaomi.Payment;
import com.bantuxiaomi.Platform;
import com.bantuxiaomi.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class QuavovelToolTest {
	/**
	 * Its first ten digits, 1700000000, are what roleReReportTakesCreationTimeFromRoleId expects
	 * back as roleCreateTime.
	 */
	private static final String ROLE_ID = "1700000000123";
	private ActivityController<TRGame> controller;
	private TRGame game;
	private QuavovelTool tool;

	@Before
	public void launch() throws Exception {
		// Platform, User and Payment build a new object in getInstance once instance is null.
		// Clearing the fields stops notifiers, a signed-in user, a paid flag or showExitDialog
		// from one test leaking into the next.
		for (Class<?> type : new Class<?>[] {QuavovelTool.class, Platform.class, User.class, Payment.class}) {
			set(type, null, "instance", null);
		}
		// setup() runs create, start and resume, so TRGame.onCreate has already called
		// quickSDKCreate, yj_sdk_init and onCreate on the bridge.
		controller = Robolectric.buildActivity(TRGame.class).setup();
		game = controller.get();
		tool = QuavovelTool.getInstance(game);
		// Delivers answers already posted, such as Sdk.init's call to initNotifier, which
		// startReportsInitSuccess looks for in the log.
		idle(0);
	}

	private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	/**
	 * Moves the main looper's clock ahead and runs the tasks that fall due; idle(0) runs only the
	 * tasks due now.
	 */
	private static void idle(int seconds) {
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static String log() {
		// Joins messages in logging order with newlines, so (?s) patterns can span entries and
		// "\n" checks that two entries are adjacent.
		return ShadowLog.getLogs().stream().map(item -> item.msg).collect(Collectors.joining("\n"));
	}

	private static int count(String text) {
		// The limit -1 keeps trailing empty pieces, so the count is pieces minus one; "a X b X"
		// splits on "X" into three pieces, giving 2.
		return log().split(text, -1).length - 1;
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle(0);
	}

	private void login(String account) {
		tool.startLogin();
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.edit)).setText(account);
		click(BUTTON_POSITIVE);
	}

	@Test
	public void startReportsInitSuccess() {
		assertTrue(log().contains("初始化成功"));
	}

	@Test
	public void lifecycleAndActivityResultReachTheSdk() {
		game.startActivityForResult(new Intent("pick"), 7);
		shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), -1, null);
		controller.pause().stop().destroy();
		for (String call : new String[] {"onCreate", "onStart", "onResume", "onActivityResult 7 -1", "onPause", "onStop", "onDestroy"}) {
			assertTrue(call, log().contains(call + " "));
		}
	}

	@Test
	public void loginHandsUserToTheGameAndFailureOrCancelLogsOut() {
		// The empty account makes signIn post onFailed, and Cancel posts onCancel; both are
		// expected to reach the game as logout type 1.
		login("");
		tool.startLogin();
		click(BUTTON_NEGATIVE);
		assertEquals(2, count("nativeGameLoginOut 1"));
		login("alice");
		// Expects a null uname, the channel type 9000 from Extend, the account and a token with no
		// spaces.
		assertTrue(log().matches("(?s).*nativeGameLogin \\[null, 9000, alice, \\S+].*"));
	}

	@Test
	public void signOutFromTheSdkReachesTheGameAfterOneSecondButNotFromTheGame() {
		login("alice");
		tool.gameLogout();
		idle(2);
		login("alice");
		tool.startLogin();
		// The Sign out button exists only because User.login found a signed-in user.
		click(BUTTON_NEUTRAL);
		assertFalse(log().contains("nativeGameLoginOut"));
		// The sign-out from the SDK is expected to reach the game only once another second passes,
		// as type 2.
		idle(1);
		assertEquals(1, count("nativeGameLoginOut 2"));
	}

	@Test
	public void switchAccountLogsOutThenLogsInTheNewUser() {
		login("alice");
		// A different account while alice is signed in makes signIn post switchAccountNotifier
		// rather than loginNotifier.
		login("bob");
		idle(1);
		assertTrue(log().matches("(?s).*nativeGameLoginOut 3\nnativeGameLogin \\[null, 9000, bob, .*"));
	}

	@Test
	public void roleReportCreatesOnlyForIsCreateZero() throws Exception {
		QuavovelTool.quavovelLoginActorInfo(ROLE_ID, "Ann", "7", "", 0);
		assertEquals(1, count("isCreate=true"));
		// GameRoleInfo prints its values in the order they were set, because they are kept in a
		// LinkedHashMap.
		assertTrue(log().matches("(?s).*=Ann,.*gameUserLevel=7.*"));
		QuavovelTool.quavovelLoginActorInfo(ROLE_ID, "name", "1", "", 1);
		assertEquals(1, count("isCreate=true"));
		assertEquals(2, count("isCreate=false"));
	}

	@Test
	public void roleReReportTakesCreationTimeFromRoleId() throws Exception {
		QuavovelTool.quavovelLoginActorInfo(ROLE_ID, "name", "1", "", 1);
		QuavovelTool.quavovelSdkSetData(1);
		assertTrue(log().contains("roleCreateTime=1700000000,"));
	}

	@Test
	public void exitAsksOnceWithinTwoSecondsUnlessCancelledAndExitsWhenConfirmed() {
		QuavovelTool.quavovelExitGame();
		// A second call within two seconds is expected to show no second dialog, while a call made
		// after Cancel shows one again.
		QuavovelTool.quavovelExitGame();
		click(BUTTON_NEGATIVE);
		QuavovelTool.quavovelExitGame();
		assertEquals(2, count("exit dialog shown"));
		assertFalse(log().contains("nativeGameExit"));
		click(BUTTON_POSITIVE);
		assertTrue(log().contains("nativeGameExit"));
	}

	@Test
	public void exitWithoutChannelDialogLetsTheGameAskFirst() throws Exception {
		set(Platform.class, Platform.getInstance(), "showExitDialog", false);
		QuavovelTool.quavovelExitGame();
		assertTrue(log().contains("nativeOwnGameExit\nexit dialog shown"));
	}

	@Test
	public void payReportsUnpaidThenPaidWithNotifyUrlInTheOrder() throws Exception {
		QuavovelTool.quavovelLoginActorInfo(ROLE_ID, "name", "1", "", 1);
		QuavovelTool.startYijiepay("game", "T1", "gems", "60 gems", "6.5");
		idle(0);
		set(Payment.class, Payment.getInstance(), "paid", true);
		QuavovelTool.startYijiepay("game", "T2", "gems", "60 gems", "6.5");
		idle(0);
		// The URL is the shadow's default, used when the quavovel.notifyUrl property is unset.
		assertTrue(log().contains("callbackUrl=http://localhost:8080/pay/notify"));
		assertTrue(log().contains("nativeyijiepayResult [T1, 0, 123abc]"));
		assertTrue(log().matches("(?s).*nativeyijiepayResult \\[T2, 1, [\\w-]{36}].*"));
	}

	@Test
	public void metaInfoAndChannelId() {
		Bundle metaData = new Bundle();
		metaData.putString("CHANNEL_NAME", "store");
		// Puts metadata on Robolectric's package info for the app, where getApplicationMetaInfo is
		// expected to read it.
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData = metaData;
		assertEquals("store", QuavovelTool.getApplicationMetaInfo(game, "CHANNEL_NAME"));
		assertEquals("", QuavovelTool.getApplicationMetaInfo(game, "ABSENT"));
		assertEquals("9000", QuavovelTool.getChannelId(game));
	}
}
