package com.seltadex.buttertamago;

import android.content.Context;
import android.os.PowerManager;

/**
 * 푸시 알림을 띄우는 동안 CPU 를 깨워 둔다. 아무도 풀지 않으므로 시간이 지나면 스스로 풀린다.
 */
public class PushWakeLock {
	private static final long TIMEOUT_MS = 10 * 1000;

	public static void acquireCpuWakeLock(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "buttertamago:push");
		wakeLock.acquire(TIMEOUT_MS);
	}
}
