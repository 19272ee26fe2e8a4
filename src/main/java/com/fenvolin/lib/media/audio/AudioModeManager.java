/*
 * Holds one shared instance, created when the class loads, that AmrPlayer calls to save and
 * restore the audio mode around playback and that ProximityListener calls to change it. All three
 * methods are synchronized on that instance, so calls from the playback and sensor sides are
 * serialized.
 */
package com.fenvolin.lib.media.audio;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.media.AudioManager;

import com.android.internal.util.Predicate;

import java.util.HashSet;
import java.util.Set;

/**
 * 音频播放模式管理
 * 
 */
class AudioModeManager {

	private static AudioModeManager instance = new AudioModeManager();
	private AudioManager audioManager;
	private int savedMode = AudioManager.MODE_NORMAL;
	private Set<Integer> activeModes = new HashSet<Integer>();
	private SensorEventListener proximityListener = new ProximityListener(this);

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	private AudioModeManager() {

	}

	/**
	 * 获取当前AudioModeManager的实例，用于统一管理播放模式
	 * */
	public static AudioModeManager getInstance() {
		return instance;
	}

	public synchronized int saveMode(final Context context) {
		return AudioManager.MODE_NORMAL;
	}

	public synchronized void restoreMode(int mode) {

	}

	final synchronized void setMode(int mode) {
		if (audioManager != null) {
			audioManager.setMode(mode);
		}	
	}	
}
