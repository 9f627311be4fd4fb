package com.seltadex.common.Start;

/** 시작 설정 (Sp_Start 가 채운다): 공지, 업데이트, 팝업 표시 여부 */
public class StartItem {
	public String NoticeText = "";
	public boolean IsUpdate;
	public int AppVersion;
	public boolean IsShow;
	public boolean IsMTShow;
}
