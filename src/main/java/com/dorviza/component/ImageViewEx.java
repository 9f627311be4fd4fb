package com.dorviza.component;

import android.content.Context;
import android.widget.ImageView;

/**
 * 태그 하나를 더 가진 ImageView (ImageViewWithProgress 에서는 그 ProgressBar).
 */
public class ImageViewEx extends ImageView {
	private Object mTagEx;

	public ImageViewEx(Context context) {
		super(context);
	}

	public Object getTagEx() {
		return mTagEx;
	}

	public void setTagEx(Object tagEx) {
		mTagEx = tagEx;
	}
}
