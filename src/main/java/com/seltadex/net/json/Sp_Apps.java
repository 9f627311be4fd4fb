package com.seltadex.net.json;

import android.content.Context;

import com.seltadex.buttertamago.info.AppsInfo;
import com.seltadex.buttertamago.info.AppsInfoItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** apps: 앱 목록을 새 리스트로 AppsInfo.AppsList 에 넣는다 */
public class Sp_Apps {
	public static boolean execute(Context context, Sp_Header header, String packageName) {
		try {
			JSONObject json = Sp_Request.get(context, header, "apps", "package", packageName);
			if (json == null) return false;
			if (header.getResult() == 1) {
				JSONArray apps = json.getJSONArray("apps");
				ArrayList<AppsInfoItem> list = new ArrayList<AppsInfoItem>();
				for (int i = 0; i < apps.length(); i++) {
					JSONObject o = apps.getJSONObject(i);
					AppsInfoItem item = new AppsInfoItem();
					item.AppName = o.getString("name");
					item.AppIconUrl = o.getString("icon");
					item.PackageName = o.getString("package");
					list.add(item);
				}
				AppsInfo.AppsList = list;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
