// Stand-in for the Adlib ad SDK's AdlibManager: the banner is a grey placeholder bar reading "AD"; no ad is loaded.
package com.mocoplex.adlib;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdlibManager
{
	private Activity mActivity;

	public void onCreate(Activity activity)
	{
		mActivity = activity;
	}

	// 자리 표시 배너는 갱신하거나 멈출 것이 없다
	public void onResume(Activity activity)
	{
	}

	public void onPause(Activity activity)
	{
	}

	public void onDestroy(Activity activity)
	{
		mActivity = null;
	}

	/** Puts the banner into the container; onCreate must have been called. */
	public void setAdsContainer(ViewGroup container)
	{
		TextView banner = new TextView(mActivity);
		banner.setText("AD");
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(Color.GRAY);
		banner.setGravity(Gravity.CENTER);
		banner.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mActivity.getResources().getDisplayMetrics()));
		container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
