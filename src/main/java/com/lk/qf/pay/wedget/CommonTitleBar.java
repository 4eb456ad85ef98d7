/*
 * A horizontal title bar built in code, with a "返回" label followed by the page name. Its setters
 * return the bar, so calls can be chained, for example setActName(...).setCanClickDestory(this,
 * true).
 */
package com.lk.qf.pay.wedget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面标题栏：左边是返回键，右边是页面名称
 */
public class CommonTitleBar extends LinearLayout {

	private TextView backText;
	private TextView nameText;

	public CommonTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		backText = new TextView(context);
		backText.setText("返回");
		// The padding is in pixels, not dp.
		backText.setPadding(24, 24, 24, 24);
		addView(backText);
		nameText = new TextView(context);
		nameText.setTextSize(18);
		addView(nameText);
	}

	public CommonTitleBar setActName(String name) {
		nameText.setText(name);
		return this;
	}

	/**
	 * canDestory为true时，点击返回键关闭activity
	 */
	public CommonTitleBar setCanClickDestory(final Activity activity, boolean canDestory) {
		if (canDestory) {
			backText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.finish();
				}
			});
		} else {
			// Passing false removes any listener set earlier, so tapping the back label does
			// nothing.
			backText.setOnClickListener(null);
		}
		return this;
	}
}
