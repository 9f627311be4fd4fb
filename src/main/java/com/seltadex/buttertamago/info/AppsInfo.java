package com.seltadex.buttertamago.info;

import java.util.ArrayList;

/** 서버에서 받은 앱 목록 (Sp_AppsNum, Sp_Apps 가 채운다) */
public class AppsInfo {
	public static int AppsNum;
	public static ArrayList<AppsInfoItem> AppsList = new ArrayList<AppsInfoItem>();
}
