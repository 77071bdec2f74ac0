// The game's start, not a test: launches TRGame and makes its first call.
package com.bantu.trgame;

import com.quavovel.sdk.QuavovelTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		TRGame game = Robolectric.buildActivity(TRGame.class).setup().get();
		QuavovelTool.getInstance(game).startLogin();
		ShadowLooper.idleMainLooper();
	}
}
