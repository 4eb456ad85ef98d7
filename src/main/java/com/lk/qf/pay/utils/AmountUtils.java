/*
 * Converts a whole number of fen into yuan with exactly two decimals; fractional fen input makes
 * setScale(2) throw ArithmeticException.
 */
package com.lk.qf.pay.utils;

import java.math.BigDecimal;

public class AmountUtils {

	/** 分转元，保留两位小数，例如 "1250" 为 "12.50" */
	public static String changeFen2Yuan(String fen) {
		return new BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
	}
}
