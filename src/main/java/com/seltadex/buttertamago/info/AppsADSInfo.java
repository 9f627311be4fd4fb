package com.seltadex.buttertamago.info;

import java.util.ArrayList;

/** 시작 팝업용 광고 목록 (Sp_AppsADS, Sp_AppsADSDialog 가 채운다) */
public class AppsADSInfo {
	public ArrayList<AppsADSInfoItem> List = new ArrayList<AppsADSInfoItem>();
}
