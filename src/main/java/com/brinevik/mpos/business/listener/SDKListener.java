/*
 * Every PurchaseListener and BaseListener callback gets a body that only logs its name, so a
 * subclass overrides just the events it handles.
 */
package com.brinevik.mpos.business.listener;

import android.util.Log;

import com.brinevik.mpos.datamodels.ResponeArgsPart1;
import com.brinevik.mpos.datamodels.ResponeArgsPart2;
import com.brinevik.mpos.enumdatas.CardType;

public abstract class SDKListener implements PurchaseListener, BaseListener {

	/**
	 * The Object and ResponeArgsPart2 onSucc overloads, and the three-argument and two-argument
	 * onFail, are told apart by their parameters; the log tag shows which interface each belongs
	 * to.
	 */
	public void onSucc(Object message) {
		Log.i("BaseListener", "onSucc");
	}

	public void onFail(int messageCode, String message, Object obj) {
		Log.i("BaseListener", "onFail");
	}

	public void onSucc(ResponeArgsPart2 rap2) {
		Log.i("PurchaseListener", "onSucc");
	}

	public void onFail(int messageCode, String message) {
		Log.i("PurchaseListener", "onFail");
	}

	public void onReject(ResponeArgsPart2 rap2) {
		Log.i("PurchaseListener", "onReject");
	}

	public void onAbort(int messageCode, String message) {
		Log.i("PurchaseListener", "onAbort");
	}

	public void onStart() {
		Log.i("PurchaseListener", "onStart");
	}

	public void onEnterPin() {
		Log.i("PurchaseListener", "onEnterPin");
	}

	public void onRequestOnline(ResponeArgsPart1 rap1) {
		Log.i("PurchaseListener", "onRequestOnline");
	}

	public void onRequestOffline(ResponeArgsPart1 rap1) {
		Log.i("PurchaseListener", "onRequestOffline");
	}

	public void onSelectCards(CardType cardType) {
		Log.i("PurchaseListener", "onSelectCards");
	}
}
