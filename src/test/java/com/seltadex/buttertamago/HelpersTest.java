/*
 * Checks shared helpers on a bare Activity, with no server involved: UIManager's scaled layout,
 * text size and page flipping, RFProgressDialog's cancelable flag, RFLog's tag and level, and
 * CryptUtils.md5 output.
 */
package com.seltadex.buttertamago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dorviza.component.RFProgressDialog;
import com.seltadex.common.CryptUtils;
import com.seltadex.common.RFLog;
import com.seltadex.common.UIManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	@Test
	public void uiManagerScalesLayoutTextAndFlipsPages() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		LinearLayout linear = new LinearLayout(activity);
		TextView text = new TextView(activity);
		linear.addView(text, new LinearLayout.LayoutParams(7, 9));
		// The expected values fit: left 16*1.5+4=28, right 2*1.5=3, top 10*1.5+3=18, bottom
		// 4*1.5=6 and width 100*1.5=150. The height argument -1 keeps the old 9.
		UIManager.setViewLayout(text, 1.5f, 16, 2, 10, 4, 100, -1, 4, 3, UIManager.LayoutType.Linear);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) text.getLayoutParams();
		assertEquals(150, lp.width);
		assertEquals(9, lp.height);	// 0 보다 작으면 그대로
		assertEquals(28, lp.leftMargin);
		assertEquals(3, lp.rightMargin);
		assertEquals(18, lp.topMargin);
		assertEquals(6, lp.bottomMargin);

		RelativeLayout relative = new RelativeLayout(activity);
		View view = new View(activity);
		relative.addView(view, new RelativeLayout.LayoutParams(1, 1));
		// The same scaling applies to RelativeLayout params: left 5*2=10 and height 20*2=40.
		UIManager.setViewLayout(view, 2f, 5, 0, 0, 0, 10, 20, 0, 0, UIManager.LayoutType.Relative);
		assertEquals(10, ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin);
		assertEquals(40, view.getLayoutParams().height);

		UIManager.setTextSize(text, 1.5f, 2f, 11);
		// The expected 33 px equals 11 * 1.5 * 2.
		assertEquals(33f, text.getTextSize(), 0f);

		ViewFlipper flipper = new ViewFlipper(activity);
		flipper.addView(new View(activity));
		flipper.addView(new View(activity));
		UIManager.setPageFlipper(activity, flipper, 0, 1);
		assertEquals(1, flipper.getDisplayedChild());
	}

	@Test
	public void progressDialogLogAndMd5() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// The four-argument show() with true gives a cancelable dialog; the one-argument show()
		// gives one that cannot be cancelled.
		RFProgressDialog dialog = RFProgressDialog.show(activity, "제목", "", true);
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).isCancelable());
		assertFalse(shadowOf(RFProgressDialog.show(activity)).isCancelable());

		RFLog.writeLog(RFLog.LogType.E, "오류");
		// RFLog writes under the tag "RF" and maps type E to Log.ERROR; get(0) expects this to be
		// the first entry under that tag in this test.
		assertEquals(Log.ERROR, ShadowLog.getLogsForTag("RF").get(0).type);

		// Results are 32 lowercase hex digits.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", CryptUtils.md5(""));
		assertEquals("0000000018e6137ac2caab16074784a6", CryptUtils.md5("jk8ssl"));	// 앞자리 0 이 채워진다
		assertEquals("05862665b0b87cf37e4af7b14ba952fd", CryptUtils.md5("버터타마고"));	// 한글도 UTF-8 바이트 전부를 해시한다
	}
}
