package com.seltadex.buttertamago.info;

/** 앱 하나: 이름, 아이콘 주소, 패키지명 */
public class AppsInfoItem {
	public String AppName;
	public String AppIconUrl;
	public String PackageName;
}
