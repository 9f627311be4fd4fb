package com.seltadex.net.json;

import android.content.Context;

import com.seltadex.buttertamago.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** 모든 API 가 쓰는 요청: server_url + api ? 파라미터 로 GET 하고 JSON 을 돌려준다 */
class Sp_Request {
	private static final int TIMEOUT = 10000;

	/**
	 * params 는 이름, 값 순서의 쌍. 응답의 "result" 를 header 에 넣고 JSONObject 를 돌려준다.
	 * 요청이나 파싱이 실패하면 null.
	 */
	static JSONObject get(Context context, Sp_Header header, String api, String... params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder url = new StringBuilder(context.getString(R.string.server_url)).append(api);
			for (int i = 0; i + 1 < params.length; i += 2) {
				url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
					.append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}

			conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();

			JSONObject json = new JSONObject(new String(out.toByteArray(), "UTF-8"));
			header.setResult(json.getInt("result"));
			return json;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}
}
