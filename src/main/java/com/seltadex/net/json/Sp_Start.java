package com.seltadex.net.json;

import android.content.Context;

import com.seltadex.common.Start.StartItem;

import org.json.JSONObject;

/** start: 공지, 업데이트, 팝업 표시 설정을 StartItem 에 넣는다 */
public class Sp_Start {
	public static boolean execute(Context context, Sp_Header header, String packageName, StartItem item) {
		try {
			JSONObject json = Sp_Request.get(context, header, "start", "package", packageName);
			if (json == null) return false;
			if (header.getResult() == 1) {
				item.NoticeText = json.getString("notice");
				item.IsUpdate = json.getBoolean("is_update");
				item.AppVersion = json.getInt("version");
				item.IsShow = json.getBoolean("is_show");
				item.IsMTShow = json.getBoolean("is_mt_show");
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
