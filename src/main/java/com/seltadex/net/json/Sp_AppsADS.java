package com.seltadex.net.json;

import android.content.Context;

import com.seltadex.buttertamago.info.AppsADSInfo;
import com.seltadex.buttertamago.info.AppsADSInfoItem;

import org.json.JSONArray;
import org.json.JSONObject;

/** ads: 이미지 팝업 목록을 AppsADSInfo 에 넣는다 */
public class Sp_AppsADS {
	public static boolean execute(Context context, Sp_Header header, String packageName, AppsADSInfo info) {
		return execute(context, header, "ads", packageName, info);
	}

	/** ads, ads_dialog 가 같이 쓰는 목록 요청 */
	static boolean execute(Context context, Sp_Header header, String api, String packageName, AppsADSInfo info) {
		try {
			JSONObject json = Sp_Request.get(context, header, api, "package", packageName);
			if (json == null) return false;
			if (header.getResult() == 1) {
				JSONArray list = json.getJSONArray("list");
				for (int i = 0; i < list.length(); i++) {
					JSONObject o = list.getJSONObject(i);
					AppsADSInfoItem item = new AppsADSInfoItem();
					item.PackageName = o.getString("package");
					item.IconUrl = o.getString("icon");
					item.ImageUrl = o.getString("image");
					item.Title = o.getString("title");
					item.Content = o.getString("content");
					item.LinkUrl = o.getString("link");
					info.List.add(item);
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
