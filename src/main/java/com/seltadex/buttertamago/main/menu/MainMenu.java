/*
 * Builds the bottom menu bar with a home button and an app button, adds it to the given
 * LinearLayout at 480*mRatio pixels wide, and sizes its parts through UIManager. A press on either
 * button swaps both buttons' backgrounds so the pressed one shows its selected drawable. It then
 * flips the shared ViewFlipper to child 0 for home or child 1 for app. homeBtnCall is public, so
 * other code can return to the home page without the click sound.
 */
package com.seltadex.buttertamago.main.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.seltadex.buttertamago.R;
import com.seltadex.common.DisplayEnvironment;
import com.seltadex.common.RFSoundManager;
import com.seltadex.common.UIManager;

/**
 * 메인 하단 버튼 클래스
 */
public class MainMenu implements View.OnClickListener{
	public View mMainView;
	
	private float mRatio =DisplayEnvironment.getInstance().getRatioEx();
	private float mRatioDensity = DisplayEnvironment.getInstance().getRatioDensity();
	
	private Context mContext;
	/**
	 * Shared with the page classes. Child indices follow the order in which pages were added, so
	 * child 0 is the first view added, such as the one MainView adds in its constructor.
	 */
	private ViewFlipper mVf;
    
	/**
	 * 생성자
	 * @param context
	 * @param ll
	 * @param vf
	 */
	public MainMenu(Context context, LinearLayout ll, ViewFlipper vf) {
		mContext = context;
		mVf = vf;
		LayoutInflater mInflater = LayoutInflater.from(context);
		mMainView =mInflater.inflate(R.layout.layout_menu, null); //메뉴 뷰 디자인
		// The width is 480 design units times mRatio, for example 720 px when mRatio is 1.5. The
		// height wraps the content.
		ll.addView(mMainView,new ViewGroup.LayoutParams((int)(480* mRatio), ViewGroup.LayoutParams.WRAP_CONTENT));
		
		//하단 상단 이미지 사이즈 설정
        ImageView ivMenuBar =(ImageView)mMainView.findViewById(R.id.ivMenuBar);
        UIManager.setViewLayout(ivMenuBar, mRatio, 0, 0, 0, 0, 479, 47, 0, 0, UIManager.LayoutType.Relative);
		
		//하단 home,app 버튼들 레이아웃 설정
		LinearLayout llMainBottomBottom=(LinearLayout)mMainView.findViewById(R.id.llMenuBtn); //메뉴 버튼들 레이아웃
		UIManager.setViewLayout(llMainBottomBottom, mRatio, 0, 0, 0, 0, -1, -1, 0, 0, UIManager.LayoutType.Relative);
		
		//하단 home버튼 사이즈 설정
		Button btnMainBottomBottomHomeBtn=(Button)mMainView.findViewById(R.id.btnMenuHomeBtn);
		btnMainBottomBottomHomeBtn.setOnClickListener(this);
		UIManager.setViewLayout(btnMainBottomBottomHomeBtn, mRatio, 0, 24, 0, 0, 177, 42, 0, 0, UIManager.LayoutType.Linear);
		
		//하단 App버튼 사이즈 설정
		Button btnMainBottomBottomAppBtn=(Button)mMainView.findViewById(R.id.btnMenuAppBtn);
		btnMainBottomBottomAppBtn.setOnClickListener(this);
		UIManager.setViewLayout(btnMainBottomBottomAppBtn, mRatio, 0, 0, 0, 0, 177, 42, 0, 0, UIManager.LayoutType.Linear);
		
        //하단 홈,앱 버튼 포인트 이미지 레이아웃 설정
		LinearLayout llMenuBtnSD=(LinearLayout)mMainView.findViewById(R.id.llMenuBtnSD); //메뉴 버튼들 포인트 이미지 레이아웃
		UIManager.setViewLayout(llMenuBtnSD, mRatio, 0, 0, 0, 0, -1, -1, 0, 0, UIManager.LayoutType.Relative);

		//하단 홈버튼 포인트 이미지 사이즈 설정
		ImageView ivMenuBtnHomeSD =(ImageView)mMainView.findViewById(R.id.ivMenuBtnHomeSD);
        UIManager.setViewLayout(ivMenuBtnHomeSD, mRatio, 0, 44, 0, 0, 159, 11, 0, 0, UIManager.LayoutType.Linear);
		
        //하단 앱 버튼 포인트 이미지 사이즈 설정
		ImageView ivMenuBtnAppSD =(ImageView)mMainView.findViewById(R.id.ivMenuBtnAppSD);
        UIManager.setViewLayout(ivMenuBtnAppSD, mRatio, 0, 0, 0, 0, 159, 11, 0, 0, UIManager.LayoutType.Linear);
	}
	
	/**
	 * 하단 home버튼 클릭 이벤트
	 */
	public void homeBtnCall(){
		// The buttons are looked up again on each call instead of being kept in fields, so both
		// ids must exist in layout_menu.
		Button btnMainBottomBottomHomeBtn=(Button)mMainView.findViewById(R.id.btnMenuHomeBtn);
		Button btnMainBottomBottomAppBtn=(Button)mMainView.findViewById(R.id.btnMenuAppBtn);
		
		btnMainBottomBottomHomeBtn.setBackgroundResource(R.drawable.menu_home_btn_s);
		btnMainBottomBottomAppBtn.setBackgroundResource(R.drawable.btn_menu_app);
		// Shows the home page; its buttons stay usable while it is shown.
		mVf.setDisplayedChild(0);
	}
	
	/**
	 * home버튼,app버튼 클릭 이벤트
	 */
	@Override
	public void onClick(View v) {
		//home버튼 클릭 이벤트
		if(v.getId()==R.id.btnMenuHomeBtn){
			RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);
			homeBtnCall();
		}
		
		//app버튼 클릭 이벤트
		else if(v.getId()==R.id.btnMenuAppBtn){
			RFSoundManager.getInstance().playSoundEffet(R.raw.btn_click);
			// Does the same background swap as homeBtnCall, reversed, with no shared helper. A
			// change to the selected or normal drawables must be made in both places.
			Button btnMainBottomBottomHomeBtn=(Button)mMainView.findViewById(R.id.btnMenuHomeBtn);
			Button btnMainBottomBottomAppBtn=(Button)mMainView.findViewById(R.id.btnMenuAppBtn);
			btnMainBottomBottomHomeBtn.setBackgroundResource(R.drawable.btn_menu_home);
			btnMainBottomBottomAppBtn.setBackgroundResource(R.drawable.menu_app_btn_s);
			mVf.setDisplayedChild(1);
		}
	}
}
