/*
 * Walks MainActivity through its visible flows against the StubServer. These are intro and
 * consent, filling the home grid from the app list, retry after a failed load, menu paging, the
 * back-button chain to exit, review prompts by launch count, and the early finish while the game
 * process runs. Most tests start from loaded(), which skips consent. Korean texts are checked
 * after RuntimeEnvironment.setQualifiers("ko").
 */
package com.seltadex.buttertamago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.dorviza.component.ImageViewWithProgress;
import com.dorviza.component.RFProgressDialog;
import com.seltadex.buttertamago.info.AppsInfo;
import com.seltadex.buttertamago.info.AppsInfoItem;
import com.seltadex.buttertamago.intro.IntroDialog;
import com.seltadex.common.DisplayEnvironment;
import com.seltadex.common.Utils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {
	@Test
	public void launchShowsIntroThenAsksConsent() {
		// Built without settle() so the screen can be read in steps: idle() runs only what is due
		// now, which shows the intro dialog, and the terms appear only after 100 ms more of looper
		// time.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(DisplayEnvironment.getInstance().isLoad());
		assertEquals(470, DisplayEnvironment.getInstance().getClientHeight());
		assertTrue(ShadowDialog.getLatestDialog() instanceof IntroDialog);
		assertFalse(screen(activity).contains("정보수집 약관"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(screen(activity).containsAll(Arrays.asList("정보수집 약관", "동의하기", "종료")));
	}

	@Test
	public void consentRefusedFinishesAndAcceptedIsNotAskedAgain() {
		MainActivity activity = launch();
		// Refusing finishes the activity and stores no consent.
		click(activity, "종료");
		assertTrue(activity.isFinishing());
		assertFalse(Utils.getSharedPreferencesBooleanValue(app(), Context.MODE_PRIVATE, "PREF_PROVISION", false));

		activity = launch();
		// Accepting stores consent, and the next launch skips the terms.
		click(activity, "동의하기");
		assertTrue(Utils.getSharedPreferencesBooleanValue(app(), Context.MODE_MULTI_PROCESS, "PREF_PROVISION", false));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llMainLayoutBg).getVisibility());
		assertFalse(screen(launch()).contains("정보수집 약관"));
	}

	@Test
	public void loadingFillsTheHomePageInRowsOfFour() {
		// A one-item list left from an earlier load must be replaced rather than added to; both
		// the count and the list end at 5.
		AppsInfo.AppsList = new ArrayList<AppsInfoItem>(Arrays.asList(new AppsInfoItem()));	// 지난 목록
		MainActivity activity = loaded();
		assertEquals(5, AppsInfo.AppsNum);
		assertEquals(5, AppsInfo.AppsList.size());
		// Every intro and progress dialog shown during loading must be closed by now.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof IntroDialog || dialog instanceof RFProgressDialog) assertFalse(dialog.isShowing());
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.llAdsLayout)).getChildCount());	// 배너
		RelativeLayout icons = (RelativeLayout) activity.findViewById(R.id.rlMainBottomIconLayout);
		assertEquals(5, icons.getChildCount());
		float ratio = DisplayEnvironment.getInstance().getRatioEx();
		// Rows of four: x steps by 114, and the fifth icon wraps to x 0, y 130. Each base value is
		// multiplied by getRatioEx() and truncated; for example, 114 at ratio 1.5 gives 171.
		int[][] place = { { 0, 20 }, { 114, 20 }, { 228, 20 }, { 342, 20 }, { 0, 130 } };
		for (int i = 0; i < 5; i++) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) icons.getChildAt(i).getLayoutParams();
			assertEquals((int) (place[i][0] * ratio), lp.leftMargin);
			assertEquals((int) (place[i][1] * ratio), lp.topMargin);
		}
		assertTrue(screen(activity).containsAll(Arrays.asList("샘플앱 1", "샘플앱 5")));
		// The fifth icon's image is loaded, the view returned by getTagEx() is GONE, and pressing
		// the icon opens that app's market page.
		ImageViewWithProgress icon = (ImageViewWithProgress) ((ViewGroup) icons.getChildAt(4)).getChildAt(0);
		assertTrue(icon.getImageView().getDrawable() != null);
		assertEquals(View.GONE, ((View) icon.getImageView().getTagEx()).getVisibility());
		icon.performClick();
		assertEquals("market://details?id=com.seltadex.app5", lastOpened());
	}

	@Test
	public void failedLoadOffersRetry() throws Exception {
		// The first load runs with the server stopped and must offer retry; a new server on the
		// same port then lets retry finish the load.
		mServer.stop();
		MainActivity activity = loaded();
		assertTrue(screen(activity).containsAll(Arrays.asList("재시도", "아니요")));
		mServer = serve();
		click(activity, "재시도");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llMainLayoutBg).getVisibility());

		// A reply with result 3 instead of 1 also counts as a failed load, and declining the retry
		// finishes the activity.
		edit("apps.json", "\"result\": 1", "\"result\": 3");
		activity = loaded();
		click(activity, "아니요");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuSwitchesPagesAndAppsPageOpensStore() {
		MainActivity activity = loaded();
		ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.vfMainViewFlipper);
		// The apps menu flips to page 1 and swaps both backgrounds: apps gets its selected
		// drawable and home its normal one.
		activity.findViewById(R.id.btnMenuAppBtn).performClick();
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals(R.drawable.menu_app_btn_s, shadowOf(activity.findViewById(R.id.btnMenuAppBtn).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.btn_menu_home, shadowOf(activity.findViewById(R.id.btnMenuHomeBtn).getBackground()).getCreatedFromResId());
		click(activity, "샘플앱 3");
		assertEquals("market://details?id=com.seltadex.app3", lastOpened());
		// Back on the apps page returns to home instead of exiting, and home gets its selected
		// drawable.
		activity.onBackPressed();
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals(R.drawable.menu_home_btn_s, shadowOf(activity.findViewById(R.id.btnMenuHomeBtn).getBackground()).getCreatedFromResId());
	}

	@Test
	public void backOnHomeShowsRecommendedAppsThenExitAd() {
		MainActivity activity = loaded();
		// The exit chain: the first back press shows recommended apps, and cancel keeps the
		// activity. A second back press plus 앱 종료 shows an ad, and only closing that ad finishes
		// the activity.
		activity.onBackPressed();
		settle();
		assertTrue(screen(activity).contains("오늘의 추천앱!"));
		click(activity, "취소");
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		click(activity, "앱 종료");
		assertTrue(screen(activity).contains("AD"));
		assertFalse(activity.isFinishing());
		click(activity, "닫기");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitDialogWhenRecommendedAppsFail() {
		MainActivity activity = loaded();
		// With the activity already finishing, back falls through to the plain exit dialog, whose
		// texts follow the locale.
		activity.finish();	// 추천앱 창이 뜰 수 없다
		activity.onBackPressed();
		settle();
		assertTrue(screen(activity).containsAll(Arrays.asList("Exit", "yes", "Write a Review", "no")));

		RuntimeEnvironment.setQualifiers("ko");
		activity = loaded();
		activity.finish();
		activity.onBackPressed();
		settle();
		assertTrue(screen(activity).containsAll(Arrays.asList("정말 종료 하시겠습니까?\n리뷰 부탁드립니다.^^", "예", "리뷰쓰기", "아니요")));
		// Drains earlier started activities, so the next lastOpened() shows only the review click.
		lastOpened();
		click(activity, "리뷰쓰기");
		assertEquals("market://details?id=com.seltadex.buttertamago", lastOpened());
	}

	@Test
	public void reviewPromptOnlyAtCounts1And12() {
		// The prompt shows at count 1, and each launch adds one; at 2 it does not show.
		Utils.setSharedPreferencesIntValue(app(), Context.MODE_MULTI_PROCESS, "PREF_COMMENT_CNT", 1);
		assertTrue(screen(loaded()).contains("Review write :)"));
		assertEquals(2, Utils.getSharedPreferencesIntValue(app(), Context.MODE_PRIVATE, "PREF_COMMENT_CNT", 0));
		assertFalse(screen(launch()).contains("Review write :)"));

		RuntimeEnvironment.setQualifiers("ko");
		Utils.setSharedPreferencesIntValue(app(), Context.MODE_MULTI_PROCESS, "PREF_COMMENT_CNT", 12);
		// At 12 the Korean prompt shows, and the count moves on to 13.
		assertTrue(screen(launch()).containsAll(Arrays.asList("리플쓰면 대박난다.", "대박나기", "쪽박나기")));
		assertEquals(13, Utils.getSharedPreferencesIntValue(app(), Context.MODE_PRIVATE, "PREF_COMMENT_CNT", 0));
	}

	@Test
	public void finishesWhileTheGameProcessRuns() {
		// Only a process named <package>:game is running, and launching then finishes
		// MainActivity.
		ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo();
		game.processName = app().getPackageName() + ":game";
		shadowOf((ActivityManager) app().getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(game));
		assertTrue(launch().isFinishing());
	}
}
