// Stand-in for the Tnk ad SDK's TnkSession: no app list is fetched; a plain dialog with the title and the close/exit buttons.
package com.tnkfactory.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class TnkSession
{
	public static void showMoreAppsWithButtons(Activity activity, String title, String closeText, String exitText, final TnkAdListener listener)
	{
		if (activity.isFinishing())
		{
			listener.onFailure(TnkAdListener.FAIL_CANNOT_SHOW);
			return;
		}

		AlertDialog dialog = new AlertDialog.Builder(activity)
		.setTitle(title)
		.setNegativeButton(closeText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				listener.onClose(TnkAdListener.CLOSE_SIMPLE);
			}
		})
		.setPositiveButton(exitText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				listener.onClose(TnkAdListener.CLOSE_EXIT);
			}
		}).create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			public void onShow(DialogInterface dialog) {
				listener.onShow();
			}
		});
		dialog.show();
	}
}
