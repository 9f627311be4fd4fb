// Stand-in for Google's GCM client library GCMBaseIntentService: passes the registration result and push messages to the app's callbacks and keeps the registration id for GCMRegistrar.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService
{
	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_ERROR = "error";

	protected GCMBaseIntentService(String senderId)
	{
		super("GCMIntentService-" + senderId);
	}

	protected abstract void onMessage(Context context, Intent intent);
	protected abstract void onError(Context context, String errorId);
	protected abstract void onRegistered(Context context, String registrationId);
	protected abstract void onUnregistered(Context context, String registrationId);

	@Override
	protected void onHandleIntent(Intent intent)
	{
		Context context = getApplicationContext();
		String action = intent.getAction();

		// Only registration and receive intents are handled here. Unlike the GCM library, this
		// stub never calls onUnregistered and does no retry after errors.
		if (ACTION_REGISTRATION.equals(action))
		{
			String error = intent.getStringExtra(EXTRA_ERROR);
			if (error != null)
			{
				onError(context, error);
			}
			else
			{
				String regId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
				GCMRegistrar.setRegistrationId(context, regId);
				onRegistered(context, regId);
			}
		}
		else if (ACTION_RECEIVE.equals(action))
		{
			onMessage(context, intent);
		}
	}
}
