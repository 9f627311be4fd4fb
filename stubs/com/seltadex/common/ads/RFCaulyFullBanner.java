// Stand-in for the project's Cauly full-screen ad wrapper (the Cauly SDK is not here): a full-screen placeholder dialog reading "AD" with a close button.
package com.seltadex.common.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RFCaulyFullBanner
{
	public interface OnRFCaulyFullBannerListener
	{
		void onFinish();
		void onFail();
		void onClose();
	}

	private Activity mActivity;
	private OnRFCaulyFullBannerListener mListener;

	public RFCaulyFullBanner(Activity activity, OnRFCaulyFullBannerListener listener)
	{
		mActivity = activity;
		mListener = listener;
	}

	/** false when it cannot show (the activity is finishing) */
	public boolean show()
	{
		if (mActivity.isFinishing())
			return false;

		final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

		LinearLayout layout = new LinearLayout(mActivity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.GRAY);

		TextView ad = new TextView(mActivity);
		ad.setText("AD");
		ad.setTextColor(Color.WHITE);
		layout.addView(ad);

		Button close = new Button(mActivity);
		close.setText("닫기");
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		layout.addView(close);

		dialog.setContentView(layout);
		// 닫기 버튼이든 백 버튼이든 닫히면 알린다
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				mListener.onClose();
			}
		});
		dialog.show();
		return true;
	}
}
