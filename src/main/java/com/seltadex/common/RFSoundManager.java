/*
 * Holds one shared SoundPool for short effects, keyed by raw resource id, and a MediaPlayer slot
 * for longer audio. init must run before any effect can play. releaseInstance frees both players
 * and drops the instance, so the next getInstance builds a fresh one.
 */
package com.seltadex.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.seltadex.buttertamago.R;

import java.util.HashMap;

public class RFSoundManager {
	
	/**
	 * volatile lets the double-checked locking in getInstance and releaseInstance publish a fully
	 * built instance.
	 */
	private volatile static RFSoundManager singleton;
	private MediaPlayer mp;
	private SoundPool mSndPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0); 
	/**
	 * Maps a raw resource id to the sound id that SoundPool.load returned, so callers pass R.raw
	 * ids to playSoundEffet.
	 */
	private HashMap<Integer,Integer> mSndBuffList = new HashMap<Integer, Integer>();
	private boolean isLoading = false;
	public boolean isMpStop = true;
	public boolean isMute = false;

	public static RFSoundManager getInstance(){
		if (singleton == null) {
			synchronized (RFSoundManager.class) {
				if (singleton == null) {
					singleton = new RFSoundManager();
				}
			}
		}
		return singleton;
	}
	
	public static void releaseInstance(){
		if (singleton != null) {
			synchronized (RFSoundManager.class) {
				if (singleton != null) {
					singleton.mpRelease();
					singleton.mSndPool.release();
					singleton = null;
				}
			}
		}
	}

	public void init(Context context){
		// Repeated calls on one instance load the click sound only once.
		if (!isLoading){
			mSndBuffList.put(R.raw.btn_click, mSndPool.load(context, R.raw.btn_click, 1)); 
			isLoading = true;
		}
	}
	
	public void playSoundEffet(int id) {
		// Plays nothing until init has filled the map, or while isMute is set.
		if (mSndPool != null && mSndBuffList.size() > 0)
			if (!isMute) mSndPool.play(mSndBuffList.get(id).intValue(), 1.0f, 1.0f, 0, 0, 1.0f);
	}
	
	public void playSoundEffet(int id, float volume) {
		if (mSndPool != null && mSndBuffList.size() > 0)
			if (!isMute) mSndPool.play(mSndBuffList.get(id).intValue(), volume, volume, 0, 0, 1.0f);
	}

	public void mpInit(Context context){
		mpRelease();
	}
	
	public void mpRelease(){
		if (mp != null){
			mp.stop();
            mp.release();
            mp = null;
        }
	}
	
	public void mpStart(){
		if (mp != null)
			if (!mp.isPlaying()){
				mp.start();
			}
	}
	
	public void mpStop(){
		if (mp != null)
			if (mp.isPlaying()){
				mp.stop();
			}
	}
	
	public void mpPause(){
		if (mp != null)
			if (mp.isPlaying())
				mp.pause();
	}
}
