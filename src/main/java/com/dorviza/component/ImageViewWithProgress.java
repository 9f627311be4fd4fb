package com.dorviza.component;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * 이미지와 그 위 가운데의 작은 ProgressBar. ProgressBar 는 이미지의 tagEx 로 찾는다.
 */
public class ImageViewWithProgress extends RelativeLayout {
	private ImageViewEx mImageView;

	public ImageViewWithProgress(Context context) {
		super(context);

		mImageView = new ImageViewEx(context);
		addView(mImageView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(progressBar, params);

		mImageView.setTagEx(progressBar);
	}

	public ImageViewEx getImageView() {
		return mImageView;
	}
}
