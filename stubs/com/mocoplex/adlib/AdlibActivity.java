// Stand-in for the Adlib ad SDK's AdlibActivity: there is no full-screen ad network here, so a full-screen ad request is answered with "no ad".
package com.mocoplex.adlib;

import android.app.Activity;
import android.os.Handler;

public class AdlibActivity extends Activity
{
	/** message.what: no full-screen ad to show */
	public static final int FULL_AD_NOT_AVAILABLE = -1;

	public void loadFullInterstitialAd(Handler handler)
	{
		handler.sendEmptyMessage(FULL_AD_NOT_AVAILABLE);
	}
}
