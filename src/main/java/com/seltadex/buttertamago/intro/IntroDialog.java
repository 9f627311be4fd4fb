package com.seltadex.buttertamago.intro;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.seltadex.buttertamago.R;
import com.seltadex.common.DisplayEnvironment;
import com.seltadex.common.UIManager;

/**
 * 인트로 다이얼로그
 * The full-screen intro shown first; MainActivity closes it with dialogDismiss when loading is done.
 */
public class IntroDialog extends Dialog {
	private final float mRatio = DisplayEnvironment.getInstance().getRatioEx();
	private final float mRatioDensity = DisplayEnvironment.getInstance().getRatioDensity();

	/**
	 * 이벤트 콜백 함수
	 */
	private OnIntroDialogListener mOnIntroDialogListener;
	public interface OnIntroDialogListener {
		public void onShow();
		public void onDismiss();
	}

	public IntroDialog(Activity activity, OnIntroDialogListener l) {
		super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		mOnIntroDialogListener = l;

		setCancelable(false); //back키 이벤트 비활성화
		setContentView(R.layout.layout_intro);

		//앱 이름 텍스트 크기
		UIManager.setTextSize((TextView) findViewById(R.id.tvIntroName), mRatio, mRatioDensity, 30);

		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				mOnIntroDialogListener.onShow();
			}
		});
	}

	/**
	 * 다이얼로그 삭제 - 리스너에 먼저 알린 뒤 닫는다
	 */
	public void dialogDismiss() {
		mOnIntroDialogListener.onDismiss();
		dismiss();
	}
}
