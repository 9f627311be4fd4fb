package com.seltadex.net.json;

/** 서버 응답의 결과 코드 (1 이 성공) */
public class Sp_Header {
	private int mResult = 0;

	public int getResult() {
		return mResult;
	}

	void setResult(int result) {
		mResult = result;
	}
}
