/*
 * Builds the home page of the main ViewFlipper: it inflates the main layout, adds it to the
 * flipper, sizes each part through UIManager with the display ratio, and starts a looping bob
 * animation on the top title. It then lays out one icon-and-name cell for each entry of
 * AppsInfo.AppsList in a four-column grid and starts an icon download into each cell.
 * iconLayouInit must run before iconDown, because the download loop reads the mIvpIcon array that
 * iconLayouInit fills. A click on the play button opens ButterTamagoActivity, and a click on an
 * icon opens that app's market page.
 */
package com.seltadex.buttertamago.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dorviza.component.ImageViewEx;
import com.dorviza.component.ImageViewWithProgress;
import com.seltadex.buttertamago.ButterTamagoActivity;
import com.seltadex.buttertamago.R;
import com.seltadex.buttertamago.info.AppsInfo;
import com.seltadex.common.DisplayEnvironment;
import com.seltadex.common.ImageDownloader;
import com.seltadex.common.RFSoundManager;
import com.seltadex.common.UIManager;
import com.seltadex.common.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class MainView implements View.OnClickListener{
	public View mMainView;
	
	private Context mContext;
	
	private float mRatio =DisplayEnvironment.getInstance().getRatioEx();
	private float mRatioDensity = DisplayEnvironment.getInstance().getRatioDensity();
	
	/**
	 * Set by a play click and cleared by its timer about 1000 ms later. While it is true, onClick
	 * ignores every click it gets, including icon clicks.
	 */
	private boolean mIsClick = false;
	
	/**
	 * Holds one entry per app, where index i is the icon cell for AppsInfo.AppsList index i.
	 * iconLayouInit fills it and iconDown reads it.
	 */
	private ImageViewWithProgress[] mIvpIcon ;
	
    /**
     * Main View 생성자
     * @param context
     * @param vf
     */
	public MainView(Context context, ViewFlipper vf) {
		mContext = context;
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		mMainView =mInflater.inflate(R.layout.layout_main, null); //메인 뷰 디자인
		vf.addView(mMainView);
		
		//메인 Top 부분 배경 이미지 부분 layout 사이즈 설정
		LinearLayout llMainTopBg =(LinearLayout)mMainView.findViewById(R.id.llMainTopBg);		
		UIManager.setViewLayout(llMainTopBg, mRatio, 0, 0, 0, 0, 480, -1, 0, 0, UIManager.LayoutType.Linear);
		
		//메인 Top 타이틀 이미지 사이즈 설정 및 애니메이션 적용
        ImageView ivMainTopTitle1=(ImageView)mMainView.findViewById(R.id.ivMainTopTitle1);
		UIManager.setViewLayout(ivMainTopTitle1, mRatio, 10, 0, 50, 0, 333, 112, 0, 0, UIManager.LayoutType.Relative);
		// Moves the title up by 40% of its own height over 800 ms and then back, forever. REVERSE
		// makes each repeat run the other way, so the title bobs instead of jumping back to its
		// start.
		Animation anim =new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
											Animation.RELATIVE_TO_SELF, 0.0f,
											Animation.RELATIVE_TO_SELF, 0.0f,
											Animation.RELATIVE_TO_SELF, -0.4f);
		anim.setDuration(800);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.decelerate_interpolator));
		ivMainTopTitle1.startAnimation(anim);
		ImageView ivMainTopTitle2=(ImageView)mMainView.findViewById(R.id.ivMainTopTitle2);
		UIManager.setViewLayout(ivMainTopTitle2, mRatio, 0, 10, 155, 0, 301, 93, 0, 0, UIManager.LayoutType.Relative);
		
		//메인 Top 플레이버튼 이미지 사이즈 설정
		Button btnMainTopPlay=(Button)mMainView.findViewById(R.id.btnMainTopPlay);
		btnMainTopPlay.setOnClickListener(this);
		UIManager.setViewLayout(btnMainTopPlay, mRatio, 0, 26, 40, 0, 212, 63, 0, 0, UIManager.LayoutType.Linear);
		
		//메인 하단 부분 배경 이미지 부분 layout 사이즈 설정
		LinearLayout llMainBottomBg =(LinearLayout)mMainView.findViewById(R.id.llMainBottomBg);
		UIManager.setViewLayout(llMainBottomBg, mRatio, 0, 0, 0, 0, 480, 233, 0, 0, UIManager.LayoutType.Linear);
		
		//메인 중간 아이콘 top 이미지 사이즈 설정
        ImageView ivMainBottomTopImg=(ImageView)mMainView.findViewById(R.id.ivMainBottomTopImg);
		UIManager.setViewLayout(ivMainBottomTopImg, mRatio, 0, 0, 0, 0, 480, 18, 0, 0, UIManager.LayoutType.Relative);
		
		//아이콘 레이아웃 생성
		iconLayouInit();
		
		//아이콘 이미지 다운로드
		iconDown();
	}
	
    /**
     * 아이콘 레이아웃 생성
     */
    private void iconLayouInit(){
    	//아이콘 레이아웃 생성
		RelativeLayout rlMainBottomIconLayout=(RelativeLayout)((Activity) mContext).findViewById(R.id.rlMainBottomIconLayout);
		// APPS_NUM sets the size of all three arrays. The parent layout above is looked up through
		// the Activity, not through mMainView, so mContext must be an Activity whose content
		// already holds that layout.
		int APPS_NUM=AppsInfo.AppsNum;
		LinearLayout[] ll = new LinearLayout[APPS_NUM];
		mIvpIcon = new ImageViewWithProgress[APPS_NUM];
		TextView[] name = new TextView[APPS_NUM];
		int margin = 110; // 아이템간 
		int topMargin = 20;// 최상단 여백
		int leftMargin = 0;// 처음의 여백
		int leftMarginLimit = 114;// 아이템간 가로 간격
		// Each pass builds a vertical cell with the icon above the name, adds it to the icon
		// layout, and places it at (leftMargin, topMargin).
		for(int i =0;i<APPS_NUM;i++){
			
			LinearLayout layout = new LinearLayout(mContext);
			ll[i] = layout;
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setOrientation(LinearLayout.VERTICAL);
			
			rlMainBottomIconLayout.addView(layout);
			
			
			mIvpIcon[i] = new ImageViewWithProgress(mContext);
			ImageViewWithProgress iv= mIvpIcon[i];
			layout.addView(iv);
			
			name[i] = new TextView(mContext);
			TextView text = name[i];
			layout.addView(text);
			
			UIManager.setViewLayout(layout, mRatio, leftMargin,0, topMargin, 0, -1, -1, 0, 0, UIManager.LayoutType.Relative);
			
			// 여기서 포지션 잡을 수 있음.
			iv.setTag(i+1);
			// The tag set just above is i+1, so it is one-based. onClick subtracts 1 from it to
			// get back the AppsList index.
			iv.setOnClickListener(this);
			UIManager.setViewLayout(iv, mRatio, 0, 0, 0, 0, 58, 58, 0,0, UIManager.LayoutType.Linear);
			
			text.setGravity(Gravity.CENTER_HORIZONTAL);
			text.setTextColor(mContext.getResources().getColor(R.color.black));
			text.setText(AppsInfo.AppsList.get(i).AppName);
			UIManager.setViewLayout(text, mRatio, 0, 0, 0, 0, 100, -1, 0,0, UIManager.LayoutType.Linear);
			UIManager.setTextSize(text, mRatio, mRatioDensity, 10);
			// Steps leftMargin through 0, 114, 228 and 342, then back to 0 while adding 110 to
			// topMargin, which gives four cells per row. For i = 0..3 the cells sit at top 20 and
			// left 0, 114, 228 and 342; i = 4 starts the next row at left 0, top 130. The literals
			// 228 and 342 equal 2 and 3 times leftMarginLimit, so if only leftMarginLimit changes,
			// leftMargin stays at twice its value from the third cell on.
			if(leftMargin ==0){
				leftMargin=leftMarginLimit;	
			}else if(leftMargin ==leftMarginLimit){
				leftMargin = leftMarginLimit*2;
			}else if(leftMargin == 228){
				leftMargin = leftMarginLimit*3;
			}else if(leftMargin ==342){				
				leftMargin =0;
				topMargin +=margin;
			}
			
		}
    }
    
    /**
     * 등록된 아이템의 아이콘 넣기
     */
    private void iconDown(){
    	int APPS_NUM=AppsInfo.AppsNum;
		for(int i =0;i<APPS_NUM;i++){
			// Each download targets the inner image view of cell i. Both success and error only
			// hide that cell's progress bar, which is found as the ImageViewEx's extra tag; any
			// other tag value is ignored. The callback casts the view it gets to ImageViewEx, so
			// getImageView() must return one.
			ImageDownloader.getInstance().download(AppsInfo.AppsList.get(i).AppIconUrl, mIvpIcon[i].getImageView(), mContext, null, -1, (int)(mRatio), 0, false,null, new ImageDownloader.OnDownloadCallBack() {
				@Override
				public void onError(ImageView imageView) {
					hideProgressBar((ImageViewEx)imageView);
				}
				
				@Override
				public void onDownComplected(ImageView imageView, Bitmap bmp) {
					hideProgressBar((ImageViewEx)imageView);
				}
				
				private void hideProgressBar(ImageViewEx imageViewEx){
					if(imageViewEx.getTagEx() != null && imageViewEx.getTagEx() instanceof ProgressBar){
						((ProgressBar)imageViewEx.getTagEx()).setVisibility(View.GONE);
					}
				}
			});
		}
    }

    /**
     * 클릭 이벤트 
     * play tama버튼 첫화면
     * 이벤트 목록 아이템
     */
	@Override
	public void onClick(View v) {
		if(!mIsClick){
            switch(v.getId()){
	    		case R.id.btnMainTopPlay: //play tama버튼 첫화면
	    			// The flag is set before the timer is scheduled. A second play tap within the
	    			// next second finds it true and is dropped, so at most one
	    			// ButterTamagoActivity is started per second.
	    			mIsClick=true;
	    			// A new Timer is made on every play click. Its task runs on the Timer's own
	    			// thread, not the UI thread, and cancels the Timer so the thread ends.
	    			final Timer timer = new Timer();
	    			TimerTask timerTask = new TimerTask() {
	    			    @Override
	    			    public void run() {
	    					mIsClick=false;
	    					timer.cancel();
	    			    }
	    			};
	    			timer.schedule(timerTask, 1000 );
	    			
	    			RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);
	    			
					// Requires mContext to be an Activity, the same as the icon layout lookup.
					Intent intent=new Intent(mContext,ButterTamagoActivity.class);
					((Activity) mContext).startActivity(intent);
	    			break;
	    		default: //이벤트 목록 아이템
	    			RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);
	    			// Only icon views carry an Integer tag (i+1), so this branch treats any other
	    			// clicked view as an icon. For example, tag 1 maps to AppsList index 0.
	    			Integer tag = (Integer) v.getTag();
	    			Utils.linkAndroidMarketNewTask(mContext, AppsInfo.AppsList.get(tag-1).PackageName, false);
	    			break;
            }
		}
	}
}
