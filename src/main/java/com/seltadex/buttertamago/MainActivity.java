/*
 * Drives the app's start-up and exit flow on top of TopActivity. Once the base class reports that
 * the display has been measured, an intro dialog and then a notice are shown. Accepting the notice
 * runs DoIng, which fetches two server responses on a worker thread. Only if both succeed does it
 * build sound, ads, the exit dialog, the image cache and the ViewFlipper layout on the UI thread.
 * A failure offers a retry that reruns DoIng. The back key either returns the flipper to its first
 * child or opens an ad list that leads to the exit dialog or a full-screen banner, and each of
 * that banner's three callbacks finishes the activity.
 */
package com.seltadex.buttertamago;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ViewFlipper;

import com.dorviza.component.RFProgressDialog;
import com.seltadex.buttertamago.intro.IntroDialog;
import com.seltadex.buttertamago.main.apps.MainApps;
import com.seltadex.buttertamago.main.home.MainView;
import com.seltadex.buttertamago.main.menu.MainMenu;
import com.seltadex.common.DisplayEnvironment;
import com.seltadex.common.ImageDownloader;
import com.seltadex.common.RFEnvironment;
import com.seltadex.common.RFNotice;
import com.seltadex.common.RFSoundManager;
import com.seltadex.common.Start.Start;
import com.seltadex.common.Utils;
import com.seltadex.common.ads.RFAdLib;
import com.seltadex.common.ads.RFAdmobFullBanner;
import com.seltadex.common.ads.RFCaulyFullBanner;
import com.seltadex.net.json.Sp_Apps;
import com.seltadex.net.json.Sp_AppsNum;
import com.seltadex.net.json.Sp_Header;
import com.tnkfactory.ad.TnkAdListener;
import com.tnkfactory.ad.TnkSession;

public class MainActivity extends TopActivity {
	/** Variable */
	private RFProgressDialog mRFProgressDialog;
	/**
	 * Built by exitCreateAlertDialog after the data loads and null before then, which is why the
	 * ad-list failure handler checks it.
	 */
	private AlertDialog mExitAlert = null;
	/**
	 * Set only by the exit dialog's neutral button; appExit reads it to open the store listing
	 * before leaving.
	 */
	private boolean mIsReView = false;
	private MainView mMainView;
	private MainMenu mMainMenu;
	private IntroDialog mIntroDialog;
	private RFAdLib mAdlib;
	private RFAdmobFullBanner mRFAdmobFullBanner;
	private RFCaulyFullBanner mRFCaulyFullBanner;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so that, if the package's ":game" process is alive, this
		// activity is finished and its process killed before any layout or measurement starts.
		processKill();		// 프로세스 체커 
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Must be assigned before super.onCreate, because TopActivity.onCreate may call doInit
		// synchronously when the display was already measured, and a null listener there would
		// skip the intro entirely.
		topInitCompleteListner = mTopInitCompleteListner;
		super.onCreate(savedInstanceState);

			// Only ever sets the Korea flag to true; the exit and review dialogs read it to choose
			// Korean or English text.
			if (Utils.getLanguage(this).equals("ko"))
				RFEnvironment.getInstance().setIsKorea(true);
	}
	
	TopInitCompleteListner mTopInitCompleteListner = new TopInitCompleteListner()
	{
		// Entry point once the display metrics exist; every step after this is chained through
		// dialog callbacks rather than called in sequence.
		public void topInitComplete()
		{
			/**	인트로 다이얼로그 초기화 */
			mIntroDialog = new IntroDialog(MainActivity.this, new IntroDialog.OnIntroDialogListener() {
				public void onShow() {
					Handler handler = new Handler();
					// The notice is created 100 ms after the intro appears, on the UI thread's
					// looper; its OK starts the data load and its EXIT closes the activity.
					handler.postDelayed(new Runnable() {
						public void run() {
							/** 공지사항 다이얼로그 초기화 */
							new RFNotice(MainActivity.this,  new RFNotice.OnRFNotice() {
								public void onOK() {
									DoIng();
								}								
								public void onEXIT() {
									finish();
								}
			    			});
						}
					}, 100);
				}

				public void onDismiss() {
				}
			});
			
			/** IntroDialog Show */
			mIntroDialog.show();
		}
	};
	
	private void showAds() {
    	// The ad container comes from the layout set by TopActivity, whose measured height
    	// TopActivity stored as the banner height.
    	mAdlib = new RFAdLib(MainActivity.this, (LinearLayout) findViewById(R.id.llAdsLayout));
    	if (mAdlib != null) 
    		mAdlib.showAdlib();
    	
	   	loadFullInterstitialAd(new Handler(){
			public void handleMessage(Message msg){
   				try{
   					switch(msg.what){
					
   					}
				}catch(Exception e){
					
				}
			}
		});
    }
	
	/** 레이아웃 초기화 */
	private void initLayout() {
		/** 앱 화면  */
		LinearLayout llMainLayoutBg = (LinearLayout) findViewById(R.id.llMainLayoutBg);
		// The background layout is made visible only here, after both server requests have
		// succeeded.
		llMainLayoutBg.setVisibility(View.VISIBLE);
		
		DisplayEnvironment displayEnv = DisplayEnvironment.getInstance();
		// With a ratio of 2.25, the menu gets (int)(57 × 2.25) = 128 px, the flipper and menu are
		// (int)(480 × 2.25) = 1080 px wide, and the flipper keeps the client height minus the
		// stored banner height and those 128 px.
		float ratio = displayEnv.getRatioEx();
		
		/* 메인메뉴 높이 */
		int menuHeight = (int)(57 * ratio);			/** 공란을 포함한 높이로 고정 */
		
		/** 뷰 높이 설정 */
		int viewHeight = displayEnv.getClientHeight() - displayEnv.getBannerHeight() - menuHeight; 
		
		/** 부모 레이아웃 높이 설정 */
		llMainLayoutBg.setLayoutParams(new LayoutParams((int)(480 * ratio), LayoutParams.WRAP_CONTENT));
		
		/** 화면 전환 뷰 설정 */
		ViewFlipper vfMainViewFlipper = (ViewFlipper) findViewById(R.id.vfMainViewFlipper);
		// Fixed to the remaining height computed above, so the flipper's pages share the space
		// between banner and menu.
		vfMainViewFlipper.setLayoutParams(new LayoutParams((int)(480*ratio), viewHeight));
		// Child 0 is the main view; onBackPressed treats any other displayed child as a reason to
		// go home instead of exiting.
		vfMainViewFlipper.setDisplayedChild(0);
		
		/** 메인 */
		mMainView = new MainView(this, vfMainViewFlipper);
		
		/** 앱들 */
		new MainApps(this, vfMainViewFlipper);
		
		/** 메인 메뉴  */
		LinearLayout llMainMenu = (LinearLayout) findViewById(R.id.llMainMenu);
		llMainMenu.setLayoutParams(new LayoutParams((int)(480*ratio), menuHeight));
		// MainMenu receives the flipper so its buttons can switch pages, and onBackPressed relies
		// on mMainMenu being assigned here.
		mMainMenu = new MainMenu(this, llMainMenu, vfMainViewFlipper);
	}
	
	private void initImageDownloader() {
		/** SD카드 사용 여부 */
		if (Utils.checkSdCard()) {
			// Cache files go under the app path with the rf_temp_ prefix, and the cache is
			// switched on only after the path and prefix are set.
			ImageDownloader.getInstance().setSdCardCachePath(RFEnvironment.getInstance().getAppPath());
			ImageDownloader.getInstance().setSdCardCacheFilePreFix("rf_temp_");
			ImageDownloader.getInstance().setUseSdCardCache(true);
			
			/** 2주동안 사용하지 않은 임시파일 삭제 */
			new Thread(new Runnable() {
				public void run() {
					// Runs on its own thread so scanning the cache directory does not hold the UI
					// thread, and it starts only when an SD card is available.
					ImageDownloader.getInstance().cleanTempFile(14);
				}
			}).start();
		}
	}
	
	/** 데이터 수신용 다이얼로그 */
	private void DoIng(){
		// Hides any earlier progress dialog first, because a retry from errorDialog calls DoIng
		// again while the old one may still be referenced.
		Utils.progressDialogHide(this, mRFProgressDialog);
		mRFProgressDialog = RFProgressDialog.show
		(this, new DialogInterface.OnShowListener() {	
			// The network work starts only once the dialog is actually on screen, and it runs off
			// the UI thread.
			public void onShow(DialogInterface dialog) {
				new Thread(new Runnable() {				
					public void run() {
						try {
							/*** 앱 정보 수신 */	
							if(!DoAppsNum()){
								errorDialog();
								Utils.progressDialogHide(MainActivity.this, mRFProgressDialog);
								return;
							}
							
							/*** 앱 별 정보 수신 */							
							if(!DoApps()){
								errorDialog();
							    Utils.progressDialogHide(MainActivity.this, mRFProgressDialog);
								return;
							}
								
							// All view, dialog and sound setup must happen on the UI thread, so it
							// is posted back here after both requests succeed.
							runOnUiThread(new Runnable() {
								public void run() {
									float ratio = DisplayEnvironment.getInstance().getRatioEx();
									float ratioDensity = DisplayEnvironment.getInstance().getRatioDensity();
									// Stored with MODE_MULTI_PROCESS, the flag for preferences
									// shared across processes, so other processes of the app can
									// read the same scale values.
									Utils.setSharedPreferencesFloatValue(MainActivity.this, Context.MODE_MULTI_PROCESS, "PREF_RATIO", ratio);
									Utils.setSharedPreferencesFloatValue(MainActivity.this, Context.MODE_MULTI_PROCESS, "PREF_RATIO_DENSITY", ratioDensity);
									
									/** GCM */
									GCMIntentService.registGCM(MainActivity.this);
									
									/** 사운드 */
									RFSoundManager.releaseInstance();
									// The previous sound manager is released first so init starts
									// from a fresh instance.
									RFSoundManager.getInstance().init(MainActivity.this);
									
									/** 카울리 광고 */
									mRFCaulyFullBanner = new RFCaulyFullBanner(MainActivity.this, mOnRFCaulyFullBannerListener);
									
									/** 백버튼시 나올 다이얼로그 초기화  */
									exitCreateAlertDialog();
									
									/** 이미지 다운로드 초기화 */
									initImageDownloader();	
									
									/***  시작 */
									new Start(MainActivity.this);
									
									/** 초기화 */
									initLayout();
									
									/** 광고 */
									showAds();
	
									/***  progressDialogHide */
									Utils.progressDialogHide(MainActivity.this, mRFProgressDialog);
									
									/***  IntroDialog dismiss */
									mIntroDialog.dialogDismiss();
								}
							});
						} catch (Exception e) {
							// Any exception from either request also lands here and offers the
							// same retry dialog.
							Utils.progressDialogHide(MainActivity.this, mRFProgressDialog);
							errorDialog();
						}
					}
				}).start();
			}
		});
	}
	
	/*** 앱 정보 수신 */
	private boolean DoAppsNum() throws Exception {
		// Returns true only when the request itself succeeds and the response header's result
		// equals 1; exceptions propagate to DoIng's catch.
		boolean result = false;
		
		Sp_Header spHeader = new Sp_Header();
		boolean res = Sp_AppsNum.execute(this, spHeader);
		if (res)
		{
			if (spHeader.getResult() == 1)
				result = true;
		}
		
		return result;
	}
	
	/*** 앱 별 정보 수신 */
	private boolean DoApps() throws Exception {
		boolean result = false;
		
		Sp_Header spHeader = new Sp_Header();
		// Same pattern as DoAppsNum, with this app's package name passed to the request.
		boolean res = Sp_Apps.execute(this, spHeader, getPackageName());
		if (res)
		{
			if (spHeader.getResult() == 1) {
				result = true;
				
			}
		}
		
		return result;
	}
	
	/** 작업 실패 다이얼로그 */
	private void errorDialog() {
		// Posted to the UI thread because it is called from DoIng's worker thread; the dialog
		// cannot be cancelled, so the user must either retry or quit.
		runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(MainActivity.this)			
	    		.setTitle(R.string.app_name)
	    		.setIcon(R.drawable.icon)
	    		.setCancelable(false)
	    		.setMessage("내 정보를 가져오는데 실패 하였습니다. 재시도 하시겠습니까?")
				.setPositiveButton("재시도", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
	    				// Retry restarts the whole load, including a new progress dialog.
	    				DoIng();
	    			}
	    		}).setNegativeButton("아니요", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int which) {
	    				dialog.dismiss();
	    				finish();
	    			}
	    		}).create().show();
			}
		});
		
	}
	
	private void showExitAd() {
		appExit();
	}
	
	private void exitCreateAlertDialog() {
		String title = "종료";
		String msg = "정말 종료 하시겠습니까?\n리뷰 부탁드립니다.^^";
		String posBtn = "예";
		String neuBtn = "리뷰쓰기";
		String negaBtn = "아니요";
		
		// The Korean defaults are replaced with English when the Korea flag was not set in
		// onCreate.
		if (!RFEnvironment.getInstance().isKorea()) {
			title = "Exit";
			msg = "Are you sure you want to exit?\nReview write :)";
			posBtn = "yes";
			neuBtn = "Write a Review";
			negaBtn = "no";
		}
		
		AlertDialog.Builder mAlertBuilder = new AlertDialog.Builder(this);
		mAlertBuilder.setTitle(title)
		.setMessage(msg)
		.setCancelable(false)
		.setIcon(R.drawable.icon).setPositiveButton(posBtn, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				showExitAd();
			}
		}).setNeutralButton(neuBtn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	// Both Yes and Write a Review end in appExit; this button first sets mIsReView so
            	// the store listing opens.
            	mIsReView = true;
            	showExitAd();
           }
		}).setNegativeButton(negaBtn, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});
		// Only created here; it is shown later from the ad list's failure callback.
		mExitAlert = mAlertBuilder.create();
	}
	
	private void appExit() {
		if(mIsReView)
			review();
		
		// If the full-screen banner shows, finishing is left to its listener; if show() returns
		// false, the activity finishes directly.
		if (mRFCaulyFullBanner != null && !mRFCaulyFullBanner.show())
			finish();
	}
	
	private void review() {
		Utils.linkAndroidMarketNewTask(this,getPackageName(), false);
	}
	
	/**
	 * comment popup - 리뷰쓰라는 팝업만 표시
	 */
	private void commentPopup() {
		// The counter defaults to 0, and the popup appears only when it is exactly 1 or 12.
		int cnt = Utils.getSharedPreferencesIntValue(this, Context.MODE_MULTI_PROCESS, "PREF_COMMENT_CNT", 0);
		if (cnt == 1 || cnt == 12) {
			String msg = "";
			String posBtn = "리플쓰기";
			String negaBtn = "닫기";
			if(cnt == 1) {	//처음에는 그냥 리뷰쓰라는 팝업만
				msg = "리플쓰면 허니버터칩~";
			} else if (cnt == 12) {
				msg = "리플쓰면 대박난다.";
				posBtn = "대박나기";
				negaBtn = "쪽박나기";
			}
			// Outside Korea the same English text is used for both counts.
			if (!RFEnvironment.getInstance().isKorea()) {
				msg = "Review write :)";
				posBtn = "Write a Review";
				negaBtn = "no";
			}
			
			/*** 리플 유도 */
			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setIcon(R.drawable.icon);
			ad.setTitle(getResources().getString(R.string.app_name));
			ad.setMessage(msg);
			ad.setCancelable(false);
			ad.setPositiveButton(posBtn, new DialogInterface.OnClickListener() {
		         public void onClick(DialogInterface dialog, int which) {
		        	 Utils.linkAndroidMarketNewTask(MainActivity.this,getPackageName(), false);
		        	 dialog.dismiss();
		         }
		    });
			ad.setNegativeButton(negaBtn, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			ad.create().show();
			
			// Incremented only after a popup is shown, so each of the two trigger values shows
			// once.
			cnt++;
			Utils.setSharedPreferencesIntValue(this, Context.MODE_MULTI_PROCESS, "PREF_COMMENT_CNT", cnt);
		}
	}
	
	/** 카울리 광고 */
	private final RFCaulyFullBanner.OnRFCaulyFullBannerListener mOnRFCaulyFullBannerListener = new RFCaulyFullBanner.OnRFCaulyFullBannerListener() {	
		// All three banner outcomes close the activity, so appExit and the ad-list close path end
		// the app whichever way the banner goes.
		public void onFinish() {
			finish();
		}
		public void onFail() {		
			finish();
		}
		public void onClose() {
			finish();
		}
	};
	
    @Override
    protected void onPause() {
    	super.onPause();
    	
    	/** All stop sound */
		if (RFSoundManager.getInstance().isMpStop) {
			RFSoundManager.getInstance().mpPause();	
		}
		
		// isMpStop is read before it is set: music is paused only if the flag was already true
		// when onPause started, and it is then left true for the next pause.
		RFSoundManager.getInstance().isMpStop = true;
    }

	@Override
	protected void onResume() {
		// Each return to the foreground restarts the main music and checks the review counter.
		super.onResume();
		
		/** Main sound */
		RFSoundManager.getInstance().mpStart();
		
	     /*** 리플유도 팝업 */
        commentPopup();    
	}
    
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	// After the normal destroy the whole process is killed, so no static state, such as
    	// DisplayEnvironment or the sound manager, carries over into the next launch.
    	android.os.Process.killProcess(android.os.Process.myPid());
    }
	
    /**
     * 백버튼으로 어플종료시
     */
    @Override
    public void onBackPressed() {
    	/***
    	 * 메인뷰 이면 앱 종료
    	 * 메인뷰가 아닐시 대기화면으로 이동
    	 */
    	ViewFlipper vfMainViewFlipper = (ViewFlipper) findViewById(R.id.vfMainViewFlipper);
    	// Any page other than child 0 sends the user home first; only from the main page does back
    	// lead toward exiting.
    	if (vfMainViewFlipper.getDisplayedChild() != 0) {
    		mMainMenu.homeBtnCall();
    	}else {
    		tnkShowCpcAdList();		//추천앱 목록 표시
    	}
    }
    
    /**
	 * 프로세스 체커
	 */
	private void processKill() {
		// The process name checked is this package plus ":game".
		boolean isProcess = Utils.isRunningProcess(this, this.getPackageName() + ":game");
		if(isProcess)
			exit();
	}
	
	/** 백버튼시 다이얼로그 출력 */
	private void tnkShowCpcAdList() {
		// The title and the two button labels are passed to the ad list along with the listener
		// below.
		TnkSession.showMoreAppsWithButtons(this, "오늘의 추천앱!", "취소", "앱 종료", new TnkAdListener() {		
			public void onShow() {
			}
			
			public void onLoad() {
			}
			
			// When the ad list cannot be shown, the exit dialog is shown instead, if it has been
			// built.
			public void onFailure(int reason) {
				if(mExitAlert != null)
					mExitAlert.show();
			}
			
			public void onClose(int reason) {
				// Only close reason 2 leads to the full-screen banner or to finishing; other close
				// reasons leave the activity open.
				if(reason == 2 && mRFCaulyFullBanner != null)
				{
					if(!mRFCaulyFullBanner.show())
						finish();
				}
			}
		});
	}
	
	/** 종료 */
	private void exit() {
		finish();
		
		// Killing the process right after finish() ends the app without waiting for the normal
		// destroy sequence.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
