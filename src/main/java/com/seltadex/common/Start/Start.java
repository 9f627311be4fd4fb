/*
 * Runs the app's startup checks when constructed. A background thread fetches start settings, then
 * two app lists, reusing one Sp_Header whose result is checked after each call. Dialogs are posted
 * to the UI thread: a notice and an update prompt, then an image popup. Closing that popup opens a
 * second icon popup, and the icon popup opens directly if the image popup is skipped. Each popup
 * rotates through its list with a counter kept in shared preferences. The icon popup skips the
 * package the image popup just showed.
 */
package com.seltadex.common.Start;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dorviza.component.ImageViewEx;
import com.dorviza.component.ImageViewWithProgress;
import com.seltadex.buttertamago.R;
import com.seltadex.buttertamago.info.AppsADSInfo;
import com.seltadex.buttertamago.info.AppsADSInfoItem;
import com.seltadex.common.CustomAlertDialog;
import com.seltadex.common.DisplayEnvironment;
import com.seltadex.common.ImageDownloader;
import com.seltadex.common.NoticeImageDialog;
import com.seltadex.common.UIManager;
import com.seltadex.common.Utils;
import com.seltadex.net.json.Sp_AppsADS;
import com.seltadex.net.json.Sp_AppsADSDialog;
import com.seltadex.net.json.Sp_Header;
import com.seltadex.net.json.Sp_Start;

import java.util.ArrayList;

public class Start {
	private Context mContext;
	
	public Start(Context context){
		mContext = context;
		// Work starts as soon as the object is built, and context must be an Activity because
		// every UI step casts it.
		DoStart(context);
	}
	
	private void DoStart(final Context context){
		// The network calls run off the main thread, and every dialog is posted back through
		// runOnUiThread.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Sp_Header header = new Sp_Header();
				final StartItem item = new StartItem();
				
				// A later step runs only if the previous call returned true and the shared header
				// reports result 1.
				if (Sp_Start.execute(context, header, context.getPackageName(), item)){
					if (header.getResult() == 1){
						((Activity)context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								noticePopup(context, item);
								isUpdate(context, item);
							}
						});
						// The notice and update dialogs are already queued at this point, so the
						// list requests go on in parallel with them.
						final AppsADSInfo appsADSInfo = new AppsADSInfo();
						if (Sp_AppsADS.execute(context, header, context.getPackageName(), appsADSInfo)){
							if (header.getResult() == 1){
								final AppsADSInfo appsADSInfoDialog = new AppsADSInfo();
								if (Sp_AppsADSDialog.execute(mContext, header, context.getPackageName(), appsADSInfoDialog)){
									if (header.getResult() == 1) {
										((Activity)context).runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// The icon popup opens at once only when the image
												// popup shows nothing; otherwise it waits for that
												// popup's onDismiss.
												if (!noticeImagePopup(context, appsADSInfo, appsADSInfoDialog, item))
													isMTPopup(context, appsADSInfoDialog, item);
											}
										});
									}
								}
							}
						}
					}
				}
			}
		}).start();
	}

	private void noticePopup(final Context context, final StartItem item) {
		// An empty NoticeText shows no notice dialog.
		if (!item.NoticeText.equals("")){
			String text = item.NoticeText;
			Utils.DialogView(context, "공지사항", text, false);
		}
	}
	
	private void isUpdate(final Context context, final StartItem item) {
		if (item.IsUpdate){
			int cVersion = Integer.valueOf(Utils.getVersion(context));
			if (item.AppVersion > cVersion){
				((Activity)context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new AlertDialog.Builder(context)
						.setTitle(R.string.app_name)
						.setIcon(R.drawable.icon)
						.setMessage("최신버전이 나왔습니다.\n최신버전으로 업데이트 해주세요.")
						.setCancelable(false)
						.setPositiveButton("업데이트",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										Utils.linkAndroidMarketNewTask(Start.this.mContext, context.getPackageName(), false);
										
										dialog.dismiss();
									}
								})
						.setNegativeButton("취소", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
					}
				});
			}
		}
	}
	
	private boolean noticeImagePopup(final Context context, final AppsADSInfo appsADSInfo, final AppsADSInfo appsADSInfoDialog, final StartItem item){
		boolean result = false;
		
		// The do/while(false) lets each failed check break straight to returning false.
		do {
			if (!item.IsShow) break;
			
			final ArrayList<AppsADSInfoItem> list = appsADSInfo.List;
			if (list.size() <= 0) break;
			
			String firstPKName = Utils.getSharedPreferencesStringValue(context, Context.MODE_PRIVATE, "PREF_MAIN_POPUP_FIRST_PK_NAME", "");
			// On the first run, the stored name is written but the local variable stays empty. The
			// comparison below then resets cnt to 0.
			if (firstPKName.equals(""))
			{
				Utils.setSharedPreferencesStringValue(context, Context.MODE_PRIVATE, "PREF_MAIN_POPUP_FIRST_PK_NAME", list.get(0).PackageName);
			}
			
			// The counter wraps when the list has shrunk. For example, a stored 3 with a 3-item
			// list gives index 0.
			int cnt = Utils.getSharedPreferencesIntValue(context, Context.MODE_PRIVATE, "PREF_MAIN_POPUP_CNT", 0);
			if (cnt >= list.size())
				cnt = 0;
			
			// A change in the first package starts the rotation again from the top.
			if (!list.get(0).PackageName.equals(firstPKName)) {
				cnt = 0;
				Utils.setSharedPreferencesStringValue(context, Context.MODE_PRIVATE, "PREF_MAIN_POPUP_FIRST_PK_NAME", list.get(0).PackageName);
			}
			
			// Records the shown package so isMTPopup can avoid showing the same app right after.
			Utils.setSharedPreferencesStringValue(context, Context.MODE_PRIVATE, "PREF_MAIN_POPUP_CUR_PK_NAME", list.get(cnt).PackageName);
			
			NoticeImageDialog dialog = new NoticeImageDialog(context, list.get(cnt), new NoticeImageDialog.OnNoticeImageDialogListener() {
				@Override
				public void onShow() {
				}
				
				@Override
				public void onDismiss() {
					isMTPopup(context, appsADSInfoDialog, item);
				}
			});
			dialog.show();
			
			// The counter is saved as soon as the dialog is shown. For example, showing index 2 of
			// 3 stores 3, which wraps to 0 next time.
			cnt++;
			Utils.setSharedPreferencesIntValue(context, Context.MODE_PRIVATE, "PREF_MAIN_POPUP_CNT", cnt);
			
			result = true;
		} while (false);
		
		return result;
	}
	
	private void isMTPopup(final Context context, final AppsADSInfo appsADSInfoDialog, final StartItem item) {
		// Mirrors the rotation in noticeImagePopup, but uses its own preference keys, so the two
		// lists advance independently.
		if (!item.IsMTShow) return;
		
		final ArrayList<AppsADSInfoItem> list = appsADSInfoDialog.List;
		if (list.size() <= 0) return;
		
		String firstPKName = Utils.getSharedPreferencesStringValue(context, Context.MODE_PRIVATE, "PREF_MAIN_POPUP_FIRST_PK_NAME_2", "");
		if (firstPKName.equals(""))
		{
			Utils.setSharedPreferencesStringValue(context, Context.MODE_PRIVATE, "PREF_MAIN_POPUP_FIRST_PK_NAME_2", list.get(0).PackageName);
		}
		
		int cnt = Utils.getSharedPreferencesIntValue(context, Context.MODE_PRIVATE, "PREF_MAIN_POPUP_CNT_2", 0);
		if (cnt >= list.size())
			cnt = 0;
		
		if (!list.get(0).PackageName.equals(firstPKName))
		{
			cnt = 0;
			Utils.setSharedPreferencesStringValue(context, Context.MODE_PRIVATE, "PREF_MAIN_POPUP_FIRST_PK_NAME_2", list.get(0).PackageName);
		}
		
		String showPkName = Utils.getSharedPreferencesStringValue(context, Context.MODE_PRIVATE, "PREF_MAIN_POPUP_CUR_PK_NAME", "");
		String pkName = list.get(cnt).PackageName;
		
		// Skip the app that was just shown in the image popup
		if (!showPkName.equals("") && showPkName.equals(pkName)) {
			// With a single item that matches the image popup, the icon popup is not shown at all.
			if (list.size() == 1) return;
			// For example, in the list [A,B,C] with cnt 2 and C just shown, cnt becomes 3 and
			// wraps to 0, so A is shown.
			cnt += 1;
			if (cnt >= list.size()) cnt = 0;
		}
		// Copied into a final local so the download callback can save the next position.
		final int fCnt = cnt;
		
		final AppsADSInfoItem adsItem = list.get(cnt);
		
		String iconUrl = adsItem.IconUrl;
		
		float ratio = DisplayEnvironment.getInstance().getRatioEx();
		
		final ImageViewWithProgress ivp = new ImageViewWithProgress(context);
		
		final ImageView iv = ivp.getImageView();
		// Sets a 72x72 icon with 16-unit side margins, all scaled by the display ratio.
		UIManager.setViewLayout(iv, ratio, 16, 0, 16, 0, 72, 72, 0, 0, UIManager.LayoutType.Relative);
		// The dialog is built only inside the download callbacks, so a failed download shows no
		// popup and leaves the counters unchanged.
		ImageDownloader.getInstance().download(iconUrl, iv, mContext, null, -1, (int)ratio, 0, false, null, new ImageDownloader.OnDownloadCallBack() {
			@Override
			public void onError(ImageView imageView) {
				ImageViewEx ive = (ImageViewEx) imageView;
				hideProgressBar(ive);
			}
			
			@Override
			public void onDownComplected(ImageView imageView, Bitmap bitmap) {
				ImageViewEx ive = (ImageViewEx) imageView;
				hideProgressBar(ive);
				
				CustomAlertDialog dialog = new CustomAlertDialog(context, adsItem, ivp, new CustomAlertDialog.OnCustomAlertDialogListener() {
					@Override
					public void onShow() {
					}
					
					@Override
					public void onDismiss() {
					}
				});
				dialog.show();
				
				// Advances the rotation and clears the shown-package marker only after this dialog
				// actually appears. A stored value equal to the list size wraps to 0 on the next
				// read.
				Utils.setSharedPreferencesIntValue(context, Context.MODE_PRIVATE, "PREF_MAIN_POPUP_CNT_2", fCnt + 1);
				Utils.setSharedPreferencesStringValue(context, Context.MODE_PRIVATE, "PREF_MAIN_POPUP_CUR_PK_NAME", "");
			}

			private void hideProgressBar(ImageViewEx ive) {
				// The progress bar is found through the view's extra tag, and the bar is hidden on
				// both success and error.
				if (ive.getTagEx() != null && ive.getTagEx() instanceof ProgressBar){
					ProgressBar pb = (ProgressBar)ive.getTagEx();
					pb.setVisibility(View.GONE);
				}
			}
		});
	}
}
