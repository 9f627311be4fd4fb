/*
 * Hosts the game view and an ad banner in two sections of one layout, and offers static Jni
 * methods that reach the running activity through mActivity, so they only work after onCreate has
 * stored it. Ad manager lifecycle calls are forwarded from onResume, onPause and onDestroy. The
 * process is killed on back press, when paused before JniLoadingDone has been called, or when a
 * resume finds the package not reported as running.
 */
package com.seltadex.buttertamago;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mocoplex.adlib.AdlibManager;
import com.seltadex.common.Utils;
import com.seltadex.common.ads.RFAdLib;

public class ButterTamagoActivity extends ButterTamago {
	private static Activity mActivity = null;
	private static AdlibManager mAmanager;
	private static boolean mIsLoadingDone = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		mIsSetContentView = true;
		setContentView(R.layout.activity_main_cocos2dx);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		super.onCreate(savedInstanceState);

		LinearLayout ll = (LinearLayout) findViewById(R.id.llCCMainLayout);
		ll.addView(mFrameLayout);

		mActivity = this;

		showAD();

		commentPopupCnt();
	}

	private void commentPopupCnt()
	{
		int cnt = Utils.getSharedPreferencesIntValue(this, Context.MODE_MULTI_PROCESS, "PREF_COMMENT_CNT", 0);
		// The launch counter stops at 12: a stored 11 becomes 12, and from 12 on nothing more is
		// written.
		if(cnt < 12)
		{
			cnt++;
			Utils.setSharedPreferencesIntValue(this, Context.MODE_MULTI_PROCESS, "PREF_COMMENT_CNT", cnt);
		}
	}

	private void showAD() {
		RelativeLayout adlibLayout = new RelativeLayout(this);
		
		LinearLayout ll = (LinearLayout) findViewById(R.id.llCCAdsLayout);
		ll.addView(adlibLayout);
		
		mAmanager = new AdlibManager();
		mAmanager.onCreate(this);
		RFAdLib rfAdlib= new RFAdLib(this, mAmanager, adlibLayout);
		rfAdlib.showAdlib();
	}

	private void processKill()
	{
		boolean isProcess = Utils.isRunningProcess(this, getPackageName());

		if (isProcess == false)
		{
			exit();
		}
	}

	private void exit()
	{
		finish();
		// Killing its own pid after finish ends the whole process, not just this activity.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void JniLoadingDone() {
		mIsLoadingDone = true;
	}

	public static void JniVibrate()
	{
		Vibrator v = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(30);
	}

	public static void JniShowToast(final String msg)
	{
		// Posted to the UI thread so the toast can be shown even when the caller runs on another
		// thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void JniHit(int value) // 연산 마지막 히트수 기록
	{
		Utils.setSharedPreferencesStringValue(mActivity, Context.MODE_MULTI_PROCESS, "PREF_HIT", String.valueOf(value));
	}

	public static int JniGetHit()
	{
		int value = Integer.valueOf(Utils.getSharedPreferencesStringValue(mActivity, Context.MODE_MULTI_PROCESS, "PREF_HIT", "100000"));

		// A missing value reads as 100000; a stored 0 or negative value is reset to 100000 and
		// written back. A non-numeric stored string makes Integer.valueOf throw.
		if(value <= 0)
		{
			value = 100000;

			JniHit(value);
		}

		return value;
	}


	@Override
	public void onBackPressed()
	{
		exit();
	}

	@Override
	protected void onResume() {

		if (mAmanager != null) {
			mAmanager.onResume(this);
		}
		super.onResume();

		processKill();
	}

	@Override
	protected void onPause() {
		if (mAmanager != null) {
			mAmanager.onPause(this);
		}
		super.onPause();

		if (mIsLoadingDone == false)
			exit();
	}

	@Override
	protected void onDestroy() {
		if (mAmanager != null) {
			mAmanager.onDestroy(this);
		}
		super.onDestroy();
	}
}
