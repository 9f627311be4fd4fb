package com.seltadex.net.json;

import android.content.Context;

import com.seltadex.buttertamago.info.AppsInfo;

import org.json.JSONObject;

/** apps_num: 앱 개수를 AppsInfo.AppsNum 에 넣는다 */
public class Sp_AppsNum {
	public static boolean execute(Context context, Sp_Header header) {
		try {
			JSONObject json = Sp_Request.get(context, header, "apps_num");
			if (json == null) return false;
			if (header.getResult() == 1)
				AppsInfo.AppsNum = json.getInt("apps_num");
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
