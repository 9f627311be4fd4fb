/*
 * Checks, in order, the popups MainActivity shows after loading: a notice with an update prompt,
 * then an image popup that rotates through apps across launches, then a text popup that skips the
 * app the image popup just showed. Progress lives in preferences. PREF_MAIN_POPUP_CNT and
 * PREF_MAIN_POPUP_CNT_2 hold positions, CUR_PK_NAME holds the app shown in the image popup, and
 * FIRST_PK_NAME holds the list's first app, whose change restarts the rotation.
 */
package com.seltadex.buttertamago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;

import com.seltadex.common.NoticeImageDialog;
import com.seltadex.common.Utils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartPopupTest extends AppTest {
	/**
	 * Mode 0 is Context.MODE_PRIVATE.
	 */
	private static int count(String key) {
		return Utils.getSharedPreferencesIntValue(app(), 0, key, 0);
	}

	private static String text(String key) {
		return Utils.getSharedPreferencesStringValue(app(), 0, key, "");
	}

	@Test
	public void noticeUpdateThenImagePopupThenTextPopup() {
		MainActivity activity = loaded();
		assertTrue(screen(activity).containsAll(Arrays.asList("공지사항", "안녕하세요. 서버 대역에서 보낸 공지입니다.", "최신버전이 나왔습니다.\n최신버전으로 업데이트 해주세요.")));
		// Update opens the app's own market page, after which the image popup shows.
		click(activity, "업데이트");
		assertEquals("market://details?id=com.seltadex.buttertamago", lastOpened());

		assertTrue(ShadowDialog.getLatestDialog() instanceof NoticeImageDialog);
		assertEquals("com.seltadex.app2", text("PREF_MAIN_POPUP_CUR_PK_NAME"));
		assertEquals(1, count("PREF_MAIN_POPUP_CNT"));
		click(activity, "닫기");
		// 방금 보인 app2 는 건너뛰고 app4
		assertTrue(screen(activity).contains("샘플앱 4로 친구와 함께 즐겨 보세요."));
		// Skipping app2 at position 0 and showing app4 at position 1 leaves the text position at
		// 2, and the current app is then cleared.
		assertEquals(2, count("PREF_MAIN_POPUP_CNT_2"));
		assertEquals("", text("PREF_MAIN_POPUP_CUR_PK_NAME"));
		// The text popup's button reacts to touch events rather than clicks, so touch() is used.
		touch(find(activity, "확인"));
		assertEquals("market://details?id=com.seltadex.app4", lastOpened());
		assertFalse(screen(activity).contains("샘플앱 4로 친구와 함께 즐겨 보세요."));
	}

	@Test
	public void updatePromptOnlyForANewerVersion() throws Exception {
		// With the server's version lowered from 2 to 1, no update prompt appears.
		edit("start.json", "\"version\": 2", "\"version\": 1");
		assertFalse(screen(loaded()).contains("업데이트"));
	}

	@Test
	public void imagePopupRotatesWrapsAndRestartsOnANewFirstApp() {
		Utils.setSharedPreferencesStringValue(app(), Context.MODE_PRIVATE, "PREF_MAIN_POPUP_FIRST_PK_NAME", "com.seltadex.app2");
		// Position 1 with an unchanged first app shows the second entry, app3, and moves to 2. On
		// the next launch, 2 is past the end of the two-entry list and wraps to app2.
		Utils.setSharedPreferencesIntValue(app(), Context.MODE_PRIVATE, "PREF_MAIN_POPUP_CNT", 1);
		MainActivity activity = loaded();
		assertEquals("com.seltadex.app3", text("PREF_MAIN_POPUP_CUR_PK_NAME"));
		// 그림을 누르면 링크를 열고 닫힌다, 이어서 글 팝업 (app3 과 겹치지 않아 첫 항목)
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.llNoticeImageDialog)).getChildAt(0).performClick();
		settle();
		assertEquals("market://details?id=com.seltadex.app3", lastOpened());
		assertTrue(screen(activity).contains("샘플앱 2를 무료로 받아 보세요."));
		assertEquals(2, count("PREF_MAIN_POPUP_CNT"));

		loaded();	// 2 는 목록 끝을 넘으니 처음으로
		assertEquals("com.seltadex.app2", text("PREF_MAIN_POPUP_CUR_PK_NAME"));

		// A different stored first app restarts the rotation and stores the list's current first
		// app.
		Utils.setSharedPreferencesStringValue(app(), Context.MODE_PRIVATE, "PREF_MAIN_POPUP_FIRST_PK_NAME", "com.seltadex.old");
		loaded();	// 첫 앱이 바뀌면 처음부터
		assertEquals("com.seltadex.app2", text("PREF_MAIN_POPUP_CUR_PK_NAME"));
		assertEquals("com.seltadex.app2", text("PREF_MAIN_POPUP_FIRST_PK_NAME"));
	}

	@Test
	public void textPopupShowsNothingWhenItsOnlyAppWasJustShown() throws Exception {
		String list = new String(Files.readAllBytes(new File(mData, "ads_dialog.json").toPath()), StandardCharsets.UTF_8);
		// indexOf("},")+1 points at the comma, so everything from there to the closing bracket is
		// cut. That leaves only app2, which the image popup has just shown.
		edit("ads_dialog.json", list.substring(list.indexOf("},") + 1, list.lastIndexOf("]")), "");
		MainActivity activity = loaded();
		click(activity, "닫기");
		assertFalse(screen(activity).contains("샘플앱 2를 무료로 받아 보세요."));
	}
}
