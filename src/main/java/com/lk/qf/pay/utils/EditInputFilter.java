/*
 * Builds the text the edit would produce and refuses the whole edit if that text is not a valid
 * amount.
 */
package com.lk.qf.pay.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 金额输入框的过滤器：只能输入数字和一个小数点，小数点后最多两位
 */
public class EditInputFilter implements InputFilter {

	private static final Pattern AMOUNT = Pattern.compile("\\d*(\\.\\d{0,2})?");

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		// Returning null keeps the edit as typed, and returning "" drops the inserted text. For
		// example, typing 5 after "12.34" would give "12.345", so the 5 is dropped.
		return AMOUNT.matcher(result).matches() ? null : "";
	}
}
