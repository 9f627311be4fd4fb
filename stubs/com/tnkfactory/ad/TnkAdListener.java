// Stand-in for the Tnk ad SDK's TnkAdListener: the callbacks of the recommended-apps dialog.
package com.tnkfactory.ad;

public interface TnkAdListener
{
	/** onClose reasons */
	int CLOSE_SIMPLE = 0;
	int CLOSE_EXIT = 2;
	/** onFailure reason: the dialog cannot be shown */
	int FAIL_CANNOT_SHOW = -1;

	void onShow();
	void onLoad();
	void onFailure(int reason);
	void onClose(int reason);
}
