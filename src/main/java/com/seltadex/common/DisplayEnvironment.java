package com.seltadex.common;

/**
 * TopActivity 가 한 번 재서 채우고, 모든 화면이 읽는 화면 정보.
 */
public class DisplayEnvironment {
	private volatile static DisplayEnvironment singleton;

	private boolean mIsLoad = false;
	private int mStatusBarHeight;
	private int mTitleBarHeight;
	private int mClientWidth;
	private int mClientHeight;
	private int mHeight;
	private int mBannerHeight;
	/** 480 px 기준 디자인에 대한 배율 */
	private float mRatio = 1.0f;
	private float mRatioX = 1.0f;
	private float mRatioY = 1.0f;
	private float mRatioDensity = 1.0f;

	public static DisplayEnvironment getInstance() {
		if (singleton == null) {
			synchronized (DisplayEnvironment.class) {
				if (singleton == null) {
					singleton = new DisplayEnvironment();
				}
			}
		}
		return singleton;
	}

	public boolean isLoad() {
		return mIsLoad;
	}

	public void setLoad(boolean isLoad) {
		mIsLoad = isLoad;
	}

	public int getStatusBarHeight() {
		return mStatusBarHeight;
	}

	public void setStatusBarHeight(int height) {
		mStatusBarHeight = height;
	}

	public void setTitleBarHeight(int height) {
		mTitleBarHeight = height;
	}

	public void setClientWidth(int width) {
		mClientWidth = width;
	}

	public int getClientHeight() {
		return mClientHeight;
	}

	public void setClientHeight(int height) {
		mClientHeight = height;
	}

	public void setHeight(int height) {
		mHeight = height;
	}

	public int getBannerHeight() {
		return mBannerHeight;
	}

	public void setBannerHeight(int height) {
		mBannerHeight = height;
	}

	public void setRatio(float ratio) {
		mRatio = ratio;
	}

	public void setRatioX(float ratio) {
		mRatioX = ratio;
	}

	public void setRatioY(float ratio) {
		mRatioY = ratio;
	}

	/** 화면 크기를 맞출 때 쓰는 배율: 가로, 세로 배율 중 작은 쪽 (TopActivity 는 둘 다 가로 기준으로 같게 둔다) */
	public float getRatioEx() {
		return Math.min(mRatioX, mRatioY);
	}

	public float getRatioDensity() {
		return mRatioDensity;
	}

	public void setRatioDensity(float ratioDensity) {
		mRatioDensity = ratioDensity;
	}
}
