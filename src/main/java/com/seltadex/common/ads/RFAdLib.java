package com.seltadex.common.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mocoplex.adlib.AdlibManager;

/** Adlib 배너 광고 */
public class RFAdLib
{
	private AdlibManager mAdlibManager;
	private ViewGroup mAdsLayout;

	/** 게임 화면: the activity owns the manager and drives its lifecycle */
	public RFAdLib(Activity activity, AdlibManager adlibManager, RelativeLayout adsLayout)
	{
		mAdlibManager = adlibManager;
		mAdsLayout = adsLayout;
	}

	/** 메인 화면: makes its own manager */
	public RFAdLib(Activity activity, LinearLayout adsLayout)
	{
		mAdlibManager = new AdlibManager();
		mAdlibManager.onCreate(activity);
		mAdsLayout = adsLayout;
	}

	public void showAdlib()
	{
		mAdlibManager.setAdsContainer(mAdsLayout);
	}
}
