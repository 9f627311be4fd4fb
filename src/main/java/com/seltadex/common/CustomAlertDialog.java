/*
 * Shows an ad item in a full-screen dialog with a transparent background that the back key and
 * outside taps cannot close. It holds a row with an optional image and a red title, a red line,
 * the message, and close and confirm buttons built as TextViews. The buttons act on touch rather
 * than click: onTouch highlights a button on press, tracks whether the finger stays inside during
 * moves, and on release either closes the dialog or opens the item's LinkUrl and then closes. The
 * optional listener gets onShow when the window appears and onDismiss just before each dismiss
 * made through these buttons.
 */
package com.seltadex.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorviza.component.ImageViewWithProgress;
import com.seltadex.buttertamago.R;
import com.seltadex.buttertamago.info.AppsADSInfoItem;

/**
 * 커스텀 알럿 다이얼로그
 */
public class CustomAlertDialog extends Dialog implements View.OnTouchListener{
	private Context mContext;
	
	private AppsADSInfoItem mAdsItem;

	private final float mRatio =DisplayEnvironment.getInstance().getRatioEx();
	private final float mRatioDensity = DisplayEnvironment.getInstance().getRatioDensity();
	
    //터치 이벤트용 변수들
	private Rect mRect =new Rect();
	/**
	 * Shared by both buttons. It is true while the current gesture counts as a press inside the
	 * touched view, and it is read on release to decide whether to act.
	 */
	private boolean isTouch=false;
	
	/**
	 * 이벤트 콜백 함수
	 */
	private OnCustomAlertDialogListener mOnCustomAlertDialogListener;
	public interface OnCustomAlertDialogListener{
		public void onShow();
		public void onDismiss();
	}
	/**
	 * 
	 * @param context
	 * @param adsItem
	 * @param ivp
	 * @param l
	 */
	public CustomAlertDialog(Context context, AppsADSInfoItem adsItem, ImageViewWithProgress ivp, OnCustomAlertDialogListener l) {
		// The full-screen no-title theme plus the window flags below give a window that covers the
		// screen with a transparent background, so llAlertDialog is the only visible content.
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC); //AudioManager 세팅
		
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(false); //외부 터치 이벤트 비활성화
		setCancelable(false); //back키 이벤트 비활성화

		// The content must be set before setLayout runs, because setLayout looks up llAlertDialog
		// in it.
		setContentView(R.layout.layout_custom_alert_dialog); //메인 뷰 디자인
		
		// mOnShowListener is a field initializer, so it is already set here even though it is
		// declared further down. It reads mOnCustomAlertDialogListener at show time, not now.
		setOnShowListener(mOnShowListener);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(params);
		
		// These fields are assigned before setLayout because setLayout reads mAdsItem's Title and
		// Content.
		mContext = context;
		mAdsItem = adsItem;
		mOnCustomAlertDialogListener = l;
		
		//레이아웃 세팅
		setLayout(context, ivp);
	}
	
	/**
	 * 레이아웃 생성
	 * @param context
	 * @param ivp
	 */
	private void setLayout(Context context, ImageViewWithProgress ivp){
		final String title = mAdsItem.Title;
		final String msg = mAdsItem.Content;
		
		//레이아웃
		LinearLayout llMain = (LinearLayout)findViewById(R.id.llAlertDialog);
		UIManager.setViewLayout(llMain, mRatio, 0, 0, 0, 0, 420, -1, 0, 0, UIManager.LayoutType.Relative);

		//상단 메인 레이아웃 생성
        LinearLayout llSub=new LinearLayout(context);
		llMain.addView(llSub);
		llSub.setOrientation(LinearLayout.HORIZONTAL);
		llSub.setGravity(Gravity.CENTER_VERTICAL);
		
		//이미지 생성
		if(ivp != null){
			// The image is optional; with null the header row holds only the title.
			llSub.addView(ivp);
		}
		
		//텍스트창 생성
		TextView tvTitle = new TextView(context);
		llSub.addView(tvTitle);
		tvTitle.setTextColor(context.getResources().getColor(R.color.red));
		tvTitle.setText(title);
		// With no image the title gets larger margin values (16 instead of 10, plus a fourth 16)
		// so it keeps its spacing on its own.
		if(ivp != null){
			UIManager.setViewLayout(tvTitle, mRatio, 10, 0, 10, 0, -1, -1, 0, 0, UIManager.LayoutType.Linear);

		}else{
			UIManager.setViewLayout(tvTitle, mRatio, 16, 0, 16, 16, -1, -1, 0, 0, UIManager.LayoutType.Linear);
		}
		UIManager.setTextSize(tvTitle, mRatio, mRatioDensity, 20);
		
		//라인 이미지 생성
		LinearLayout llLine =new LinearLayout(context);
		llMain.addView(llLine);
		llLine.setBackgroundColor(context.getResources().getColor(R.color.red));
		llLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		UIManager.setViewLayout(llLine, mRatio, 0, 0, 10, 0, -1, 4, 0, 0, UIManager.LayoutType.Linear);

		//내용 텍스트 생성
		TextView tvMsg = new TextView(context);
		llMain.addView(tvMsg);
		tvMsg.setTextColor(context.getResources().getColor(R.color.black));
		tvMsg.setText(msg);
		UIManager.setViewLayout(tvMsg, mRatio, 16, 16, 16, 16, -1, -1, 0, 0, UIManager.LayoutType.Linear);
		UIManager.setTextSize(tvMsg, mRatio, mRatioDensity, 16);

		//버튼 레이아웃 생성
		LinearLayout llButton = new LinearLayout(context);
		llMain.addView(llButton);
		llButton.setBackgroundColor( Color.rgb(220, 220, 220) );
		llButton.setOrientation(LinearLayout.HORIZONTAL);
		llButton.setGravity(Gravity.BOTTOM);
		UIManager.setViewLayout(llButton, mRatio, 0, 0, 0, 0, -1, 67, 0, 0, UIManager.LayoutType.Linear);

		//버튼
		TextView tvCancel = new TextView(context);
		llButton.addView(tvCancel);
		tvCancel.setBackgroundColor(Color.rgb(245, 245, 245));
		tvCancel.setText("닫기");
		tvCancel.setTextColor(Color.BLACK);
		tvCancel.setGravity(Gravity.CENTER);
		tvCancel.setOnTouchListener(this);
		// Tag 0 marks close and tag 1 marks confirm. onTouch switches on these values, and any
		// other tag does nothing.
		tvCancel.setTag(0);
		UIManager.setTextSize(tvCancel, mRatio, mRatioDensity, 13);
		UIManager.setViewLayout(tvCancel, mRatio, 0, 0, 0, 0, 209, 66, 0, 0, UIManager.LayoutType.Linear);

		//버튼
		TextView tvOk = new TextView(context);
		llButton.addView(tvOk);
		tvOk.setBackgroundColor(Color.rgb(245, 245, 245));
		tvOk.setText("확인");
		tvOk.setTextColor(Color.BLACK);
		tvOk.setGravity(Gravity.CENTER);
		tvOk.setOnTouchListener(this);
		tvOk.setTag(1);
		UIManager.setViewLayout(tvOk, mRatio, 1, 0, 0, 0, 210, 66, 0, 0, UIManager.LayoutType.Linear);
		UIManager.setTextSize(tvOk, mRatio, mRatioDensity, 13);
	}
	
	/**
	 * 다이얼로그 삭제 이벤트
	 */
	private void dialogDismiss(){
		// The listener is told before dismiss() runs, while the dialog is still showing.
		if(mOnCustomAlertDialogListener != null){
			mOnCustomAlertDialogListener.onDismiss();
		}
		dismiss();
	}
	
	/**
	 * 다이얼로그 생성 리스너
	 */
	private final OnShowListener mOnShowListener = new OnShowListener() {
		@Override
		public void onShow(DialogInterface dialog) {
			if(mOnCustomAlertDialogListener != null){
				mOnCustomAlertDialogListener.onShow();
			}
		}
	};
	
	/**
	 * back키 비활성화
	 */
	@Override
	public void onBackPressed() {
		//Nothing
	}
	
	/**
	 * Touch 이벤트
	 * Cancel,OK 버튼 이벤트
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_DOWN on either button starts a press and shows the highlight color.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			switch((Integer)v.getTag()){
				case 0: //Cancel
				case 1: //OK
					isTouch = true;
					v.setBackgroundColor(Color.rgb(129, 207, 235));
					break;
			}
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			v.setBackgroundColor(Color.rgb(245, 245, 245));
			
			// If the finger slid off the button, the MOVE branch left isTouch false, so release
			// only restores the color.
			if(!isTouch){return false;}

			switch((Integer)v.getTag()){
				case 0: //Cancel
					dialogDismiss();
					break;
				case 1: //OK
					v.setBackgroundColor(Color.rgb(245, 245, 245));
					Utils.linkAndroidMarketNewTask(mContext, mAdsItem.LinkUrl);
					dialogDismiss();
					break;
			}
		}else if(event.getAction() == MotionEvent.ACTION_MOVE){
			// getLocalVisibleRect and event.getX/getY both use the view's own coordinates, so this
			// checks whether the finger is still over the visible part of the view. The strict <
			// and > treat a point exactly on an edge as outside. If the view has no visible part,
			// the state is left unchanged.
			if(v.getLocalVisibleRect(mRect)){
				if ((mRect.left < event.getX() && mRect.right > event.getX()) && (mRect.top < event.getY() && mRect.bottom > event.getY())){
					v.setBackgroundColor(Color.rgb(129, 207, 235));
					isTouch = true;
				}else{
					v.setBackgroundColor(Color.rgb(245, 245, 245));
					isTouch = false;
				}
			}
		}
		// Returning true for DOWN consumes the gesture, so this view keeps getting the MOVE and UP
		// events that follow.
		return true;
	}
}
