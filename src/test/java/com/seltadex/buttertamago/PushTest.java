/*
 * Drives push handling through the app's own components. GCMRegistrar.register delivers a
 * registration id that GCMIntentService sends to the StubServer. A RECEIVE broadcast carrying an
 * MSG extra goes through GCMBroadcastReceiver to GCMIntentService. Robolectric only records
 * started services, so each test takes the started intent and runs the service itself.
 */
package com.seltadex.buttertamago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.seltadex.common.Utils;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PushTest extends AppTest {
	/** 푸시 서비스 대역이 보낸 것을 앱의 GCMIntentService가 처리한다 */
	private static Intent handleStartedService() {
		Intent intent = shadowOf(app()).getNextStartedService();
		// Runs the recorded startService() intent on a freshly created GCMIntentService, since
		// Robolectric does not run started services.
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
		settle();
		return intent;
	}

	/** 새로 뜬 알림들 */
	private static List<Notification> push(String msg) {
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Cleared first, so only notifications from this message are returned.
		manager.cancelAll();
		// setPackage limits the broadcast to this app's receivers.
		app().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app().getPackageName()).putExtra("MSG", msg));
		settle();
		handleStartedService();
		return shadowOf(manager).getAllNotifications();
	}

	@Test
	public void registrationIdReachesTheServerAndIsSentAgainWhenHeld() {
		loaded();
		// loaded() starts registration; handling the queued service intent sends the id to the
		// server.
		String regId = handleStartedService().getStringExtra("registration_id");
		String[] member = mServer.registrations().get(0);
		// Each record holds, in order, the device id as 32 hex digits, "15" and the registration
		// id.
		assertTrue(member[0].matches("[0-9a-f]{32}"));	// 기기 ID는 암호화되어 간다
		assertEquals("15", member[1]);
		assertEquals(regId, member[2]);

		// With an id already stored, registGCM sends it to the server again and starts no new
		// registration service.
		GCMIntentService.registGCM(app());
		settle();
		assertEquals(regId, mServer.registrations().get(1)[2]);
		assertNull(shadowOf(app()).getNextStartedService());
	}

	@Test
	public void messageBecomesNotificationAndToast() {
		// The message splits on @@@ into title, text and target. A title of # uses the app name, a
		// target of # opens MainActivity, and a fourth part becomes a toast.
		Notification n = push("#@@@새 소식@@@#@@@토스트").get(0);
		assertEquals(app().getString(R.string.app_name), shadowOf(n).getContentTitle());
		assertEquals("새 소식", shadowOf(n).getContentText());
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals("토스트", ShadowToast.getTextOfLatestToast());

		n = push("제목@@@내용@@@market://details?id=com.seltadex.app1").get(0);
		assertEquals("제목", shadowOf(n).getContentTitle());
		assertEquals(Intent.ACTION_VIEW, shadowOf(n.contentIntent).getSavedIntent().getAction());
		assertEquals("market://details?id=com.seltadex.app1", shadowOf(n.contentIntent).getSavedIntent().getDataString());

		// Two parts give no notification, and neither does any message once the push setting is
		// off.
		assertEquals(0, push("제목@@@내용").size());
		Utils.setSharedPreferencesBooleanValue(app(), Context.MODE_MULTI_PROCESS, "PREF_SETTING_PUSH", false);
		assertEquals(0, push("제목@@@내용@@@#").size());
	}
}
