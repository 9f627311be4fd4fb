/*
 * Handles cloud push messages and device registration. A message is acted on only while the push
 * setting is on. Its MSG extra is split on "@@@" into title, content, link and an optional toast
 * text, where "#" in a field picks the default behavior, and it becomes a notification plus a
 * possible toast. registGCM either asks for a registration id or, if one is stored, sends that id
 * to the server. A newly issued id arrives in onRegistered and is sent the same way on a separate
 * thread, with APP_TYPE and a MAC-based device id.
 */
package com.seltadex.buttertamago;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.seltadex.common.Utils;
import com.seltadex.net.json.Sp_Header;
import com.seltadex.net.json.Sp_Member;

import java.util.Iterator;
import java.util.Random;

public class GCMIntentService extends GCMBaseIntentService
{
	private static final String APP_TYPE = "15"; // 앱 타입, 변경 불가

	private NotificationManager mNotificationManager = null;
	public static final String PROJECT_ID = "YOUR_GCM_PROJECT_ID";

	public GCMIntentService(String project_id)
	{
		super(project_id);
	}

	/**
	 * This no-argument constructor is used when the platform instantiates the service, and it
	 * registers with PROJECT_ID.
	 */
	public GCMIntentService()
	{
		this(PROJECT_ID);
	}

	@Override
	protected void onMessage(Context context, Intent intent)
	{
		// Push is on by default; only an explicit false stored in PREF_SETTING_PUSH suppresses
		// messages.
		if(Utils.getSharedPreferencesBooleanValue(context, Context.MODE_MULTI_PROCESS, "PREF_SETTING_PUSH", true) == true)
		{
			Bundle b = intent.getExtras();
	        final Iterator<String> iterator = b.keySet().iterator();
	        while (iterator.hasNext())
	        {
                String key = iterator.next();
                String value = b.get(key).toString();

				// Other extras are ignored; the MSG value feeds both the notification and the
				// toast.
				if(key.equals("MSG"))
				{
					sendNotification(value);
					showToast(context, value);
				}
	        }
		}
	}

    @Override
    protected void onError(Context context, String errorId)
    {
    }

	@Override
	protected void onRegistered(final Context context, final String regId)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					// regId : 앱 타입별 고유값(APP_TYPE)
					// MAC Address : 사용자 식별값
					Sp_Header resHeader = new Sp_Header();

					// 서버에 디바이스 정보 전송 (GCM 등록)
					boolean success = Sp_Member.execute(context, resHeader, APP_TYPE, Utils.getDeviceID(context, Utils.SecondDeviceId.MAC), regId);

					if(success == true)
					{
						resHeader.getResult();
					}
				}
				catch (Exception e)
				{
					// Failures of the server call are only printed, and no retry happens here.
					e.printStackTrace();
				}
			}
		}).start();
	}

    @Override
    protected void onUnregistered(Context context, String regId)
    {
    }

	private void sendNotification(String msg)
	{
		if (msg == null || TextUtils.isEmpty(msg) == true)
			return;

        // Example: "Sale@@@Half off@@@#@@@Hi" gives title Sale, content Half off, and link "#",
        // which opens MainActivity. String.split drops trailing empty parts, so "A@@@B@@@" yields
        // two parts and no notification.
        String[] arr = msg.split("@@@");
		if (arr.length < 3)
			return;

		PushWakeLock.acquireCpuWakeLock(this);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		String title = arr[0];
		String content = arr[1];
		String link = arr[2];

		if(title.equals("#")) title = getString(R.string.app_name);

		Intent intent;

		if(link.equals("#"))
		{
			intent = new Intent(this, MainActivity.class);
		}
		else
		{
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(link));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}

    	// Request code 0 with no flags returns any existing PendingIntent for an equal intent.
    	PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
    	NotificationCompat.Builder mBuilder =
    	        new NotificationCompat.Builder(this)
    	        .setSmallIcon(R.drawable.ic_stat_notify)
    	        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon))
    	        .setContentTitle(title)
    	        .setStyle(new NotificationCompat.BigTextStyle()
    	        .bigText(content))
    	        .setTicker(content)
    	        .setContentText(content)
    	        .setDefaults(NotificationCompat.DEFAULT_ALL)
    	        .setAutoCancel(true);
    	mBuilder.setContentIntent(contentIntent);

    	// nextInt(10000) + 1 gives an id from 1 to 10000, so notifications usually stack, while an
    	// equal id replaces the earlier one.
    	int mId = (new Random().nextInt(10000) + 1);

    	mNotificationManager.notify(mId, mBuilder.build());
	}

	private void showToast(final Context context, final String msg)
	{
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				String[] arr = msg.split("@@@");
				// A toast needs the fourth field. "T@@@C@@@#" has three parts, so it shows no
				// toast, and a fourth part of "#" also shows none.
				if (arr.length < 4)
					return;
				String toast = arr[3];

				if (toast.equals("#") == false)
					Toast.makeText(context,  toast, Toast.LENGTH_LONG).show();
			}
		});
	}

	public static void registGCM(final Context context)
	{
		try
		{
			// Google Cloud Messaging를 등록하기 위해서 필요한 코드
			GCMRegistrar.checkDevice(context);
			// An exception from these checks or from registration is caught at the end and
			// dropped, so nothing is registered.
			GCMRegistrar.checkManifest(context);
			final String regId = GCMRegistrar.getRegistrationId(context);

			// An empty stored id means the device is not registered, and the new id is later
			// delivered to onRegistered.
			if ("".equals(regId))
			{
				// 이미 등록되어 있지 않는 Key라면, 구글에서 발급 받은 PROJECT_NUMBER로 Key값을 등록한다
				GCMRegistrar.register(context, PROJECT_ID);
			}
			else
			{
				// 이미 등록된 키라면, 등록된 정보를 서버로 전송
				new Thread(new Runnable() {
					@Override
					public void run() {
						try
						{
							// regId : 앱 타입별 고유값(APP_TYPE)
							// MAC Address : 사용자 식별값
							Sp_Header resHeader = new Sp_Header();

							// 서버에 디바이스 정보 전송 (GCM 등록)
							boolean success = Sp_Member.execute(context, resHeader, APP_TYPE, Utils.getDeviceID(context, Utils.SecondDeviceId.MAC), regId);

							if(success == true)
							{
								resHeader.getResult();
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}).start();
			}
		}
		catch (Exception e)
		{
		}
	}
}
