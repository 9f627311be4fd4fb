/*
 * Scales view sizes, margins and text sizes by a display ratio, so layouts given in design units
 * fit the screen. setViewLayout resizes the view, then writes scaled margins into the LayoutParams
 * subclass that matches the parent type named by LayoutType. The id-based overloads look up a
 * child view first and then defer to the view-based versions.
 */
package com.seltadex.common;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class UIManager {

	public enum LayoutType{
		Linear, Relative, Frame
	}
	
	public static void setViewLayout(View view, int id, float ratio, int left, int right, int top, int bottom, int width, int height, int marginLeft, int marginTop, LayoutType type){
		setViewLayout(view.findViewById(id), ratio, left, right, top, bottom, width, height, marginLeft, marginTop, type);
	}
	
	/**
	 * A null view is ignored. type must match the parent layout's params class, or the cast throws
	 * ClassCastException.
	 */
	public static void setViewLayout(View viewLayout, float ratio, int left, int right, int top, int bottom, int width, int height, int marginLeft, int marginTop, LayoutType type){
		if (viewLayout != null){
			// Passing -1 or less keeps the current size. For example, width 72 with ratio 1.5
			// gives 108.
			if (-1 < width) viewLayout.getLayoutParams().width = (int)(width * ratio);
			if (-1 < height) viewLayout.getLayoutParams().height = (int)(height * ratio);
			switch(type){
			case Frame:
				FrameLayout.LayoutParams flparams = (FrameLayout.LayoutParams)viewLayout.getLayoutParams();
				flparams.leftMargin = (int)(left * ratio);
				// marginLeft and marginTop are added after scaling as raw offsets. For example,
				// left 16 with ratio 1.5 and marginLeft 4 gives 28.
				flparams.leftMargin += marginLeft;
				flparams.rightMargin = (int)(right * ratio);
				flparams.topMargin = (int)(top * ratio);
				flparams.topMargin += marginTop;
				flparams.bottomMargin = (int)(bottom * ratio);
				viewLayout.setLayoutParams(flparams);
				break;
			case Linear:
				LinearLayout.LayoutParams llparams = (LinearLayout.LayoutParams)viewLayout.getLayoutParams();
				llparams.leftMargin = (int)(left * ratio);
				llparams.leftMargin += marginLeft;
				llparams.rightMargin = (int)(right * ratio);
				llparams.topMargin = (int)(top * ratio);
				llparams.topMargin += marginTop;
				llparams.bottomMargin = (int)(bottom * ratio);
				viewLayout.setLayoutParams(llparams);
				break;
			case Relative:
				RelativeLayout.LayoutParams rlparams = (RelativeLayout.LayoutParams)viewLayout.getLayoutParams();
				rlparams.leftMargin = (int)(left * ratio);
				rlparams.leftMargin += marginLeft;
				rlparams.rightMargin = (int)(right * ratio);
				rlparams.topMargin = (int)(top * ratio);
				rlparams.topMargin += marginTop;
				rlparams.bottomMargin = (int)(bottom * ratio);
				viewLayout.setLayoutParams(rlparams);
				break;
			}
		}
	}
	
	public static void setTextSize(View view, int id, float ratio, float ratioDensity, int size){
		setTextSize((TextView)view.findViewById(id), ratio, ratioDensity, size);
	}
	
	public static void setTextSize(TextView view, float ratio, float ratioDensity, int size){
		// The product is truncated to an int. For example, ratio 1.5, density 1.0 and size 15 give
		// 22.
		view.setTextSize((int)(ratio * ratioDensity * size));
	}
	
	public static void setPageFlipper(Context m_Context, ViewFlipper vf, int current, int index){
 		vf.setDisplayedChild(index);
	}
}
