package com.seltadex.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.dorviza.component.RFProgressDialog;

import java.util.List;

public class Utils {

	public enum SecondDeviceId {
		MAC
	}

	/** 앱의 설정 파일은 하나: 이름은 패키지 이름, mode만 호출마다 다르다 (MODE_PRIVATE 과 MODE_MULTI_PROCESS 는 같은 값을 본다) */
	private static SharedPreferences getPreferences(Context context, int mode) {
		return context.getSharedPreferences(context.getPackageName(), mode);
	}

	public static int getSharedPreferencesIntValue(Context context, int mode, String key, int defValue) {
		return getPreferences(context, mode).getInt(key, defValue);
	}

	public static String getSharedPreferencesStringValue(Context context, int mode, String key, String defValue) {
		return getPreferences(context, mode).getString(key, defValue);
	}

	public static boolean getSharedPreferencesBooleanValue(Context context, int mode, String key, boolean defValue) {
		return getPreferences(context, mode).getBoolean(key, defValue);
	}

	public static void setSharedPreferencesIntValue(Context context, int mode, String key, int value) {
		getPreferences(context, mode).edit().putInt(key, value).commit();
	}

	public static void setSharedPreferencesStringValue(Context context, int mode, String key, String value) {
		getPreferences(context, mode).edit().putString(key, value).commit();
	}

	public static void setSharedPreferencesBooleanValue(Context context, int mode, String key, boolean value) {
		getPreferences(context, mode).edit().putBoolean(key, value).commit();
	}

	public static void setSharedPreferencesFloatValue(Context context, int mode, String key, float value) {
		getPreferences(context, mode).edit().putFloat(key, value).commit();
	}

	/** 실행 중인 앱 프로세스 중에 processName 이 있는지 */
	public static boolean isRunningProcess(Context context, String processName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		// 실행 중인 프로세스가 없으면 null 이 온다
		if (list == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo info : list) {
			if (processName.equals(info.processName))
				return true;
		}
		return false;
	}

	/** 현재 로케일의 언어 코드 (예: "ko") */
	public static String getLanguage(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	/** 외부 저장소가 마운트되어 있는지 */
	public static boolean checkSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 작업 스레드에서도 불리므로 dismiss 는 UI 스레드에서 한다 */
	public static void progressDialogHide(Activity activity, final RFProgressDialog dialog) {
		if (dialog == null)
			return;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (dialog.isShowing())
					dialog.dismiss();
			}
		});
	}

	/** 패키지의 스토어 페이지를 새 태스크로 연다. web 이 true 면 market 링크 대신 웹 페이지 */
	public static void linkAndroidMarketNewTask(Context context, String packageName, boolean web) {
		if (web)
			linkAndroidMarketNewTask(context, "https://play.google.com/store/apps/details?id=" + packageName);
		else
			linkAndroidMarketNewTask(context, "market://details?id=" + packageName);
	}

	/** url 을 새 태스크로 연다 */
	public static void linkAndroidMarketNewTask(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 기기 식별값: 그대로 보내지 않고 md5 로 바꿔서 돌려준다 */
	public static String getDeviceID(Context context, SecondDeviceId type) {
		String id = "";
		switch (type) {
		case MAC:
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wm.getConnectionInfo().getMacAddress();
			if (mac != null)
				id = mac;
			break;
		}
		return CryptUtils.md5(id);
	}

	/** 확인 버튼 하나인 알림창. cancelable 이 false 면 뒤로가기로 닫히지 않는다 */
	public static void DialogView(Context context, String title, String message, boolean cancelable) {
		new AlertDialog.Builder(context)
			.setTitle(title)
			.setMessage(message)
			.setCancelable(cancelable)
			.setPositiveButton("확인", null)
			.show();
	}

	/** 앱의 versionCode 를 문자열로 */
	public static String getVersion(Context context) {
		try {
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// 자기 패키지라 일어나지 않는다
			return "0";
		}
	}
}
