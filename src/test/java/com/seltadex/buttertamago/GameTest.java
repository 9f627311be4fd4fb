/*
 * Checks the game screen reached from the home page's play button. It tests that repeated presses
 * open the game only once per second, that the screen shows its engine view and banner and counts
 * launches, that it closes itself in two lifecycle cases, and how its static Jni* entry points
 * behave. Where the launch path matters, a test builds the game from the intent the home page
 * started.
 */
package com.seltadex.buttertamago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;

import com.seltadex.common.RFSoundManager;
import com.seltadex.common.Utils;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class GameTest extends AppTest {
	/** 홈의 플레이 버튼이 연 게임 화면 */
	private static ActivityController<ButterTamagoActivity> play() {
		// getNextStartedActivity() takes the intent this click recorded, so the game is built from
		// exactly what the home page sent.
		loaded().findViewById(R.id.btnMainTopPlay).performClick();
		Intent intent = shadowOf(app()).getNextStartedActivity();
		return Robolectric.buildActivity(ButterTamagoActivity.class, intent).setup();
	}

	@Test
	public void playClicksOpenTheGameOncePerSecond() throws Exception {
		View play = loaded().findViewById(R.id.btnMainTopPlay);
		play.performClick();
		play.performClick();
		assertEquals(ButterTamagoActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		// The second press, made right away, started nothing.
		assertNull(shadowOf(app()).getNextStartedActivity());
		// The click sound is checked on the SoundPool held in RFSoundManager's private mSndPool
		// field, read through reflection.
		SoundPool pool = ReflectionHelpers.getField(RFSoundManager.getInstance(), "mSndPool");
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.btn_click));
		// Waits 1.1 s of real time, past the one-second window, so the third press opens the game
		// again.
		Thread.sleep(1100);
		play.performClick();
		assertEquals(ButterTamagoActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void gameScreenShowsEngineAndBannerAndCountsLaunchesUpTo12() {
		// Starting from 11, the first launch raises the count to 12, and the second launch below
		// leaves it at 12.
		Utils.setSharedPreferencesIntValue(app(), Context.MODE_PRIVATE, "PREF_COMMENT_CNT", 11);
		ButterTamagoActivity game = play().get();
		assertEquals(1, ((LinearLayout) game.findViewById(R.id.llCCMainLayout)).getChildCount());
		assertTrue(screen(game).containsAll(Arrays.asList("GAME", "AD")));
		assertEquals(12, Utils.getSharedPreferencesIntValue(app(), Context.MODE_PRIVATE, "PREF_COMMENT_CNT", 0));
		Robolectric.buildActivity(ButterTamagoActivity.class).setup();
		assertEquals(12, Utils.getSharedPreferencesIntValue(app(), Context.MODE_PRIVATE, "PREF_COMMENT_CNT", 0));
		game.onBackPressed();
		assertTrue(game.isFinishing());
	}

	@Test
	public void gameExitsWhenPausedBeforeLoadingOrResumedWithoutTheMainProcess() {
		// The field is static, so it is set explicitly rather than left to whatever an earlier
		// activity did to it.
		ReflectionHelpers.setStaticField(ButterTamagoActivity.class, "mIsLoadingDone", false);
		ActivityController<ButterTamagoActivity> game = Robolectric.buildActivity(ButterTamagoActivity.class).setup();
		// A pause before loading is done finishes the game.
		game.pause();
		assertTrue(game.get().isFinishing());

		game = Robolectric.buildActivity(ButterTamagoActivity.class).setup();
		// Once loading is marked done, a pause no longer finishes it.
		ButterTamagoActivity.JniLoadingDone();
		game.pause();
		assertFalse(game.get().isFinishing());
		// The process list now holds only the :game process, so the main process looks absent and
		// resume finishes the game.
		ActivityManager.RunningAppProcessInfo gameOnly = new ActivityManager.RunningAppProcessInfo();
		gameOnly.processName = app().getPackageName() + ":game";
		shadowOf((ActivityManager) app().getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(gameOnly));
		game.resume();
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void nativeSideCalls() {
		Robolectric.buildActivity(ButterTamagoActivity.class).setup();
		ButterTamagoActivity.JniVibrate();
		assertEquals(30, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		ButterTamagoActivity.JniShowToast("콤보!");
		// Runs the main looper first, so the toast is shown even if it was posted there.
		settle();
		assertEquals("콤보!", ShadowToast.getTextOfLatestToast());

		// With nothing stored, the hit value reads as 100000. Storing 42 saves the string "42" and
		// reads back 42. Storing 0 makes it read 100000 again and writes "100000".
		assertEquals(100000, ButterTamagoActivity.JniGetHit());
		ButterTamagoActivity.JniHit(42);
		assertEquals("42", Utils.getSharedPreferencesStringValue(app(), Context.MODE_PRIVATE, "PREF_HIT", ""));
		assertEquals(42, ButterTamagoActivity.JniGetHit());
		ButterTamagoActivity.JniHit(0);
		assertEquals(100000, ButterTamagoActivity.JniGetHit());
		assertEquals("100000", Utils.getSharedPreferencesStringValue(app(), Context.MODE_PRIVATE, "PREF_HIT", ""));
	}
}
