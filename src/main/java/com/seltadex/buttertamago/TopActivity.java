/*
 * Base activity that sets the main layout and locks portrait orientation, sensor-based on API 9
 * and later. It then fills the DisplayEnvironment singleton with screen and bar measurements
 * before calling the subclass's init listener. Measurement runs once per process: the first time,
 * it is posted to the decor view so the banner height and content offset are read after layout.
 * Later creations find isLoad set and call doInit straight from onCreate. Subclasses must
 * therefore set topInitCompleteListner before calling super.onCreate.
 */
package com.seltadex.buttertamago;

import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

import com.mocoplex.adlib.AdlibActivity;
import com.seltadex.common.DisplayEnvironment;

public class TopActivity extends AdlibActivity
{
	/**
	 * If this is null, doInit does nothing; it is read either inside onCreate or in the posted
	 * runnable, so it must be assigned before super.onCreate.
	 */
	protected TopInitCompleteListner topInitCompleteListner = null;
	
	protected interface TopInitCompleteListner
	{
		public void topInitComplete();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
        //센서에 따른 세로 방향으로 고정
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        
        initOnUiThread();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	/*** init onUiThread */
	private void initOnUiThread()
	{
		/*** init load */
		if (!DisplayEnvironment.getInstance().isLoad()) {
			// 창에 붙은 decor view에 걸어야 레이아웃이 끝난 뒤 실행된다
			getWindow().getDecorView().post(new Runnable() {			
				@Override
				public void run()
				{
					Rect rect = new Rect();
					Window window = getWindow();
					
					//status bar height
					window.getDecorView().getWindowVisibleDisplayFrame(rect);
					// The top of the visible frame is taken as the status bar height, and its
					// right edge as the client width.
					DisplayEnvironment.getInstance().setStatusBarHeight(rect.top);
					DisplayEnvironment.getInstance().setClientWidth(rect.right);
					
					//title bar height
					int contentViewTop = 
					window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
					// The title bar height is the content view's top minus the status bar height;
					// a content top of 123 with a 75 px status bar gives 48.
					DisplayEnvironment.getInstance().setTitleBarHeight(contentViewTop - DisplayEnvironment.getInstance().getStatusBarHeight());
					
					//get screen width,height
					Point pnt = getScreenSize();
					// All three ratios use screen width over 480, so a 720 px wide screen gives
					// 1.5 for each, including the Y ratio.
					DisplayEnvironment.getInstance().setRatio(pnt.x / 480.0f);
					DisplayEnvironment.getInstance().setRatioX(pnt.x / 480.0f);
					DisplayEnvironment.getInstance().setRatioY(pnt.x / 480.0f);
					
					DisplayEnvironment.getInstance().setHeight(pnt.y);
					// Read after layout, which is why this runs in the posted runnable; read any
					// earlier, the height would be 0.
					DisplayEnvironment.getInstance().setBannerHeight(findViewById(R.id.llAdsLayout).getHeight());
					// The client height is the full display height, with no bars subtracted.
					DisplayEnvironment.getInstance().setClientHeight(pnt.y);
					
					//ratio density
					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					// The density ratio is 240 over the display dpi: 480 dpi gives 0.5, and 160
					// dpi gives 1.5.
					DisplayEnvironment.getInstance().setRatioDensity(240.0f / metrics.densityDpi);
					// Setting load before doInit makes any later onCreate in the same process skip
					// measurement.
					DisplayEnvironment.getInstance().setLoad(true);
					
					doInit();
				}
			});
		}
		else
				doInit();
	}
	
	private void doInit()
	{
		if (topInitCompleteListner != null)
			topInitCompleteListner.topInitComplete();
	}
	
	private Point getScreenSize()
	{
		Point pnt = new Point(0,0);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// Width and height come from the default display's metrics, in pixels.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		
		pnt.x = displaymetrics.widthPixels;
		pnt.y = displaymetrics.heightPixels;
		
		return pnt;
	}
}
