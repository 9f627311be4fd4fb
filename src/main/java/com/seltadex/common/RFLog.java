/*
 * Sends log text to Android's Log under one fixed tag, with the priority method chosen from a
 * LogType value.
 */
package com.seltadex.common;

import android.util.Log;

public class RFLog {
	private static final String TAG = "RF";

	public static void writeLog(String sLog) {
	}
	
	/**
	 * Each LogType value calls the Log method of the same letter, and any other value logs
	 * nothing.
	 */
	public static void writeLog(LogType logType, String sLog) {
		switch(logType) {
		case V:
			Log.v(TAG, sLog);
			break;
		case D:
			Log.d(TAG, sLog);
			break;
		case I:
			Log.i(TAG, sLog);
			break;
		case W:
			Log.w(TAG, sLog);
			break;
		case E:
			Log.e(TAG, sLog);
			break;
		default:
			break;
		}
	}

	public enum LogType {
		V, D, I, W, E
	}
}
