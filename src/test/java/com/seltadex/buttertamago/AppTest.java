/*
 * Gives each test its own copy of the server data in a temporary folder and a StubServer that
 * answers from it. Static helpers then open MainActivity the way the launcher does, run the main
 * looper and background threads, and read or press what is visible. click() and touch() each end
 * with settle(), so their effects are on screen before the next assertion. edit() rewrites the
 * copy, so the next request sees the change.
 */
package com.seltadex.buttertamago;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltadex.common.RFEnvironment;
import com.seltadex.common.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** 테스트와 시작 명령이 함께 쓰는 바탕: 데이터 사본으로 서버 대역을 띄우고, 런처처럼 앱을 열고, 화면을 읽는다 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * JUnit makes a fresh folder for each test and deletes it afterwards, so changes made through
	 * edit() never reach the next test.
	 */
	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();
	/**
	 * Root of this test's data copy; the StubServer is started over it and edit() rewrites files
	 * under it.
	 */
	protected File mData;
	/**
	 * Not final: a test may stop it and assign a new serve() result, and stopServer() stops
	 * whichever server is current.
	 */
	protected StubServer mServer;

	@Before
	public void startServer() throws IOException {
		mData = new File(mTmp.getRoot(), "data");
		// A relative path, so it resolves against the working directory; tests must run from the
		// module root.
		Path from = Paths.get("stubs/server/data");
		// Files.walk visits depth-first and yields a directory before its contents, starting with
		// the root. The root relativizes to an empty path, which resolves to mData itself, so
		// every parent directory is created before the files inside it.
		for (Path path : (Iterable<Path>) Files.walk(from)::iterator)
			Files.copy(path, mData.toPath().resolve(from.relativize(path).toString()));
		// Started only after the copy is complete, so the first request already sees every file.
		mServer = serve();
		// 프로세스가 새로 뜬 것처럼: 싱글톤의 한국어 표시를 되돌린다
		RFEnvironment.getInstance().setIsKorea(false);
	}

	@After
	public void stopServer() {
		mServer.stop();
	}

	/** server_url 설정의 포트에서 데이터 사본으로 답한다 */
	protected StubServer serve() {
		// The port comes from the app's own server_url string, so the app reaches this server
		// unchanged; for example, a URL ending in :8080 makes it listen on 8080.
		return StubServer.start(Uri.parse(app().getString(R.string.server_url)).getPort(), mData);
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** 데이터 파일의 글자를 바꾼다 */
	protected void edit(String file, String from, String to) throws IOException {
		File f = new File(mData, file);
		// Reads the whole file as UTF-8, replaces every occurrence of from with to, and writes it
		// back. If from is not found, the file is written back unchanged, so callers must match
		// the data text exactly, spacing included.
		Files.write(f.toPath(), new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	/** 런처가 보내는 인텐트 */
	public static Intent launcher() {
		// getLaunchIntentForPackage returns null if the package declares no launcher activity.
		return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
	}

	/** 런처처럼 MainActivity를 띄운다 */
	public static MainActivity launch() {
		// setup() runs create, start, postCreate, resume and visible, so the window exists before
		// settle() drains what the activity posted.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
		settle();
		return activity;
	}

	/** 동의를 마친 사용자가 띄워 목록까지 받은 상태 */
	public static MainActivity loaded() {
		// Stores consent before launch, so the consent terms are skipped and the app goes straight
		// on to load its list.
		Utils.setSharedPreferencesBooleanValue(app(), Context.MODE_PRIVATE, "PREF_PROVISION", true);
		return launch();
	}

	/** 메인 루퍼와 앱의 스레드가 멈출 때까지 돌린다 */
	public static void settle() {
		// Twenty rounds of 100 ms of looper time plus a 25 ms real sleep give other threads real
		// time to finish and post back. That totals about 2 s of looper time and 0.5 s of wall
		// time; slower work is not waited for.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** 보이는 화면의 뷰, 그 위로 뜬 대화상자들의 뷰 */
	private static List<View> shown(Activity activity) {
		List<View> views = new ArrayList<View>();
		// The activity's own views come first and each dialog's views after, so later entries lie
		// on top; find() relies on this order.
		views(activity.getWindow().getDecorView(), views);
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && ownedBy(dialog.getContext(), activity)) views(dialog.getWindow().getDecorView(), views);
		return views;
	}

	private static boolean ownedBy(Context context, Activity activity) {
		while (context != activity && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
		return context == activity;
	}

	/** 보이는 글자들 */
	public static List<String> screen(Activity activity) {
		List<String> texts = new ArrayList<String>();
		for (View view : shown(activity))
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
		return texts;
	}

	/** 보이는 뷰 가운데 글자가 text 인 맨 위의 것 */
	public static View find(Activity activity, String text) {
		View found = null;
		for (View view : shown(activity))
			if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) found = view;
		if (found == null) throw new AssertionError("not on screen: " + text + " in " + screen(activity));
		return found;
	}

	/** 그 글자를 누른다: 눌리는 것은 글자를 품은 뷰 가운데 클릭을 받는 것 */
	public static void click(Activity activity, String text) {
		View view = find(activity, text);
		while (!view.isClickable()) view = (View) view.getParent();
		view.performClick();
		settle();
	}

	/** 손가락으로 누르고 뗀다 (onTouch로 받는 버튼) */
	public static void touch(View view) {
		// Both events use point (1, 1) and time 0, so a listener that only checks the action sees
		// one full tap.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		settle();
	}

	/** 앱이 마지막으로 연 화면의 주소 */
	public static String lastOpened() {
		Intent last = null, next;
		while ((next = shadowOf(app()).getNextStartedActivity()) != null) last = next;
		return last == null ? null : last.getDataString();
	}

	private static void views(View view, List<View> out) {
		// isShown() also checks ancestors, so a view hidden directly or through a parent is
		// skipped with its whole subtree.
		if (!view.isShown()) return;
		out.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				views(((ViewGroup) view).getChildAt(i), out);
	}
}
