// Stand-in for the cocos2d-x engine's Cocos2dxActivity: no native library and no GL view; a dark placeholder "GAME" takes the GL view's place in mFrameLayout.
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Cocos2dxActivity extends Activity
{
	/** true: the subclass has set its own content view and attaches mFrameLayout itself */
	protected boolean mIsSetContentView = false;
	protected FrameLayout mFrameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mFrameLayout = new FrameLayout(this);
		mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// GL 뷰 자리 표시
		TextView glView = new TextView(this);
		glView.setText("GAME");
		glView.setTextColor(Color.WHITE);
		glView.setBackgroundColor(Color.DKGRAY);
		glView.setGravity(Gravity.CENTER);
		mFrameLayout.addView(glView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		if (mIsSetContentView == false)
			setContentView(mFrameLayout);
	}
}
