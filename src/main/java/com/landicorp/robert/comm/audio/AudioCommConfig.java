/*
 * Configuration for one connection that holds an audio-jack parameter set and a Bluetooth
 * parameter set, with type recording which one the constructor was given. copy gives independent
 * copies of both sets, while the copy constructor shares them with its source. Only the audio set
 * is persisted: load and save go through a SettingStore under the key "audio", using the name
 * passed in.
 */
package com.landicorp.robert.comm.audio;

import com.landicorp.bluetooth.comm.core.BluetoothCommParam;
import com.landicorp.robert.comm.setting.AudioCommParam;
import com.landicorp.robert.comm.setting.SettingStore;

public class AudioCommConfig implements Cloneable {
	private static final String AUDIO_KEY = "audio";
	private AudioCommParam audioParam = new AudioCommParam();
    private BluetoothCommParam btParam = new BluetoothCommParam();
	private SettingStore<AudioCommParam> store = new SettingStore<AudioCommParam>(AUDIO_KEY);
	private ConfigType type;
	
	public enum ConfigType{
		TYPE_AUDIOJACK, TYPE_BLUETOOTH
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}
	
	/**
	 * Keeps a fresh default instance of both parameter sets and leaves type null.
	 */
	public AudioCommConfig () {
	}
	
	/**
	 * The parameter objects are shared, not copied, so a change made through either config shows
	 * in both; store stays this object's own new instance.
	 */
	public AudioCommConfig (AudioCommConfig config) {
		this.audioParam = config.audioParam;
        this.btParam = config.btParam;
		this.type = config.type;
	}
	
	/**
	 * Copies only the set matching ct, and the other keeps its default instance. param must be of
	 * the class for ct or the cast throws, and a null ct throws NullPointerException at the
	 * switch.
	 */
	public AudioCommConfig (Object param, ConfigType ct) {
		type = ct;
		switch(type) {
		case TYPE_AUDIOJACK:
			audioParam = ((AudioCommParam)param).clone();
			break;
		case TYPE_BLUETOOTH:
            btParam = ((BluetoothCommParam)param).copy();
			break;
		default:
			break;
		}
	}
	
	public AudioCommParam getAudioParam() {
		return audioParam;
	}

    public BluetoothCommParam getBtParam() {
        return btParam;
    }
	
	/**
	 * Returns the live object, not a copy; a null ct throws at the switch.
	 */
	public Object getParam(ConfigType ct) {
		Object param = null;
		
		switch(ct) {
		case TYPE_AUDIOJACK:
			param = audioParam;
			break;
		case TYPE_BLUETOOTH:
			param = btParam;
			break;
		default:
			break;
		}
		
		return param;
	}
	
    /**
     * Only the audio set is printed; if it is null the result is an empty string.
     */
    public synchronized String toString () {
    	String str = "";
    	if(audioParam != null) {
    		str += audioParam.toString();
    	}
    	
    	return str;
    }
	
	public synchronized AudioCommConfig copy() {
		AudioCommConfig tmpParam = null;
		
		try {
			// super.clone copies every field shallowly, type and store included, then both
			// parameter sets are replaced by their own copies; a null set stays null.
			tmpParam = (AudioCommConfig) super.clone();
			if (audioParam != null) {
				tmpParam.audioParam = audioParam.clone();
			} else {
				tmpParam.audioParam = null;
			}
            if (btParam != null) {
                tmpParam.btParam = btParam.copy();
            } else {
                tmpParam.btParam = null;
            }
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			// The null result is what clone hands back to its caller.
			tmpParam = null;
		}
		
		return tmpParam;
	}
	
	public synchronized boolean load(String name){
		boolean result = true;
		// A failed load leaves audioParam null, so save returns false and toString gives an empty
		// string until a later load succeeds.
		audioParam = store.load(name);
		if (audioParam == null) {
			result = false;
		}
		return result;
	}
	
	public synchronized boolean save(String name){
		boolean result = true;
		if (audioParam == null) {
			result = false;
		} else {
			result = store.save(name, audioParam);
		}
		return result;
	}
}
