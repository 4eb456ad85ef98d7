/*
 * Keeps one lazily created shared instance together with a merchant ID held in a static field.
 */
package com.lk.qf.pay.beans;

public class SingleTonClass {
	private static String mer_id;
	private static SingleTonClass instance = null;

	public static SingleTonClass getInstance(String merId) {
		// Only the first call builds the instance, so the merId passed to any later call is
		// ignored.
		if (instance == null) {
			instance = new SingleTonClass(merId);
		}
		return instance;
	}

	

	private SingleTonClass(String merId) {
		mer_id = merId;
	}

}
