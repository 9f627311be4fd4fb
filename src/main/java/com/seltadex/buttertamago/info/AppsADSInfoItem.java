package com.seltadex.buttertamago.info;

/** 광고 하나: 패키지명, 아이콘, 팝업 이미지, 제목, 내용, 링크 */
public class AppsADSInfoItem {
	public String PackageName;
	public String IconUrl;
	public String ImageUrl;
	public String Title;
	public String Content;
	public String LinkUrl;
}
