package com.seltadex.buttertamago.main.apps;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dorviza.component.ImageViewEx;
import com.dorviza.component.ImageViewWithProgress;
import com.seltadex.buttertamago.R;
import com.seltadex.buttertamago.info.AppsInfo;
import com.seltadex.buttertamago.info.AppsInfoItem;
import com.seltadex.common.DisplayEnvironment;
import com.seltadex.common.ImageDownloader;
import com.seltadex.common.RFSoundManager;
import com.seltadex.common.UIManager;
import com.seltadex.common.Utils;

/**
 * 앱 목록 화면
 * Inflates layout_main_apps into the flipper (child 1, after MainView) and lists AppsInfo.AppsList,
 * one row per app: its icon and name. Tapping a row opens that app's store page.
 */
public class MainApps {
	public View mMainView;

	private Context mContext;

	private float mRatio = DisplayEnvironment.getInstance().getRatioEx();
	private float mRatioDensity = DisplayEnvironment.getInstance().getRatioDensity();

	public MainApps(Context context, ViewFlipper vf) {
		mContext = context;
		mMainView = LayoutInflater.from(mContext).inflate(R.layout.layout_main_apps, null); //앱 목록 뷰 디자인
		vf.addView(mMainView);

		LinearLayout llMainAppsList = (LinearLayout) mMainView.findViewById(R.id.llMainAppsList);

		// One row per list entry (the list's size, not AppsInfo.AppsNum).
		for (final AppsInfoItem item : AppsInfo.AppsList) {
			//한 줄 레이아웃
			LinearLayout row = new LinearLayout(mContext);
			llMainAppsList.addView(row);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			UIManager.setViewLayout(row, mRatio, 16, 16, 10, 0, -1, -1, 0, 0, UIManager.LayoutType.Linear);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);
					Utils.linkAndroidMarketNewTask(mContext, item.PackageName, false);
				}
			});

			//아이콘
			ImageViewWithProgress ivp = new ImageViewWithProgress(mContext);
			row.addView(ivp);
			UIManager.setViewLayout(ivp, mRatio, 0, 0, 0, 0, 58, 58, 0, 0, UIManager.LayoutType.Linear);

			//앱 이름
			TextView text = new TextView(mContext);
			row.addView(text);
			text.setTextColor(mContext.getResources().getColor(R.color.black));
			text.setText(item.AppName);
			UIManager.setViewLayout(text, mRatio, 16, 0, 0, 0, -1, -1, 0, 0, UIManager.LayoutType.Linear);
			UIManager.setTextSize(text, mRatio, mRatioDensity, 14);

			//아이콘 이미지 다운로드
			ImageDownloader.getInstance().download(item.AppIconUrl, ivp.getImageView(), mContext, null, -1, (int) (mRatio), 0, false, null, mIconCallBack);
		}
	}

	/**
	 * 아이콘 다운로드 콜백 - 성공/실패 모두 프로그레스바를 숨긴다
	 */
	private final ImageDownloader.OnDownloadCallBack mIconCallBack = new ImageDownloader.OnDownloadCallBack() {
		@Override
		public void onError(ImageView imageView) {
			hideProgressBar((ImageViewEx) imageView);
		}

		@Override
		public void onDownComplected(ImageView imageView, Bitmap bmp) {
			hideProgressBar((ImageViewEx) imageView);
		}

		private void hideProgressBar(ImageViewEx imageViewEx) {
			if (imageViewEx.getTagEx() instanceof ProgressBar) {
				((ProgressBar) imageViewEx.getTagEx()).setVisibility(View.GONE);
			}
		}
	};
}
