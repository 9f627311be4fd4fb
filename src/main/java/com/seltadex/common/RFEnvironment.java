package com.seltadex.common;

import android.os.Environment;

import java.io.File;

public class RFEnvironment {
	/** 외부 저장소 안의 앱 폴더 (이미지 캐시 등) */
	private static final String APP_FOLDER = "seltadex/buttertamago";

	private volatile static RFEnvironment singleton;
	private boolean mIsKorea = false;

	public static RFEnvironment getInstance() {
		if (singleton == null) {
			synchronized (RFEnvironment.class) {
				if (singleton == null) {
					singleton = new RFEnvironment();
				}
			}
		}
		return singleton;
	}

	public void setIsKorea(boolean isKorea) {
		mIsKorea = isKorea;
	}

	public boolean isKorea() {
		return mIsKorea;
	}

	/** 외부 저장소의 앱 폴더 경로 ("/" 로 끝남). 없으면 만든다 */
	public String getAppPath() {
		File dir = new File(Environment.getExternalStorageDirectory(), APP_FOLDER);
		if (!dir.exists())
			dir.mkdirs();
		return dir.getPath() + "/";
	}
}
