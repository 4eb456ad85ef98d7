/*
 * Distinct integer codes from 0 through 13 name the states of a flow, so callers can compare or
 * switch on them.
 */
package com.brinevik.mpos.business.control;

/**
 * 流程控制状态类<br>
 * 用户需要配合BaseListener接口使用,以回调控制流程.<br>
 */
public class ControlState {

	/**
	 * Purchase-step codes take 0 to 8, and the generic success and failure codes follow at 9 and
	 * 10.
	 */
	public static final int MESSAGE_PURCHASE_START = 0;
	public static final int MESSAGE_PURCHASE_ENTER_PIN = 1;
	public static final int MESSAGE_PURCHASE_ABORT = 2;
	public static final int MESSAGE_PURCHASE_REQUEST_ONLINE = 3;
	public static final int MESSAGE_PURCHASE_REQUEST_OFFLINE = 4;
	public static final int MESSAGE_PURCHASE_REQUEST_TERMINATE = 5;
	public static final int MESSAGE_PURCHASE_SELECT_CARDS = 6;
	public static final int MESSAGE_PURCHASE_ACCEPT = 7;
	public static final int MESSAGE_PURCHASE_REJECT = 8;

	public static final int MESSAGE_SUCC = 9;
	public static final int MESSAGE_FAIL = 10;

	/**
	 * 11 to 13 continue the sequence for file messages, which match LoaderListener's not-found and
	 * progress callbacks by name.
	 */
	public static final int MESSAGE_FILE_NOT_FOUND = 11;
	public static final int MESSAGE_FILE_MAX_COUNT = 12;
	public static final int MESSAGE_FILE_RUN_COUNT = 13;
}
