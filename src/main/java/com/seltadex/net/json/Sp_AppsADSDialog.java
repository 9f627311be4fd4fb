package com.seltadex.net.json;

import android.content.Context;

import com.seltadex.buttertamago.info.AppsADSInfo;

/** ads_dialog: 글 팝업 목록을 AppsADSInfo 에 넣는다 */
public class Sp_AppsADSDialog {
	public static boolean execute(Context context, Sp_Header header, String packageName, AppsADSInfo info) {
		return Sp_AppsADS.execute(context, header, "ads_dialog", packageName, info);
	}
}
