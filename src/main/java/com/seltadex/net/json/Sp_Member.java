package com.seltadex.net.json;

import android.content.Context;

/** member: 푸시 등록 (앱 타입, 기기 id, 등록 id) 을 서버에 보낸다 */
public class Sp_Member {
	public static boolean execute(Context context, Sp_Header header, String appType, String deviceId, String regId) {
		return Sp_Request.get(context, header, "member",
				"app_type", appType, "device_id", deviceId, "reg_id", regId) != null;
	}
}
