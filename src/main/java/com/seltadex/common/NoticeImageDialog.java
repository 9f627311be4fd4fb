package com.seltadex.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorviza.component.ImageViewEx;
import com.dorviza.component.ImageViewWithProgress;
import com.seltadex.buttertamago.R;
import com.seltadex.buttertamago.info.AppsADSInfoItem;

/**
 * 이미지 공지 다이얼로그
 * Shows an ad item's image; tapping it opens the item's LinkUrl and closes, "닫기" only closes.
 * Closing tells the listener first (Start then goes on to the text popup).
 */
public class NoticeImageDialog extends Dialog {
	private Context mContext;
	private AppsADSInfoItem mAdsItem;

	private final float mRatio = DisplayEnvironment.getInstance().getRatioEx();
	private final float mRatioDensity = DisplayEnvironment.getInstance().getRatioDensity();

	/**
	 * 이벤트 콜백 함수
	 */
	private OnNoticeImageDialogListener mOnNoticeImageDialogListener;
	public interface OnNoticeImageDialogListener {
		public void onShow();
		public void onDismiss();
	}

	public NoticeImageDialog(Context context, AppsADSInfoItem adsItem, OnNoticeImageDialogListener l) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		mContext = context;
		mAdsItem = adsItem;
		mOnNoticeImageDialogListener = l;

		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setCanceledOnTouchOutside(false); //외부 터치 이벤트 비활성화
		setCancelable(false); //back키 이벤트 비활성화
		setContentView(R.layout.layout_notice_image_dialog);

		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				mOnNoticeImageDialogListener.onShow();
			}
		});

		setLayout();
	}

	/**
	 * 레이아웃 생성
	 */
	private void setLayout() {
		LinearLayout llMain = (LinearLayout) findViewById(R.id.llNoticeImageDialog);
		UIManager.setViewLayout(llMain, mRatio, 0, 0, 0, 0, 420, -1, 0, 0, UIManager.LayoutType.Relative);

		//이미지 - 누르면 링크로 이동 후 닫기
		ImageViewWithProgress ivp = new ImageViewWithProgress(mContext);
		llMain.addView(ivp);
		UIManager.setViewLayout(ivp, mRatio, 0, 0, 0, 0, 420, 420, 0, 0, UIManager.LayoutType.Linear);
		ivp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.linkAndroidMarketNewTask(mContext, mAdsItem.LinkUrl);
				dialogDismiss();
			}
		});

		//닫기 버튼
		TextView tvClose = new TextView(mContext);
		llMain.addView(tvClose);
		tvClose.setBackgroundColor(Color.rgb(245, 245, 245));
		tvClose.setText("닫기");
		tvClose.setTextColor(Color.BLACK);
		tvClose.setGravity(Gravity.CENTER);
		UIManager.setViewLayout(tvClose, mRatio, 0, 0, 0, 0, 420, 66, 0, 0, UIManager.LayoutType.Linear);
		UIManager.setTextSize(tvClose, mRatio, mRatioDensity, 13);
		tvClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDismiss();
			}
		});

		//이미지 다운로드 - 성공/실패 모두 프로그레스바를 숨긴다
		ImageDownloader.getInstance().download(mAdsItem.ImageUrl, ivp.getImageView(), mContext, null, -1, (int) mRatio, 0, false, null, new ImageDownloader.OnDownloadCallBack() {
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
		});
	}

	/**
	 * 다이얼로그 삭제 - 리스너에 먼저 알린 뒤 닫는다
	 */
	private void dialogDismiss() {
		mOnNoticeImageDialogListener.onDismiss();
		dismiss();
	}
}
